/*
 * Holds shared constants for the kernel bridge in this package: string tags written as four hex
 * digits, small byte codes that pick a payment kernel, int result codes, and byte command codes.
 * The class has no state or methods. Callers compare received values against these fields or use
 * them as keys, so changing any value changes what every caller sends or matches.
 */
package com.gardatia.jni.param;

public class KernelParam {

	//交易内核
	public static final String TAG_KERNEL_MODE       = "DF0F";	

	/**
	 * Kernel selectors run from 0 to 8 with no gaps, and 0 means no kernel. They fit in a signed
	 * byte, so no cast is needed, unlike the command codes below.
	 */
	public static final byte TAG_KERNEL_NOT         = 0;
	public static final byte TAG_KERNEL_QUICS       = 1;
	public static final byte TAG_KERNEL_VISA        = 2;
	public static final byte TAG_KERNEL_MASTERCARD  = 3;
	public static final byte TAG_KERNEL_DISCOVER    = 4;
	public static final byte TAG_KERNEL_EXPRESS     = 5;
	public static final byte TAG_KERNEL_JCB         = 6;
	public static final byte TAG_KERNEL_MIR         = 7;
	public static final byte TAG_KERNEL_RUPAY       = 8;

	//no applicaiton support
	public static final int TRANSACTION_APP_NOT_ALLOW = 0x1F;
	//重试
	public static final int TRANSACTION_AMEX_TRY_AGAIN = 0x41;
	//Selectnext
	public static final int TRANSACTION_QVSDC_OTHER_INTERFACE = 0x5C;
	//6984 card  Selectnext
	public static final int TRANSACTION_QVSDC_OTHER_INTERFACE_6984 = 0x5D;
	/**
	 * These result codes are ints, not bytes, so they compare directly with int values. 0x61 and
	 * 0x62 come after 0x5C and 0x5D, and 0x5E–0x60 are unassigned.
	 */
	public static final int TRANSACTION_QVSDC_RETURN_TO_TAP_CARD = 0x61;
	public static final int TRANSACTION_QVSDC_RETURN_TO_2ND_TAP_CARD = 0x62;


	/**
	 * Tag strings are upper-case hex and match as plain strings, so lookups must use the same
	 * case: "9f73" does not equal TAG_USER_INTERFACE_REQUEST_DATA.
	 */
	public static final String TAG_USER_INTERFACE_REQUEST_DATA= "9F73";
	public static final String TAG_OUTCOME_PARAMETER_SET= "9F72";
	public static final String TAG_KERNEL_DATA_RECORD= "9F71";

	//used to control card terminal data
	public static final String TAG_APDU_EXCHANGE = "DF01";
	/**
	 * Together with TAG_KERNEL_MODE and the request and log tags below, the DF tags take
	 * DF01–DF09, DF0B–DF0F, DF15–DF17, DF40, DF50, DF60 and DF61, each once. A new tag needs a
	 * value outside that list.
	 */
	public static final String TAG_LCD_MESSAGE_ID = "DF02";
	public static final String TAG_UNPREDICATABLE_NUMBER = "DF03";
	public static final String TAG_DETECT_BREAK = "DF04";
	public static final String TAG_APDU_RECEIVE_ERR = "DF05";
	public static final String TAG_APDU_RECEIVE = "DF06";
	public static final String TAG_APDU_RECEIVE_SW = "DF07";
	public static final String TAG_SECOND_TAP_CARD = "DF08";
	public static final String TAG_SECOND_TAP_TRACK2 = "DF09";
	public static final String TAG_CIELO_OUT_CONFIG = "DF40";
	public static final String TAG_TRY_OTHER_APPLICATION_OUT = "DF50";
	public static final String TAG_DISPLAY_CARD = "DF60";
	public static final String TAG_DISPLAY_CARD_OUT = "DF61";

	public static final String TAG_REQUSET_AC = "DF0B";
	public static final String TAG_REQUSET_ISSUE_AUTH_DATA = "DF0C";
	public static final String TAG_REQUSET_AUTH_CODE="DF0D";
	public static final String TAG_REQUSET_ISSUE_SCRIPT = "DF0E";
	public static final String TAG_LOG_PAN = "DF15";
	public static final String TAG_LOG_PAN_SEQ = "DF16";
	public static final String TAG_LOG_TRANS_AMT = "DF17";

	//back-end interactive command data
	public static final byte CMD_NOTHING_TO_DO = (byte)0xD0;
	/**
	 * Values above 0x7F do not fit Java's signed byte, hence the (byte) casts. 0xD1 is stored as
	 * -47, so compare bytes against these fields, not against the int literal 0xD1, which is 209
	 * and never equals a byte.
	 */
	public static final byte CMD_REQUEST_UNPREDICATABLE_NUMBER = (byte)0xD1;
	public static final byte CMD_REQUEST_DETECT_BREAK = (byte)0xD2;
	public static final byte CMD_DISPLAY_UIRD_MSG = (byte)0xD3;
	public static final byte CMD_DISPLAY_TRANS_REPORT = (byte)0xD4;
	public static final byte CMD_TRANSMIT_DEK = (byte)0xE1;
	public static final byte CMD_TRANSMIT_APDU_KERNEL = (byte)0xE2;
	public static final byte CMD_KERNEL_MODE = (byte)0xE3;
	public static final byte CMD_REVERSAL = (byte)0xE4;
	public static final byte CMD_ONLINE_ADVICE = (byte)0xE5;
	public static final byte CMD_ISSUER_REFERRAL = (byte)0xE9;

	//for batch data capture
	public static final byte CMD_TRANSACTION_BATCHDATACAPTURE_ONLINE_ADVICE =(byte)0xE8;
	/**
	 * The batch-capture codes count down from 0xE8 to 0xE6. With 0xE1–0xE5 and 0xE9 they fill
	 * 0xE1–0xE9 without gaps.
	 */
	public static final byte CMD_TRANSACTION_BATCHDATACAPTURE =(byte)0xE7;
	public static final byte CMD_TRANSACTION_FINANCIAL_CONFIRMATION =(byte)0xE6;
	/**
	 * With the codes above and below, every value from 0xD0 to 0xDF is used exactly once, so a new
	 * command needs a value outside that block.
	 */
	public static final byte CMD_TRANSACTION_FINACIAL_REQUEST =(byte)0xD5;
	public static final byte CMD_TRANSACTION_AUTH_REQUSET =(byte)0xD6;
	public static final byte CMD_SECOND_TAP_CARD = (byte)0xD7;
	public static final byte CMD_CVM_ONLINE_PIN = (byte)0xD8;
	public static final byte CMD_CVM_OFFLINE_PIN = (byte)0xD9;
	public static final byte CMD_CVM_ENCIPHER_OFFLINE_PIN = (byte)0xDA;
	public static final byte CMD_DISPLAY_PAN = (byte)0xDD;

	public static final byte CMD_SELECT_APPLICATION = (byte)0xDC;
	/**
	 * 0xA0 is the only command code outside the 0xD0–0xE9 blocks, and as a byte it reads -96.
	 */
	public static final byte CMD_SELECT_APP_CONFIRM = (byte)0xA0;

	public static final byte CMD_GET_LOG_AMOUNT = (byte)0xDF;
	public static final byte CMD_LANGUAGE_SELECT1 = (byte)0xDE;

	public static final byte CMD_TRY_OTHER_APPLICATION = (byte)0xDB;
}
