/*
 * Keeps fifteen on/off flags, a default risk parameter block and up to seventeen DRL parameter
 * blocks, and converts them to and from one TLV byte stream. build writes the flags as one value
 * with two hex digits per flag under TAG_QVSDC, the default risk block under
 * TAG_QVSDC_RISK_DEFAULT, and each non-null DRL slot under a tag computed from its slot number;
 * parser reads the same layout back. The flag order is shared by build and parser and must stay
 * the same in both.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;

public class AmexParameter implements Serializable, IKernel {

	private static final long serialVersionUID = 1L;

	private boolean m_Support_Express = true;
	private boolean m_Support_Contact = true;
	private boolean m_Offline_Only = false;
	private boolean m_Online_Only = false;
	private boolean m_Support_Magstripe_Mode = true;
	private boolean m_Support_Emv_Mode = true;
	private boolean m_Support_Delayed_Authorisations = false;
	private boolean m_Support_Status_Check = true;
	private boolean m_Support_Online_PIN = true;
	private boolean m_Support_Signature = true;
	private boolean m_Support_Mobile_Cvm = true;
	private boolean m_Support_Alternative_Interface = true;
	private boolean m_Support_ExceptionFile = true;
	private boolean m_Support_DRL = true;
	private boolean m_Support_TerminalOfflineOnly = false;

	/**
	 * Starts null; build calls its build method directly, so it must be set, or filled by parser,
	 * before build is called.
	 */
	private QvsdcRiskParam m_RiskParam_Default;// 9F02
	/**
	 * Seventeen slots; slot n (counting from 1) maps to a tag with first byte 0x9F and second byte
	 * 5 + n, so slot 1 is 9F06 and slot 17 is 9F16. Null slots are left out of build.
	 */
	private QvsdcDrlParam[] mDrlParams = new QvsdcDrlParam[17];

	private final static String TAG_QVSDC = "9F01";
	private final static String TAG_QVSDC_RISK_DEFAULT = "9F02";
	private final static String TAG_QVSDC_DRL = "9F06";

	/**
	 * Appends "01" for true and "00" for false, so each flag takes one byte's worth of hex text.
	 */
	private void setConfig(boolean m_pConfig, StringBuilder m_pTotal) {
		if (m_pConfig)
			m_pTotal.append("01");
		else
			m_pTotal.append("00");
	}

	public byte[] build() {
		BerTlvBuilder builder = new BerTlvBuilder();
		StringBuilder sb = new StringBuilder();
		// The call order fixes each flag's position: Express is byte 0 and TerminalOfflineOnly is
		// byte 14, giving 30 hex digits in all; parser reads the positions in this same order.
		setConfig(m_Support_Express, sb);
		setConfig(m_Support_Contact, sb);
		setConfig(m_Offline_Only, sb);
		setConfig(m_Online_Only, sb);
		setConfig(m_Support_Magstripe_Mode, sb);
		setConfig(m_Support_Emv_Mode, sb);
		setConfig(m_Support_Delayed_Authorisations, sb);
		setConfig(m_Support_Status_Check, sb);
		setConfig(m_Support_Online_PIN, sb);
		setConfig(m_Support_Signature, sb);
		setConfig(m_Support_Mobile_Cvm, sb);
		setConfig(m_Support_Alternative_Interface, sb);
		setConfig(m_Support_ExceptionFile, sb);
		setConfig(m_Support_DRL, sb);
		setConfig(m_Support_TerminalOfflineOnly, sb);
		builder.addBerTlv(new BerTlv(new BerTag(TAG_QVSDC), BCDHelper.StrToBCD(sb.toString())));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_QVSDC_RISK_DEFAULT), m_RiskParam_Default.build()));

		// Index i runs from 1 to the array length, so the tag byte 5 + i starts at 0x06 and, with
		// the default length of 17, ends at 0x16. Replacing the array through setmDrlParams with
		// another length changes how many tags are written.
		for (int i = 1; i <= mDrlParams.length; i++) {
			if (mDrlParams[i - 1] != null) {
				BerTlv tlv = new BerTlv(new BerTag(new byte[] { (byte) 0x9F, (byte) (5 + i) }),
						mDrlParams[i - 1].build());
				builder.addBerTlv(tlv);
			}
		}

		return builder.buildArray();
	}

	public void parser(String hex) {
		BerTlvParser parser = new BerTlvParser();
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hex));

		// The flags entry must be present and hold at least 14 bytes, since find's result and the
		// first 28 characters are used without checks.
		byte[] bytev = tlvs.find(new BerTag(TAG_QVSDC)).getBytesValue();
		String bits = BCDHelper.bcdToString(bytev, 0, bytev.length);
		// A flag is true only when its pair is exactly "01"; any other byte value reads as false.
		m_Support_Express = bits.substring(0, 2).equals("01");
		m_Support_Contact = bits.substring(2, 4).equals("01");
		m_Offline_Only = bits.substring(4, 6).equals("01");
		m_Online_Only = bits.substring(6, 8).equals("01");
		m_Support_Magstripe_Mode = bits.substring(8, 10).equals("01");
		m_Support_Emv_Mode = bits.substring(10, 12).equals("01");
		m_Support_Delayed_Authorisations = bits.substring(12, 14).equals("01");
		m_Support_Status_Check = bits.substring(14, 16).equals("01");
		m_Support_Online_PIN = bits.substring(16, 18).equals("01");
		m_Support_Signature = bits.substring(18, 20).equals("01");
		m_Support_Mobile_Cvm = bits.substring(20, 22).equals("01");
		m_Support_Alternative_Interface = bits.substring(22, 24).equals("01");
		m_Support_ExceptionFile = bits.substring(24, 26).equals("01");
		m_Support_DRL = bits.substring(26, 28).equals("01");
		// The fifteenth flag is optional, so a 14-byte value still parses; when it is absent the
		// field keeps its current value.
		if (bits.length() >= 30) {
			m_Support_TerminalOfflineOnly = bits.substring(28, 30).equals("01");
		}

		m_RiskParam_Default = new QvsdcRiskParam();
		// The default risk entry is also required; a new QvsdcRiskParam replaces any previous one.
		m_RiskParam_Default.parser(tlvs.find((new BerTag(TAG_QVSDC_RISK_DEFAULT))).getHexValue());

		for (int i = 1; i <= mDrlParams.length; i++) {
			// 05 is an octal literal equal to 5, so these are the same tags that build writes.
			BerTlv tlv = tlvs.find(new BerTag(new byte[] { (byte) 0x9F, (byte) (05 + i) }));
			// A missing tag skips the slot without clearing it, so a slot filled before parser
			// keeps its old value.
			if (tlv == null)
				continue;
			mDrlParams[i - 1] = new QvsdcDrlParam();
			mDrlParams[i - 1].parser(tlv.getHexValue());

		}

	}

	public boolean isM_Support_Express() {
		return m_Support_Express;
	}

	public void setM_Support_Express(boolean m_Support_Express) {
		this.m_Support_Express = m_Support_Express;
	}

	public boolean isM_Support_Contact() {
		return m_Support_Contact;
	}

	public void setM_Support_Contact(boolean m_Support_Contact) {
		this.m_Support_Contact = m_Support_Contact;
	}

	public boolean isM_Offline_Only() {
		return m_Offline_Only;
	}

	public void setM_Offline_Only(boolean m_Offline_Only) {
		this.m_Offline_Only = m_Offline_Only;
	}

	public boolean isM_Online_Only() {
		return m_Online_Only;
	}

	public void setM_Online_Only(boolean m_Online_Only) {
		this.m_Online_Only = m_Online_Only;
	}

	public boolean isM_Support_Magstripe_Mode() {
		return m_Support_Magstripe_Mode;
	}

	public void setM_Support_Magstripe_Mode(boolean m_Support_Magstripe_Mode) {
		this.m_Support_Magstripe_Mode = m_Support_Magstripe_Mode;
	}

	public boolean isM_Support_Emv_Mode() {
		return m_Support_Emv_Mode;
	}

	public void setM_Support_Emv_Mode(boolean m_Support_Emv_Mode) {
		this.m_Support_Emv_Mode = m_Support_Emv_Mode;
	}

	public boolean isM_Support_Delayed_Authorisations() {
		return m_Support_Delayed_Authorisations;
	}

	public void setM_Support_Delayed_Authorisations(boolean m_Support_Delayed_Authorisations) {
		this.m_Support_Delayed_Authorisations = m_Support_Delayed_Authorisations;
	}

	public boolean isM_Support_Status_Check() {
		return m_Support_Status_Check;
	}

	public void setM_Support_Status_Check(boolean m_Support_Status_Check) {
		this.m_Support_Status_Check = m_Support_Status_Check;
	}

	public boolean isM_Support_Online_PIN() {
		return m_Support_Online_PIN;
	}

	public void setM_Support_Online_PIN(boolean m_Support_Online_PIN) {
		this.m_Support_Online_PIN = m_Support_Online_PIN;
	}

	public boolean isM_Support_Signature() {
		return m_Support_Signature;
	}

	public void setM_Support_Signature(boolean m_Support_Signature) {
		this.m_Support_Signature = m_Support_Signature;
	}

	public boolean isM_Support_Mobile_Cvm() {
		return m_Support_Mobile_Cvm;
	}

	public void setM_Support_Mobile_Cvm(boolean m_Support_Mobile_Cvm) {
		this.m_Support_Mobile_Cvm = m_Support_Mobile_Cvm;
	}

	public boolean isM_Support_Alternative_Interface() {
		return m_Support_Alternative_Interface;
	}

	public void setM_Support_Alternative_Interface(boolean m_Support_Alternative_Interface) {
		this.m_Support_Alternative_Interface = m_Support_Alternative_Interface;
	}

	public boolean isM_Support_ExceptionFile() {
		return m_Support_ExceptionFile;
	}

	public void setM_Support_ExceptionFile(boolean m_Support_ExceptionFile) {
		this.m_Support_ExceptionFile = m_Support_ExceptionFile;
	}

	public boolean isM_Support_DRL() {
		return m_Support_DRL;
	}

	public void setM_Support_DRL(boolean m_Support_DRL) {
		this.m_Support_DRL = m_Support_DRL;
	}

	public QvsdcRiskParam getM_RiskParam_Default() {
		return m_RiskParam_Default;
	}

	public void setM_RiskParam_Default(QvsdcRiskParam m_RiskParam_Default) {
		this.m_RiskParam_Default = m_RiskParam_Default;
	}

	/**
	 * Returns the live array, not a copy; writing into it changes what build emits.
	 */
	public QvsdcDrlParam[] getmDrlParams() {
		return mDrlParams;
	}

	public void setmDrlParams(QvsdcDrlParam[] mDrlParams) {
		this.mDrlParams = mDrlParams;
	}

	public boolean isM_Support_TerminalOfflineOnly() {
		return m_Support_TerminalOfflineOnly;
	}

	public void setM_Support_TerminalOfflineOnly(boolean m_Support_TerminalOfflineOnly) {
		this.m_Support_TerminalOfflineOnly = m_Support_TerminalOfflineOnly;
	}

}
