/*
 * Parses a hex TLV list of applications into MuitlAppAid entries and a parallel name array, and
 * builds the TLV that reports which one was chosen. parser reads the count from DF10, then one
 * nested TLV per application from DF30 onward, each handed to MuitlAppAid.parser; build encodes
 * m_MutilSelectIdx under DF13. Callers set the selected index with setM_MutilSelectIdx before
 * calling build.
 */
package com.gardatia.jni.param.app;

import android.util.Log;

import com.gardatia.jni.entity.IKernel;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;
import java.util.Arrays;

public class MuitlAppParam implements Serializable,IKernel {

	private static final String TAG_MUITL_APP_COUNT = "DF10";
	private static final String TAG_MUITL_SELECT_INDEX = "DF13";
	private static final String TAG = "MutilAppParam";
	// application tags run from DF30 up to DFFF
	private static final int MAX_MUITL_APP_COUNT = 0xFF - 0x30 + 1;

	private static final long serialVersionUID = 1L;
	public MuitlAppParam(){
		
	}
	
	public MuitlAppParam(int MutilCount) {
		this.m_MutilAppCount = MutilCount;
		m_MutilAppAid = new MuitlAppAid[MutilCount];
	}

	
	private int m_MutilAppCount;
	private MuitlAppAid[] m_MutilAppAid;
	private int m_MutilSelectIdx;
	private String[] m_MutilAppName;

	/**
	 * Returns null when the index is negative; otherwise it packs the index's decimal digits with
	 * StrToBCD as the DF13 value, so the default index of 0 is sent unless the setter was called.
	 */
	@Override
	public byte[] build() {
		
		if(m_MutilSelectIdx<0){
			Log.d(TAG,"m_MutilSelectIdx<0");
			return null;
		}
		
		BerTlvBuilder builder = new BerTlvBuilder();
		builder.addBerTlv(new BerTlv(new BerTag(TAG_MUITL_SELECT_INDEX),BCDHelper.StrToBCD(m_MutilSelectIdx+"")));
		byte[] TlvBytes = builder.buildArray();
		Log.e(TAG,BCDHelper.bcdToString(TlvBytes, 0, TlvBytes.length));
		return TlvBytes;
	};


	@Override
	public void parser(String recvDate) {
		BerTlvParser parser = new BerTlvParser();

		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(recvDate));

		if (tlvs.find(new BerTag(TAG_MUITL_APP_COUNT)) != null) {

			setM_MutilAppCount(tlvs.find(new BerTag(TAG_MUITL_APP_COUNT)).getIntValue());
			
		}
		
		// When DF10 is absent, the earlier count (default 0) is kept; the clamp keeps the array
		// size and tag loop in range, so a negative count yields no applications.
		if (m_MutilAppCount < 0) {
			m_MutilAppCount = 0;
		} else if (m_MutilAppCount > MAX_MUITL_APP_COUNT) {
			m_MutilAppCount = MAX_MUITL_APP_COUNT;
		}
		
		// An existing array that is long enough is reused, and only its first m_MutilAppCount
		// slots are rewritten.
		if(m_MutilAppAid==null || m_MutilAppAid.length < m_MutilAppCount){
			m_MutilAppAid = new MuitlAppAid[m_MutilAppCount];
		}
		
		// each application is stored under tag DF30, DF31, ...
		for(int i=1;i<=m_MutilAppCount;i++){
			byte[] indexTag = new byte[2];
			indexTag[0]=(byte)0xDF;
			indexTag[1]=(byte)(0x30+i-1);
			
			if(tlvs.find(new BerTag(indexTag)) != null){
				m_MutilAppAid[i-1] = new MuitlAppAid();
				m_MutilAppAid[i-1].parser(tlvs.find(new BerTag(indexTag)).getHexValue());
				
			}else{
				// An empty entry still fills the slot, so the name loop below never reads null;
				// that entry's name stays null.
				m_MutilAppAid[i-1] = new MuitlAppAid();
			}
		}
		
		m_MutilAppName = new String[m_MutilAppCount];
		
		for(int i=0;i<m_MutilAppCount;i++){
			m_MutilAppName[i] = m_MutilAppAid[i].getM_MutilAppName();
		}


		
	}




	public int getM_MutilAppCount() {
		return m_MutilAppCount;
	}

	public void setM_MutilAppCount(int m_MutilAppCount) {
		this.m_MutilAppCount = m_MutilAppCount;
	}

	public int getM_MutilSelectIdx() {
		return m_MutilSelectIdx;
	}

	public void setM_MutilSelectIdx(int m_MutilSelectIdx) {
		this.m_MutilSelectIdx = m_MutilSelectIdx;
	}

	public MuitlAppAid[] getM_MutilAppAid() {
		return m_MutilAppAid;
	}

	public void setM_MutilAppAid(MuitlAppAid[] m_MutilAppAid) {
		this.m_MutilAppAid = m_MutilAppAid;
	}

	public String[] getM_MutilAppName() {
		return m_MutilAppName;
	}

	@Override
	public String toString() {
		return "MuitlAppParam [m_MutilAppCount=" + m_MutilAppCount
				+ ", m_MutilAppAid=" + (m_MutilAppAid == null ? "null" : Arrays.toString(m_MutilAppAid))
				+ ", m_MutilSelectIdx=" + m_MutilSelectIdx + ", m_MutilAppName="
				+ (m_MutilAppName != null ? Arrays.toString(m_MutilAppName) : "null")
				+ "]";
	}

}
