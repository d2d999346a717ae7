/*
 * Stores terminal and merchant parameters as raw byte arrays and moves them to and from a BER-TLV
 * message. build() emits one TLV for each field that is not null, in a fixed order. parser() fills
 * fields from whatever tags a hex string carries and leaves the fields of absent tags unchanged.
 * Getters and setters pass the arrays themselves, so callers and this object share the same bytes,
 * and toString() renders the fields through BCD conversion.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;

/**
 * Every field is optional: null means the tag is not sent, and no field has a default value.
 */
public class TerminalInfoKernel implements Serializable, IKernel {

	private static final long serialVersionUID = 1L;

	/**
	 * Country code and entry mode use 9F02 and 9F03, the same tag strings StartKernel gives to
	 * amount and cash; the two classes map them to different fields.
	 */
	private static final String TAG_PARAM_TERMINAL_COUNTRY_CODE = "9F02";
	private static final String TAG_PARAM_TERMINAL_ENTRY_MODE = "9F03";

	/**
	 * Tags run from 9F01 to 9F11, and build() checks and writes them in that ascending order.
	 */
	private static final String TAG_PARAM_TERMINAL_ID = "9F01";
	private static final String TAG_PARAM_MERCHANT_MERCHANT_ID = "9F04";
	private static final String TAG_PARAM_MERCHANT_CATEGORY_CODE = "9F05";
	private static final String TAG_PARAM_MERCHANT_LOCATION = "9F06";
	private static final String TAG_PARAM_TRANS_CURRENCY_CODE = "9F07";
	private static final String TAG_PARAM_TRANS_CURRENCY_EXP = "9F08";
	private static final String TAG_PARAM_TRANS_REF_CURRENCY_CODE = "9F09";
	private static final String TAG_PARAM_TRANS_REF_CURRENCY_EXP = "9F10";
	// 设备序列号
	private static final String TAG_PARAM_IFD_SERIAL_NUMBER = "9F11";

	/**
	 * Returns the stored array itself, so changing its bytes changes what build() sends.
	 */
	public byte[] getM_TerminalID() {
		return m_TerminalID;
	}

	/**
	 * Stores the caller's array as is; passing null drops the tag from the next build().
	 */
	public void setM_TerminalID(byte[] m_TerminalID) {
		this.m_TerminalID = m_TerminalID;
	}

	public byte[] getM_TerminalCountryCode() {
		return m_TerminalCountryCode;
	}

	public void setM_TerminalCountryCode(byte[] m_TerminalCountryCode) {
		this.m_TerminalCountryCode = m_TerminalCountryCode;
	}

	public byte[] getM_Merchant_ID() {
		return m_Merchant_ID;
	}

	public void setM_Merchant_ID(byte[] m_Merchant_ID) {
		this.m_Merchant_ID = m_Merchant_ID;
	}

	public byte[] getM_Merchant_Category_Code() {
		return m_Merchant_Category_Code;
	}

	public void setM_Merchant_Category_Code(byte[] m_Merchant_Category_Code) {
		this.m_Merchant_Category_Code = m_Merchant_Category_Code;
	}

	public byte[] getM_Merchant_Location() {
		return m_Merchant_Location;
	}

	public void setM_Merchant_Location(byte[] m_Merchant_Location) {
		this.m_Merchant_Location = m_Merchant_Location;
	}

	public byte[] getM_Trans_Currency_Code() {
		return m_Trans_Currency_Code;
	}

	public void setM_Trans_Currency_Code(byte[] m_Trans_Currency_Code) {
		this.m_Trans_Currency_Code = m_Trans_Currency_Code;
	}

	public byte[] getM_Trans_Ref_Currency_Code() {
		return m_Trans_Ref_Currency_Code;
	}

	public void setM_Trans_Ref_Currency_Code(byte[] m_Trans_Ref_Currency_Code) {
		this.m_Trans_Ref_Currency_Code = m_Trans_Ref_Currency_Code;
	}

	public byte[] getM_Trans_Currency_Exp() {
		return m_Trans_Currency_Exp;
	}

	public void setM_Trans_Currency_Exp(byte[] m_Trans_Currency_Exp) {
		this.m_Trans_Currency_Exp = m_Trans_Currency_Exp;
	}

	public byte[] getM_Trans_Ref_Currency_Exp() {
		return m_Trans_Ref_Currency_Exp;
	}

	public void setM_Trans_Ref_Currency_Exp(byte[] m_Trans_Ref_Currency_Exp) {
		this.m_Trans_Ref_Currency_Exp = m_Trans_Ref_Currency_Exp;
	}

	public byte[] getM_TerminalEntryMode() {
		return m_TerminalEntryMode;
	}

	public void setM_TerminalEntryMode(byte[] m_TerminalEntryMode) {
		this.m_TerminalEntryMode = m_TerminalEntryMode;
	}

	public byte[] getM_IfdSerialNumber() {
		return m_IfdSerialNumber;
	}

	public void setM_IfdSerialNumber(byte[] m_IfdSerialNumber) {
		this.m_IfdSerialNumber = m_IfdSerialNumber;
	}

	/**
	 * Declaration order here differs from tag order; the sequence of checks in build() sets the
	 * wire order.
	 */
	private byte[] m_TerminalID;
	private byte[] m_TerminalCountryCode;
	private byte[] m_Merchant_ID;
	private byte[] m_Merchant_Category_Code;
	private byte[] m_Merchant_Location;
	private byte[] m_Trans_Currency_Code;
	private byte[] m_Trans_Ref_Currency_Code;
	private byte[] m_Trans_Currency_Exp;
	private byte[] m_Trans_Ref_Currency_Exp;

	private byte[] m_TerminalEntryMode;

	private byte[] m_IfdSerialNumber;

	/**
	 * A non-null but empty array is still written, as a tag with zero length; only null suppresses
	 * a tag.
	 */
	@Override
	public byte[] build() {
		BerTlvBuilder builder = new BerTlvBuilder();
		if (this.m_TerminalID != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TERMINAL_ID), m_TerminalID));
		}
		if (this.m_TerminalCountryCode != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TERMINAL_COUNTRY_CODE), m_TerminalCountryCode));
		}
		if (this.m_TerminalEntryMode != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TERMINAL_ENTRY_MODE), m_TerminalEntryMode));
		}
		if (this.m_Merchant_ID != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_MERCHANT_MERCHANT_ID), m_Merchant_ID));
		}
		if (this.m_Merchant_Category_Code != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_MERCHANT_CATEGORY_CODE), m_Merchant_Category_Code));
		}
		if (this.m_Merchant_Location != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_MERCHANT_LOCATION), m_Merchant_Location));
		}

		if (this.m_Trans_Currency_Code != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TRANS_CURRENCY_CODE), m_Trans_Currency_Code));
		}
		if (this.m_Trans_Currency_Exp != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TRANS_CURRENCY_EXP), m_Trans_Currency_Exp));
		}
		if (this.m_Trans_Ref_Currency_Code != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_CODE), m_Trans_Ref_Currency_Code));
		}

		if (this.m_Trans_Ref_Currency_Exp != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_EXP), m_Trans_Ref_Currency_Exp));
		}

		if (this.m_IfdSerialNumber != null) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_PARAM_IFD_SERIAL_NUMBER), m_IfdSerialNumber));
		}

		// The TLVs appear in the order they were added above, and fields that were null leave no
		// trace.
		return builder.buildArray();
	}

	/**
	 * Each tag is looked up twice, once to test and once to read. A tag missing from the input
	 * leaves the field's old value, so parsing into a used instance mixes old and new data.
	 */
	@Override
	public void parser(String tlv) {
		BerTlvParser parser = new BerTlvParser();
		// BCDHelper.StrToBCD turns the input into bytes, the same conversion StartKernel.parser()
		// uses, so both classes take their input in the same text form.
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(tlv));

		if (tlvs.find(new BerTag(TAG_PARAM_TERMINAL_ID)) != null)
			m_TerminalID = tlvs.find(new BerTag(TAG_PARAM_TERMINAL_ID)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_TERMINAL_COUNTRY_CODE)) != null)
			this.m_TerminalCountryCode = tlvs.find(new BerTag(TAG_PARAM_TERMINAL_COUNTRY_CODE)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_TERMINAL_ENTRY_MODE)) != null)
			this.m_TerminalEntryMode = tlvs.find(new BerTag(TAG_PARAM_TERMINAL_ENTRY_MODE)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_MERCHANT_MERCHANT_ID)) != null)
			this.m_Merchant_ID = tlvs.find(new BerTag(TAG_PARAM_MERCHANT_MERCHANT_ID)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_MERCHANT_CATEGORY_CODE)) != null)
			this.m_Merchant_Category_Code = tlvs.find(new BerTag(TAG_PARAM_MERCHANT_CATEGORY_CODE)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_MERCHANT_LOCATION)) != null)
			this.m_Merchant_Location = tlvs.find(new BerTag(TAG_PARAM_MERCHANT_LOCATION)).getBytesValue();

		if (tlvs.find(new BerTag(TAG_PARAM_TRANS_CURRENCY_CODE)) != null)
			this.m_Trans_Currency_Code = tlvs.find(new BerTag(TAG_PARAM_TRANS_CURRENCY_CODE)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_TRANS_CURRENCY_EXP)) != null)
			this.m_Trans_Currency_Exp = tlvs.find(new BerTag(TAG_PARAM_TRANS_CURRENCY_EXP)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_CODE)) != null)
			this.m_Trans_Ref_Currency_Code = tlvs.find(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_CODE)).getBytesValue();
		if (tlvs.find(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_EXP)) != null)
			this.m_Trans_Ref_Currency_Exp = tlvs.find(new BerTag(TAG_PARAM_TRANS_REF_CURRENCY_EXP)).getBytesValue();

		if (tlvs.find(new BerTag(TAG_PARAM_IFD_SERIAL_NUMBER)) != null)
			this.m_IfdSerialNumber = tlvs.find(new BerTag(TAG_PARAM_IFD_SERIAL_NUMBER)).getBytesValue();

	}

	/**
	 * Returns null for a null array, so toString() shows "null" for an absent field; otherwise
	 * BCDHelper.bcdToString converts the whole array from offset 0.
	 */
	private String bcdToString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		return BCDHelper.bcdToString(bytes, 0, bytes.length);
	}

	/**
	 * Each field goes through bcdToString rather than the default array toString, which would
	 * print only an identity hash.
	 */
	@Override
	public String toString() {
		return "TerminalInfoKernel [m_TerminalID=" + bcdToString(m_TerminalID) + ", m_TerminalCountryCode="
				+ bcdToString(m_TerminalCountryCode) + ", m_TerminalEntryMode=" + bcdToString(m_TerminalEntryMode)
				+ ", m_Merchant_ID=" + bcdToString(m_Merchant_ID) + ", m_Merchant_Category_Code="
				+ bcdToString(m_Merchant_Category_Code) + ", m_Merchant_Location=" + bcdToString(m_Merchant_Location)
				+ ", m_Trans_Currency_Code=" + bcdToString(m_Trans_Currency_Code) + ", m_Trans_Currency_Exp="
				+ bcdToString(m_Trans_Currency_Exp) + ", m_Trans_Ref_Currency_Code="
				+ bcdToString(m_Trans_Ref_Currency_Code) + ", m_Trans_Ref_Currency_Exp="
				+ bcdToString(m_Trans_Ref_Currency_Exp) + "]";
	}

}
