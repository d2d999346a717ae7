/*
 * Decodes PIN-entry parameters from a hex BER-TLV string into fields that callers read through the
 * getters: the bypass flag, offline try count, card random, public key parts and card number.
 * parser only overwrites fields whose tag is present, so values from an earlier call or setter
 * remain otherwise. build produces nothing, and m_PinParmaType is set only through its setter.
 */
package com.gardatia.jni.param.pin;

import com.gardatia.jni.entity.IKernel;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;

public class PINParam implements Serializable,IKernel {

	private static final String TAG_PIN_OFF_TRY_CNT = "DF22";
	private static final String TAG_PIN_ALLOW_BY_PASS = "DF21";
	private static final String TAG_PIN_CARD = "DF20";
	public PINParam() {
	}
	

	private static final long serialVersionUID = 1L;
	
    
	/**
	 * Values meant for m_PinParmaType, which parser never sets, so it stays 0 until
	 * setM_PinParmaType is called.
	 */
	public static final int PIN_PARAM_TYPE_OFF_PALIN_PIN = 0;
	public static final int PIN_PARAM_TYPE_ONLINE_PIN = 1;
	public static final int PIN_PARAM_TYPE_OFF_CIPHER_PIN = 2;
	
	
	/**
	 * Tags DF27 to DF29 carry raw byte values that parser stores unchanged in m_CardRnd, m_PubExp
	 * and m_PubModel.
	 */
	public static final String TAG_PIN_CARD_RND = "DF27";
	public static final String TAG_PIN_PUB_EXP = "DF28";
	public static final String TAG_PIN_PUB_MODEL = "DF29";

	
	private boolean m_PinByPass;
	private int m_PinTryCnt;
	private int m_PinParmaType;
	private String m_CardPan = null ;
	
	private byte[] m_CardRnd;
	private byte[] m_PubExp;
	private byte[] m_PubModel;
	
	
	@Override
	public byte[] build() {
		return null;
	};

    //儲存交易使用的參數
	@Override
	public void parser(String recvDate) {
		
		BerTlvParser parser = new BerTlvParser();

		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(recvDate));
		// Bypass is true only when DF21's integer value equals 1; any other value, including 0 or
		// 2, sets it false.
		if (tlvs.find(new BerTag(TAG_PIN_ALLOW_BY_PASS)) != null) {
			setM_PinByPass( (tlvs.find(new BerTag(TAG_PIN_ALLOW_BY_PASS)).getIntValue()==1));
		}
		if (tlvs.find(new BerTag(TAG_PIN_OFF_TRY_CNT)) != null) {
			setM_PinTryCnt(
					tlvs.find(new BerTag(TAG_PIN_OFF_TRY_CNT)).getIntValue());
		}
		if (tlvs.find(new BerTag(TAG_PIN_CARD_RND)) != null) {
			setM_CardRnd(
					tlvs.find(new BerTag(TAG_PIN_CARD_RND)).getBytesValue());
		}
		
		if (tlvs.find(new BerTag(TAG_PIN_PUB_EXP)) != null) {
			setM_PubExp(
					tlvs.find(new BerTag(TAG_PIN_PUB_EXP)).getBytesValue());
		}
		
		if (tlvs.find(new BerTag(TAG_PIN_PUB_MODEL)) != null) {
			setM_PubModel(
					tlvs.find(new BerTag(TAG_PIN_PUB_MODEL)).getBytesValue());
		}
		
		// The DF20 bytes become the card number through the platform default charset, so only a
		// value stored as character bytes, not packed BCD digits, yields the expected digit
		// string.
		if (tlvs.find(new BerTag(TAG_PIN_CARD)) != null) {
			setM_CardPan( new String( tlvs.find(new BerTag(TAG_PIN_CARD)).getBytesValue()));
		}

	}
	
	
	
	public boolean isM_PinByPass() {
		return m_PinByPass;
	}
	public void setM_PinByPass(boolean m_PinByPass) {
		this.m_PinByPass = m_PinByPass;
	}
	public int getM_PinTryCnt() {
		return m_PinTryCnt;
	}
	public void setM_PinTryCnt(int m_PinTryCnt) {
		this.m_PinTryCnt = m_PinTryCnt;
	}
	public int getM_PinParmaType() {
		return m_PinParmaType;
	}
	public void setM_PinParmaType(int m_PinParmaType) {
		this.m_PinParmaType = m_PinParmaType;
	}


	public String getM_CardPan() {
		return m_CardPan;
	}


	public void setM_CardPan(String m_CardPan) {
		this.m_CardPan = m_CardPan;
	}


	public byte[] getM_CardRnd() {
		return m_CardRnd;
	}


	public void setM_CardRnd(byte[] m_CardRnd) {
		this.m_CardRnd = m_CardRnd;
	}


	public byte[] getM_PubExp() {
		return m_PubExp;
	}


	public void setM_PubExp(byte[] m_PubExp) {
		this.m_PubExp = m_PubExp;
	}


	public byte[] getM_PubModel() {
		return m_PubModel;
	}


	public void setM_PubModel(byte[] m_PubModel) {
		this.m_PubModel = m_PubModel;
	}

}
