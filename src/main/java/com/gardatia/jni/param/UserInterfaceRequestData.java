/*
 * Decodes a 22-byte user-interface request record into public fields. Message, status and value
 * qualifier are single bytes, while hold time, language preference, value and currency code are
 * strings made by BCDHelper. Named byte constants list the expected message identifiers, status
 * values and value qualifiers. The no-argument constructor leaves every field at its default so
 * callers can fill it by hand, and the array constructor reads fixed offsets in one pass.
 */
package com.gardatia.jni.param;

import com.gardatia.tool.BCDHelper;

import java.io.Serializable;

public class UserInterfaceRequestData implements Serializable {
	
	/**
	 * Fixed at 1L, so Java serialization treats the class as the same version across edits. An
	 * incompatible change to the fields should come with a new number, or old streams may
	 * deserialize wrongly.
	 */
	private static final long serialVersionUID = 1L;

	//Status
	public static final byte CONTACTLESS_UIRD_STATUS_NA = (byte)0xff;
	/**
	 * Status NA is 0xff, outside the 0x00–0x05 run of states, and is stored as -1.
	 */
	public static final byte CONTACTLESS_UIRD_STATUS_NOT_READY = 0x00;
	public static final byte CONTACTLESS_UIRD_STATUS_IDLE = 0x01;
	public static final byte CONTACTLESS_UIRD_STATUS_READY_TO_READ = 0x02;
	public static final byte CONTACTLESS_UIRD_STATUS_PROCESSING = 0x03;
	public static final byte CONTACTLESS_UIRD_STATUS_CARD_READ_SUCCESSFULLY = 0x04;
	public static final byte CONTACTLESS_UIRD_STATUS_PROCESSING_ERROR = 0x05;

	/**
	 * These online-authentication results reuse 0x00–0x03, the same numbers as NOT_READY through
	 * PROCESSING, so a Status byte alone does not tell which set applies.
	 */
	public static final byte CONTACTLESS_UIRD_STATUS_ONLINE_DDA_SUCCESS =0x00;
	public static final byte CONTACTLESS_UIRD_STATUS_ONLINE_SDA_SUCCESS =0x01;
	public static final byte CONTACTLESS_UIRD_STATUS_ONLINE_DDA_ERR =0x02;
	public static final byte CONTACTLESS_UIRD_STATUS_ONLINE_SDA_ERR = 0x03;
	
	//CONTACTLESS_UIRD_MESSAGE_ID_E
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_NA = (byte)0xff;
	/**
	 * These sit at the top of the byte range next to MESSAGE_ID_NA (0xfe, 0xfd and 0xfc are stored
	 * as -2, -3 and -4), away from the low message numbers below.
	 */
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_PLEASE_HEAVY_BRUSH =(byte)0xfe; //المرجوا ضرب بطاقة الدفع
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TVR = (byte)0xfd;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TSI = (byte)0xfc;
	
	// LastErrorIndication_list
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_APPROVED = 0x03;//Approved
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_ONLINE_REQUEST_APPROVED = 0x04;//Approved
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_ONLINE_DECLINED = 0x05;//Decline
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_OFFLINE_DECLINED = 0x06;//Decline
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_DECLINED = 0x07;//Decline

	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TERMINATED_CONTACT = 0x08;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TERMINATED_SWIPE = 0x09;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_PRESENT_CARD = 0x15;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_PROCESSING = 0x16;

	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_CARD_READ_OK = 0x17;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_APPROVED_SIGN =0x1A;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_AUTHORISING_PLEASE_WAIT = 0x1B;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_ERROR_OTHER_CARD  = 0x1C;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_INSERT_CARD  = 0x1D;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_CLEAR_DISPLAY  = 0x1E;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_DELAYED_AUTH =0x1F;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_SEE_PHONE =0x20;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TRY_AGAIN = 0x21;

	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_ONLINE_ODA = 0x2f;
	public static final byte CONTACTLESS_UIRD_MESSAGE_ID_FORCE_APPROVED = 0x30;

	
	//AMEX.CN
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_CARD_BLOCK = 0x32;
		/**
		 * This group runs from 0x32 to 0x39 out of declaration order (CANCEL is 0x36), then jumps
		 * to 0x40, which is 64, leaving 0x3A–0x3F unassigned.
		 */
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_NOT_ALLOWED= 0x33;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_NO_APP= 0x34;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TIME_OUT= 0x35;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_APP_BLOCK= 0x37;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_NO_ACCEPT= 0x38;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_CANCEL= 0x36;
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_TERMINATION= 0x39; 
		public static final byte CONTACTLESS_UIRD_MESSAGE_ID_NO_TRANS_LOG= 0x40;
	
	/**
	 * Filled from byte 0 of the record, and compared against the MESSAGE_ID constants above.
	 */
	public byte MessageIdentifier;

	//ValueQualifier
	public static final byte CONTACTLESS_UIRD_VALUE_QUALIFIER_NONE =0x00;
	/**
	 * Tells how to read Value: 0x10 for an amount, 0x20 for a balance, 0x00 for neither.
	 */
	public static final byte CONTACTLESS_UIRD_VALUE_QUALIFIER_AMOUNT =0x10;
	public static final byte CONTACTLESS_UIRD_VALUE_QUALIFIER_BALANCE =0x20;

	/**
	 * Status and ValueQualifier are raw bytes. The String fields hold whatever BCDHelper produced
	 * for their byte ranges and stay null until a constructor assigns them.
	 */
	public byte Status;
	public String HoldTime;
	public String LanguagePreference;
	public byte ValueQualifier;
	public String Value;
	public String CurrencyCode;

	/**
	 * Leaves the bytes at 0 and the Strings null. A Status of 0 reads as NOT_READY, and a
	 * MessageIdentifier of 0 matches none of the listed IDs and is not NA (0xff), so set these
	 * fields explicitly.
	 */
	public UserInterfaceRequestData() {
		super();
	}
	
	/**
	 * Offsets are fixed. Bytes 0, 1 and 13 are read directly, and the pairs (2,3), (5,8), (14,6)
	 * and (20,2) cover bytes 2–12 and 14–21 without gaps, so a full record is 22 bytes. Null input
	 * throws NullPointerException at the first read, and an array shorter than two bytes fails
	 * before BCDHelper is called.
	 */
	public UserInterfaceRequestData(byte[] tlvUserInterfaceRequestData) {
		super();
		MessageIdentifier = tlvUserInterfaceRequestData[0];
		Status = tlvUserInterfaceRequestData[1];
		HoldTime = BCDHelper.bcdToString(tlvUserInterfaceRequestData, 2, 3);
		LanguagePreference = BCDHelper.bcdToString(tlvUserInterfaceRequestData, 5, 8);
		// Byte 13 follows the 8-byte language range at 5–12, so moving or resizing any earlier
		// field shifts every later offset.
		ValueQualifier = tlvUserInterfaceRequestData[13];
		Value = BCDHelper.bcdToString(tlvUserInterfaceRequestData, 14, 6);
		// The currency code ends the record at byte 21, and any bytes after it are ignored.
		CurrencyCode = BCDHelper.bcdToString(tlvUserInterfaceRequestData, 20, 2);
	}

	@Override
	public String toString() {
		// Bytes print as signed decimals (0xff as -1) and Strings as they are, with an unset field
		// shown as "null".
		return "UserInterfaceRequestData [MessageIdentifier="
				+ MessageIdentifier + ", Status=" + Status + ", HoldTime="
				+ HoldTime + ", LanguagePreference=" + LanguagePreference
				+ ", ValueQualifier=" + ValueQualifier + ", Value=" + Value
				+ ", CurrencyCode=" + CurrencyCode + "]";
	}
	
	
	
}
