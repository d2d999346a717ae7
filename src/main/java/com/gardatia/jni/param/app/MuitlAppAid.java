/*
 * Holds one application's name and AID decoded from a hex TLV string; MuitlAppParam creates one
 * per application entry and calls parser on it, after which the getters return the decoded text.
 */
package com.gardatia.jni.param.app;

import android.util.Log;

import com.gardatia.jni.entity.IKernel;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;

public class MuitlAppAid implements Serializable,IKernel {


	private static final String TAG_MUITL_APP_AID = "DF12";
	private static final String TAG_MUITL_APP_NAME = "DF11";

	private static final long serialVersionUID = 1L;

	

	public MuitlAppAid(){

	}

	
	private String m_MutilAppName ;
	private String m_MutilAppAid ;

	@Override
	public byte[] build() {
		return null;
	};



	/**
	 * Converts the hex string to bytes, parses them as BER-TLV, and sets the name from DF11 and
	 * the AID from DF12 by decoding the raw value bytes with the platform default charset; a
	 * missing tag leaves that field as it was, which is null on a fresh object.
	 */
	@Override
	public void parser(String recvDate) {
		BerTlvParser parser = new BerTlvParser();

		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(recvDate));


		if (tlvs.find(new BerTag(TAG_MUITL_APP_NAME)) != null) {
			setM_MutilAppName( new String( tlvs.find(new BerTag(TAG_MUITL_APP_NAME)).getBytesValue()));
		}
		if (tlvs.find(new BerTag(TAG_MUITL_APP_AID)) != null) {
			setM_MutilAppAid(new String( tlvs.find(new BerTag(TAG_MUITL_APP_AID)).getBytesValue()) );
		}

		Log.d("MutilAppAid", this.toString());
	}


	public String getM_MutilAppName() {
		return m_MutilAppName;
	}


	public void setM_MutilAppName(String m_MutilAppName) {
		this.m_MutilAppName = m_MutilAppName;
	}


	public String getM_MutilAppAid() {
		return m_MutilAppAid;
	}


	public void setM_MutilAppAid(String m_MutilAppAid) {
		this.m_MutilAppAid = m_MutilAppAid;
	}


	@Override
	public String toString() {
		return "MutilAppAid [m_MutilAppName=" + m_MutilAppName
				+ ", m_MutilAppAid=" + m_MutilAppAid + "]";
	}

}
