/*
 * Collects the PIN verification outcome and turns it into a TLV reply: the setters store the
 * remaining try count, PIN block and result, and build writes them in the order DF24, DF23, DF25.
 * Only DF25 is always present; the other two are omitted when unset.
 */
package com.gardatia.jni.param.pin;

import android.util.Log;

import com.gardatia.jni.entity.IKernel;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;

import java.io.Serializable;

public class PINParamResult implements Serializable,IKernel {


	private static final String TAG_OFF_PIN_TRY_CNT_OUT = "DF24";
	private static final String TAG_PIN_BLOCK = "DF23";
	private static final String TAG_PIN_VERIFY_RESULT = "DF25";
	private static final String TAG = "PINParamResult";

	private static final long serialVersionUID = 1L;

    
	/**
	 * Code sent in DF25; only setM_VerifyResult changes it, so 10 (default error) is sent if that
	 * setter is never called.
	 */
	private int verifyResult = 10;
	
    
	private PINVerifyResult m_VerifyResult = PINVerifyResult.CV_CERIFY_DEFAULT_ERR;
	/**
	 * -1 marks the try count as unknown; the setter folds every negative input to -1, which build
	 * treats as absent.
	 */
	private int m_PinTryCntOut = -1;
	private byte[] m_PinBlock;
	
	
	
	
	@Override
	public byte[] build() {
		
		BerTlvBuilder builder = new BerTlvBuilder();
		
		// A count of 3 is sent as the BCD of the string "3"; zero is still sent, since only
		// negative values are skipped.
		if(m_PinTryCntOut>=0){
			builder.addBerTlv(new BerTlv(new BerTag(TAG_OFF_PIN_TRY_CNT_OUT),BCDHelper.StrToBCD(m_PinTryCntOut+"")));
		}
		// A null or empty block adds no DF23 element, so the reply then holds DF24 and DF25, or
		// DF25 alone.
		if(m_PinBlock != null&&m_PinBlock.length>0){
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PIN_BLOCK),m_PinBlock));
		}

		builder.addBerTlv(new BerTlv(new BerTag(TAG_PIN_VERIFY_RESULT),BCDHelper.StrToBCD(verifyResult+"")));

		byte[] TlvBytes = builder.buildArray();
		// the TLV may hold the PIN block, so only its length is logged
		Log.e(TAG,"TLV length=" + TlvBytes.length);
		return TlvBytes;
	};

	@Override
	public void parser(String recvDate) {

	}

	public int getM_PinTryCntOut() {
		return m_PinTryCntOut;
	}

	public void setM_PinTryCntOut(int m_PinTryCntOut) {
		if (m_PinTryCntOut < 0) {
			this.m_PinTryCntOut = -1;
		}else{
			this.m_PinTryCntOut = m_PinTryCntOut;
		}
	}

	public byte[] getM_PinBlock() {
		return m_PinBlock;
	}


	public void setM_PinBlock(byte[] m_PinBlock) {
		this.m_PinBlock = m_PinBlock;
	}

	
	/**
	 * Stores the enum and maps it to a numeric code from 0 to 11 in declaration order, e.g.
	 * CV_VERIFY_TIME_OUT gives 5; a null argument is stored, then the switch throws
	 * NullPointerException and the code stays unchanged.
	 */
	public void setM_VerifyResult(PINVerifyResult m_VerifyResult) {
		this.m_VerifyResult = m_VerifyResult;
		switch (m_VerifyResult) {
		case CV_VERIFY_SUC:
			verifyResult= 0;
			break;
		case CV_VERIFY_NO_PINPAD:
			verifyResult= 1;
			break;
		case CV_VERIFY_NO_PASSWORD:
			verifyResult= 2;
			break;
		case CV_VERIFY_PIN_ERROR:
			verifyResult= 3;
			break;
		case CV_VERIFY_PIN_BLOCK:
			verifyResult= 4;
			break;
		case CV_VERIFY_TIME_OUT:
			verifyResult= 5;
			break;
		case CV_VERIFY_USER_CANCEL:
			verifyResult= 6;
			break;
		case CV_VERIFY_ICC_CMD_ERR:
			verifyResult= 7;
			break;
		case CV_VERIFY_RSP_ERR:
			verifyResult= 8;
			break;
		case CV_CERIFY_CERT_ERR:
			verifyResult= 9;
			break;
		case CV_CERIFY_DEFAULT_ERR:
			verifyResult= 10;
			break;
		case CV_BCTC_SKIP_PIN:
			verifyResult= 11;
			break;

		default:
			break;
		}
	}
	
	public PINVerifyResult getM_VerifyResult() {
		return m_VerifyResult;
	}

	@Override
	public String toString() {
		return "PINParamResult [m_PinTryCntOut=" + m_PinTryCntOut
				+ " m_VerifyResult=" + m_VerifyResult 
				+ ", verifyResult="+ verifyResult + "]";
	}

}
