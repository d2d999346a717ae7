/*
 * Carries the settings for starting one card transaction and turns them into a BER-TLV byte array.
 * Callers fill the fields through the constructor or the setters, then build() encodes them in a
 * fixed tag order and picks extra tags from the execute mode and the flags. parser() works the
 * other way on a hex string. It reads amount, cash, type, date and time, and resets counter, log,
 * kernel start and kernel version to fixed values. build() can rewrite TransDate and TransTime
 * itself, so these fields may differ after a call from what was set.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Instances are mutable, and build() and parser() both read and write the same fields, so a call
 * to one changes what the other sees.
 */
public class StartKernel implements Serializable, IKernel {

	/**
	 * build() writes each private tag; parser() reads none of them and reads only the public ones.
	 */
	private static final String TAG_TRANS_EXECUTE_MODE = "9F75";
	private static final String TAG_TRANS_MSR = "9F76";
	private static final String TAG_TRANS_EMV_SIMPLE = "9F77";// 是否精简流程
	private static final String TAG_TRANS_FALLBACK = "9F78";// 是否强制降级
	private static final String TAG_TRANS_TARNS_COUNTER = "9F72";
	public static final String TAG_TRANS_TYPE = "9C";
	public static final String TAG_TRANS_AMT = "9F02";
	public static final String TAG_TRANS_CASH = "9F03";
	public static final String TAG_TRANS_DATE = "9A";
	public static final String TAG_TRANS_TIME = "9F21";
	private static final String TAG_TRANS_LOG = "9F70";
	private static final String TAG_TRANS_KERNEL_VERSION = "9F73";
	private static final String TAG_TRANS_KERNEL_START = "9F74";

	/**
	 * build() turns these values into decimal text and parses that as hex, so 0x1e, which is 30,
	 * goes out as the byte 0x30.
	 */
	public static final int TRANSACTION_VERSION_DEFAULT = 0x1e;// 30
	public static final int TRANSACTION_VERSION_QUICS = 0x1f;// 31
	public static final int TRANSACTION_VERSION_QPBOC = 0x20;// 32
	public static final int TRANSACTION_VERSION_VISA = 0x21;// 33
	public static final int TRANSACTION_VERSION_AMEX = 0x22;// 34
	public static final int TRANSACTION_VERSION_DISCOVER = 0x23;// 35
	public static final int TRANSACTION_VERSION_MIR = 0x24;// 36
	public static final int TRANSACTION_VERSION_RUPAY = 0x25;// 37
	public static final int TRANSACTION_VERSION_EMV = 0x26;// 38
	public static final int TRANSACTION_VERSION_EMV_NSICCS = 0x27;// 39
	public static final int TRANSACTION_VERSION_EMV_PBOC = 0x28;// 40

	/**
	 * TRANSACTION_START_CODE_A equals 50, the value TransKernelStart starts with and the value
	 * parser() restores.
	 */
	public static final int TRANSACTION_START_CODE_A = 0x32;// 50
	public static final int TRANSACTION_START_CODE_B = 0x33;// 51
	public static final int TRANSACTION_START_CODE_C = 0x34;// 52
	public static final int TRANSACTION_START_CODE_D = 0x35;// 53

	/**
	 * Only MAG and ICC change which optional tags build() adds; any other value, PICC included,
	 * writes just the mode tag.
	 */
	public static final int TRANSACTION_EXECUTE_PICC = 0x3C;// 60
	public static final int TRANSACTION_EXECUTE_ICC = 0x3D;// 61
	public static final int TRANSACTION_EXECUTE_MAG = 0x3E;// 62

	// 交易类型定义
	/** VISA销售 **/
	public static final int TRANSACTION_TYPE_VISA_SALE = 0;
	/** VISA退货 **/
	public static final int TRANSACTION_TYPE_VISA_REFUND = 1;
	/** VISA预借现金 **/
	public static final int TRANSACTION_TYPE_VISA_CASH = 2;
	/** VISA现金返还 **/
	public static final int TRANSACTION_TYPE_VISA_CASHBACK = 3;
	/** Visa Cash Disbursement **/
	public static final int TRANSACTION_TYPE_VISA_CASH_DISBURSEMENT = 4;
	/** 購物 **/
	public static final int TRANSACTION_TYPE_EMV_GOODS = 5;
	/** 預借現金 **/
	public static final int TRANSACTION_TYPE_EMV_CASH = 6;
	/** 購物自助服務(返現) **/
	public static final int TRANSACTION_TYPE_EMV_CASHBACK = 7;
	/** 非金融性交易 **/
	public static final int TRANSACTION_TYPE_EMV_SERVICE = 8;
	/** 餘額查詢 **/
	public static final int TRANSACTION_TYPE_EMV_INQUIRY = 9;
	/** 轉帳 **/
	public static final int TRANSACTION_TYPE_EMV_TRANSFER = 10;
	/** 繳費 **/
	public static final int TRANSACTION_TYPE_EMV_PAYMENT = 11;
	/** 管理**/
	public static final int TRANSACTION_TYPE_EMV_ADMIN = 12;
	/** 現金充值**/
	public static final int TRANSACTION_TYPE_EMV_DEPOSIT = 13;
	
	/** 现金充值 **/
	public static final int TRANSACTION_TYPE_RUPAY_MONEY_ADD = 14;
	/** 账户余额查询 **/
	public static final int TRANSACTION_TYPE_RUPAY_BALANCE_ENQUIRY = 15;
	/** 撤消 **/
	public static final int TRANSACTION_TYPE_RUPAY_VOID = 16;

	private static final long serialVersionUID = 1L;

	private boolean TransEmvSimple;
	private boolean TransFallback;
	private int TransType;
	private String TransAmt;
	private String TransCash;
	private String TransDate;
	private String TransTime;
	private String TarnsCounter;
	/**
	 * Defaults to true, so build() writes the 9F70 flag unless it is cleared; parser() sets it
	 * back to true.
	 */
	private boolean TransLog = true;
	private int TransKernelStart = 50;
	private int TransKernelVersion = TRANSACTION_VERSION_DEFAULT;
	/**
	 * Starts at 0, which matches none of the execute constants, so build() adds no mode-specific
	 * tags until it is set.
	 */
	private int TransExecuteMode;
	/**
	 * Read and written through getTransMSG and setTransMSG; build() uses it only in MAG mode,
	 * where it must be non-null.
	 */
	private String TransMSG2;
	/**
	 * Neither build() nor parser() reads or writes this flag.
	 */
	private boolean isReadCardLog;

	public boolean isTransFallback() {
		return TransFallback;
	}

	public void setTransFallback(boolean transFallback) {
		TransFallback = transFallback;
	}

	public int getTransType() {
		return TransType;
	}

	public String getTransAmt() {
		return TransAmt;
	}

	public String getTransCash() {
		return TransCash;
	}

	public String getTransDate() {
		return TransDate;
	}

	public String getTransTime() {
		return TransTime;
	}

	public String getTarnsCounter() {
		return TarnsCounter;
	}

	public boolean isTransLog() {
		return TransLog;
	}

	public int getTransKernelStart() {
		return TransKernelStart;
	}

	public int getTransKernelVersion() {
		return TransKernelVersion;
	}

	public int getTransExecuteMode() {
		return TransExecuteMode;
	}

	public String getTransMSG() {
		return TransMSG2;
	}

	public boolean isTransEmvSimple() {
		return TransEmvSimple;
	}

	/**
	 * Expected to be one of the TRANSACTION_TYPE constants; build() BCD-encodes its decimal digits
	 * under tag 9C.
	 */
	public void setTransType(int TransType) {
		this.TransType = TransType;
	}

	public void setTransAmt(String TransAmt) {
		this.TransAmt = TransAmt;
	}

	public void setTransCash(String TransCash) {
		this.TransCash = TransCash;
	}

	public void setTransDate(String TransDate) {
		this.TransDate = TransDate;
	}

	public void setTransTime(String TransTime) {
		this.TransTime = TransTime;
	}

	public void setTarnsCounter(String TarnsCounter) {
		this.TarnsCounter = TarnsCounter;
	}

	public void setTransLog(boolean TransLog) {
		this.TransLog = TransLog;
	}

	public void setTransKernelStart(int TransKernelStart) {
		this.TransKernelStart = TransKernelStart;
	}

	public void setTransKernelVersion(int TransKernelVersion) {
		this.TransKernelVersion = TransKernelVersion;
	}

	public void setTransExecuteMode(int TransExecuteMode) {
		this.TransExecuteMode = TransExecuteMode;
	}

	public void setTransMSG(String TransMSG) {
		this.TransMSG2 = TransMSG;
	}

	public void setTransEmvSimple(boolean TransEmvSimple) {
		this.TransEmvSimple = TransEmvSimple;
	}

	/**
	 * Leaves TransTime and TarnsCounter null, and build() dereferences both, so they must be set
	 * before build() runs.
	 */
	public StartKernel() {
	}

	/**
	 * Parameter order differs from field order: the counter comes before date and time.
	 */
	public StartKernel(int TransType, String TransAmt, String TransCash, String TarnsCounter, String TransDate,
			String TransTime) {
		this.TransAmt = TransAmt;
		this.TransCash = TransCash;
		this.TransType = TransType;

		this.TransDate = TransDate;
		this.TransTime = TransTime;
		this.TarnsCounter = TarnsCounter;
	}

	/**
	 * Fields are appended in a fixed order. TransTime needs at least four characters and
	 * TarnsCounter must be non-null, or build() throws.
	 */
	@Override
	public byte[] build() {
		BerTlvBuilder builder = new BerTlvBuilder();

		// "".toString() is just "", so a type of 7 becomes the text "7" before BCD conversion.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_TYPE), BCDHelper.StrToBCD(TransType + "".toString())));

		// Amount and cash go out as the string's bytes in the platform default charset; a null
		// field yields a zero-length value, not a skipped tag.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_AMT), null == TransAmt ? new byte[0] : TransAmt.getBytes()));

		builder.addBerTlv(
				new BerTlv(new BerTag(TAG_TRANS_CASH), null == TransCash ? new byte[0] : TransCash.getBytes()));

		// at 23:59 move on to the next day's 00:00:01
		if (TransTime.substring(0, 4).equals("2359")) {
			// Any time from 2359xx plus one minute passes midnight, so TransDate takes the first
			// six characters of the next day's formatted value and TransTime is forced to 000001.
			// Because the fields themselves change, the rollover stays in place after build()
			// returns.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

			Date currDate = null;
			// If TransDate plus TransTime fails to parse, the stack trace is printed and both
			// fields keep their values.
			try {
				currDate = sdf.parse(TransDate + TransTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (currDate != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(currDate);
				cal.add(Calendar.MINUTE, 1);
				TransDate = sdf.format(cal.getTime()).substring(0, 6);
				TransTime = "000001";
			}
		}

		// Date and time are sent as packed hex from their digit strings, so "235930" becomes the
		// three bytes 23 59 30.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_DATE), HexUtil.parseHex(TransDate)));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_TIME), HexUtil.parseHex(TransTime)));

		if (TransLog) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_LOG), HexUtil.parseHex("01")));
		}
		// The counter is sent as the string's character bytes, not as BCD or hex.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_TARNS_COUNTER), TarnsCounter.getBytes()));

		// Decimal text is parsed as hex. The default version 30 becomes 0x30, start code 50
		// becomes 0x50, and execute mode 62 becomes 0x62.
		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_KERNEL_VERSION),
				HexUtil.parseHex(TransKernelVersion + "".toString())));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_KERNEL_START),
				HexUtil.parseHex(TransKernelStart + "".toString())));

		builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_EXECUTE_MODE),
				HexUtil.parseHex(TransExecuteMode + "".toString())));
		// Magnetic-stripe mode adds the TransMSG2 bytes and, only when TransFallback is set, a 01
		// flag under 9F78. ICC mode adds a 01 flag under 9F77 only when TransEmvSimple is set.
		if (TransExecuteMode == TRANSACTION_EXECUTE_MAG) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_MSR), TransMSG2.getBytes()));
			if (TransFallback) {
				builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_FALLBACK), HexUtil.parseHex("01")));
			}
		} else if (TransExecuteMode == TRANSACTION_EXECUTE_ICC && TransEmvSimple) {
			builder.addBerTlv(new BerTlv(new BerTag(TAG_TRANS_EMV_SIMPLE), HexUtil.parseHex("01")));
		}
		return builder.buildArray();
	}

	/**
	 * Only tags 9C, 9F02, 9F03, 9A and 9F21 are read. Other fields are either reset to fixed
	 * values or left as they were, so execute mode, MSR data and the fallback and simple flags
	 * survive a parse. A 9C first byte of 0x21 gives 2*10+1 = 21.
	 */
	@Override
	public void parser(String tlv) {
		BerTlvParser parser = new BerTlvParser();
		// BCDHelper.StrToBCD turns the hex string into bytes before TLV parsing, and tags are
		// matched by their parsed hex bytes.
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(tlv));
		BerTlv TransAmt = tlvs.find(new BerTag(HexUtil.parseHex(TAG_TRANS_AMT)));
		BerTlv TransCash = tlvs.find(new BerTag(HexUtil.parseHex(TAG_TRANS_CASH)));
		BerTlv TransType = tlvs.find(new BerTag(HexUtil.parseHex(TAG_TRANS_TYPE)));
		BerTlv TransDate = tlvs.find(new BerTag(HexUtil.parseHex(TAG_TRANS_DATE)));
		BerTlv TransTime = tlvs.find(new BerTag(HexUtil.parseHex(TAG_TRANS_TIME)));

		// Amount and cash come back as text values. An absent tag sets the field to null, which
		// build() then sends as an empty value.
		if (TransAmt == null)
			this.TransAmt = null;
		else
			this.TransAmt = TransAmt.getTextValue();

		if (TransCash == null)
			this.TransCash = null;
		else
			this.TransCash = TransCash.getTextValue();

		// An absent date or time falls back to a fixed literal rather than null, so a later
		// build() can still call substring on TransTime.
		if (TransDate == null)
			this.TransDate = "190420";
		else
			this.TransDate = TransDate.getHexValue();

		if (TransTime == null)
			this.TransTime = "225700";
		else
			this.TransTime = TransTime.getHexValue();

		// These four are overwritten on every parse whatever the input holds; a counter of "10"
		// makes build() emit the two bytes of that text.
		this.TarnsCounter = "10";
		TransLog = true;
		TransKernelStart = 50;
		TransKernelVersion = TRANSACTION_VERSION_DEFAULT;

		// Reads the first byte of 9C as two BCD digits, or 0 when the tag is absent.
		if (TransType != null)
			this.TransType = ((TransType.getBytesValue()[0] >> 4) & 0x0F) * 10 + (TransType.getBytesValue()[0] & 0x0F);
		else
			this.TransType = 0;
	}

	public boolean isReadCardLog() {
		return isReadCardLog;
	}

	public void setReadCardLog(boolean isReadCardLog) {
		this.isReadCardLog = isReadCardLog;
	}

}
