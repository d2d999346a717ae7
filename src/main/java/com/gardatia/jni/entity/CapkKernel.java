/*
 * Holds one record made of RID, CAPK index, modules, exponents and checksum bytes plus a hash
 * indicator and an arithmetic indicator, and converts it to and from a TLV byte stream with one
 * tag per field. The constructors take hex strings, build writes each field under its TAG_CAPK_*
 * tag, and parser fills the fields back from a hex string. When the arithmetic indicator equals
 * AIRTH_IND_SM, exponents and checksum are neither set by the constructor nor written by build;
 * parser treats both as optional in every case.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;
import com.gardatia.tool.tlv.HexUtil;

import java.io.Serializable;

public class CapkKernel implements Serializable, IKernel {

	private final static String TAG_CAPK_RID = "9F01";

	private final static String TAG_CAPK_CAPK_INDEX = "9F02";

	private final static String TAG_CAPK_MODULES = "9F03";

	private final static String TAG_CAPK_EXPONENTS = "9F04";

	private final static String TAG_CAPK_CHECKSUM = "9F05";

	private final static String TAG_CAPK_ARITH_IND = "9F06";

	private final static String TAG_CAPK_HASH_IND = "9F07";

	private static final long serialVersionUID = 1L;
	private byte[] m_pRID;
	private byte[] m_pCapkIndex;
	private byte[] m_pModules;
	private byte[] m_pExponents;
	private byte[] m_pChecksum;
	private int m_HashInd;
	private int m_ArithInd;

	/**
	 * Indicator values stored in m_ArithInd and m_HashInd; build writes them through their decimal
	 * text, and each of these constants is a single decimal digit.
	 */
	public final static int AIRTH_IND_RSA = 0x01;
	public final static int HASH_IND_SHA1 = 0x01;
	public final static int AIRTH_IND_SM = 0x04;
	public final static int HASH_IND_SM3 = 0x07;
	public final static int HASH_IND_SHA256 = 0x03;
	public final static int HASH_IND_SHA512 = 0x05;
	public final static int HASH_IND_NO = 0x00;

	public CapkKernel() {

	}

	public CapkKernel(String m_pRID, String m_pCapkIndex, String m_pModules, String m_pExponents, String m_pChecksum) {
		// The five-argument form defaults to HASH_IND_SHA1 and AIRTH_IND_RSA, so exponents and
		// checksum are always parsed from the given strings.
		this(m_pRID, m_pCapkIndex, m_pModules, m_pExponents, m_pChecksum, CapkKernel.HASH_IND_SHA1,
				CapkKernel.AIRTH_IND_RSA);
	}

	public CapkKernel(String m_pRID, String m_pCapkIndex, String m_pModules, String m_pExponents, String m_pChecksum,
			int HashInd, int ArithInd) {
		this.setM_pRID(HexUtil.parseHex(m_pRID));
		this.setM_pCapkIndex(HexUtil.parseHex(m_pCapkIndex));
		this.setM_pModules(HexUtil.parseHex(m_pModules));
		// For AIRTH_IND_SM the exponents and checksum strings are ignored and those fields stay
		// null.
		if (ArithInd != CapkKernel.AIRTH_IND_SM) {
			this.setM_pExponents(HexUtil.parseHex(m_pExponents));
			this.setM_pChecksum(HexUtil.parseHex(m_pChecksum));
		}
		this.setM_HashInd(HashInd);
		this.setM_ArithInd(ArithInd);

	}

	public byte[] build() {
		BerTlvBuilder builder = new BerTlvBuilder();
		builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_RID), this.m_pRID));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_CAPK_INDEX), this.m_pCapkIndex));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_MODULES), this.m_pModules));

		if (this.m_ArithInd != CapkKernel.AIRTH_IND_SM) {

			builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_EXPONENTS), this.m_pExponents));

			builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_CHECKSUM), this.m_pChecksum));
		}

		// The indicator is turned into its decimal text, for example 4 becomes "4", and that text
		// goes through StrToBCD to form the value bytes.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_ARITH_IND),
				com.gardatia.tool.BCDHelper.StrToBCD((new StringBuilder(String.valueOf(this.m_ArithInd))).toString())));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_CAPK_HASH_IND),
				com.gardatia.tool.BCDHelper.StrToBCD((new StringBuilder(String.valueOf(this.m_HashInd))).toString())));

		return builder.buildArray();
	}

	public void parser(String hex) {
		BerTlvParser parser = new BerTlvParser();
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hex));

		// RID, index, modules and both indicators must be present, as their find results are used
		// without a null check.
		this.setM_pRID(tlvs.find(new BerTag(TAG_CAPK_RID)).getBytesValue());

		this.setM_pCapkIndex(tlvs.find(new BerTag(TAG_CAPK_CAPK_INDEX)).getBytesValue());

		this.setM_pModules(tlvs.find(new BerTag(TAG_CAPK_MODULES)).getBytesValue());

		// The value's hex text is read as a decimal number, so a byte 0x07 gives 7; a byte
		// containing hex digits A to F would make Integer.parseInt throw NumberFormatException.
		this.setM_HashInd(Integer.parseInt(tlvs.find(new BerTag(TAG_CAPK_HASH_IND)).getHexValue()));

		this.setM_ArithInd(Integer.parseInt(tlvs.find(new BerTag(TAG_CAPK_ARITH_IND)).getHexValue()));

		// Exponents and checksum are optional on input; when absent, the fields keep whatever they
		// held before.
		if (tlvs.find(new BerTag(TAG_CAPK_EXPONENTS)) != null) {
			this.setM_pExponents(tlvs.find(new BerTag(TAG_CAPK_EXPONENTS)).getBytesValue());
		}

		if (tlvs.find(new BerTag(TAG_CAPK_CHECKSUM)) != null)
			this.setM_pChecksum(tlvs.find(new BerTag(TAG_CAPK_CHECKSUM)).getBytesValue());

	}

	public byte[] getM_pRID() {
		return m_pRID;
	}

	public void setM_pRID(byte[] m_pRID) {
		this.m_pRID = m_pRID;
	}

	public byte[] getM_pCapkIndex() {
		return m_pCapkIndex;
	}

	public void setM_pCapkIndex(byte[] m_pCapkIndex) {
		this.m_pCapkIndex = m_pCapkIndex;
	}

	public byte[] getM_pModules() {
		return m_pModules;
	}

	public void setM_pModules(byte[] m_pModules) {
		this.m_pModules = m_pModules;
	}

	public byte[] getM_pExponents() {
		return m_pExponents;
	}

	public void setM_pExponents(byte[] m_pExponents) {
		this.m_pExponents = m_pExponents;
	}

	public byte[] getM_pChecksum() {
		return m_pChecksum;
	}

	public void setM_pChecksum(byte[] m_pChecksum) {
		this.m_pChecksum = m_pChecksum;
	}

	public int getM_HashInd() {
		return m_HashInd;
	}

	public void setM_HashInd(int m_HashInd) {
		this.m_HashInd = m_HashInd;
	}

	public int getM_ArithInd() {
		return m_ArithInd;
	}

	public void setM_ArithInd(int m_ArithInd) {
		this.m_ArithInd = m_ArithInd;
	}

}
