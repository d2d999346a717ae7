/*
 * Decodes an eight-byte outcome record into one public byte field per position. Named byte values
 * are given for the Status, Start and CVM positions, and single-bit masks for Presence. The
 * constructor is the only place that fills the fields; after that the object is a plain mutable
 * holder that callers read directly or print through toString.
 */
package com.gardatia.jni.param;

import java.io.Serializable;

public class OutcomeParameterSet implements Serializable {
	
//Status
public static final byte CONTACTLESS_OPS_STATUS_APPROVED = 0x10;
public static final byte CONTACTLESS_OPS_STATUS_DECLINED = 0x20;
public static final byte CONTACTLESS_OPS_STATUS_ONLINE_REQUEST = 0x30;
public static final byte CONTACTLESS_OPS_STATUS_END_APPLICATION =0x40;
public static final byte CONTACTLESS_OPS_STATUS_SELECT_NEXT = 0x50;
public static final byte CONTACTLESS_OPS_STATUS_TRY_ANOTHER_INTERFACE = 0x60;
public static final byte CONTACTLESS_OPS_STATUS_TRY_AGAIN = 0x70;
/**
 * From here the status values exceed 0x7F and need the (byte) cast. 0x80 is stored as -128, which
 * is also what toString prints for it.
 */
public static final byte CONTACTLESS_OPS_STATUS_ONLINE_DECLINED = (byte)0x80;
public static final byte CONTACTLESS_OPS_STATUS_FORCE_APPROVED = (byte)0xa0;
public static final byte CONTACTLESS_OPS_STATUS_APP_BLOCK = (byte)0xa2;
public static final byte CONTACTLESS_OPS_STATUS_NO_ACCEPT = (byte)0xa1;
public static final byte CONTACTLESS_OPS_STATUS_DELAYED_AUTH = (byte)0x90;
public static final byte CONTACTLESS_OPS_STATUS_NA = (byte)0xf0;


//Start
public static final byte CONTACTLESS_OPS_START_A = 0x00;
/**
 * Start values reuse numbers from the status list (0x10 here equals STATUS_APPROVED), so a
 * constant has meaning only when compared with its own field.
 */
public static final byte CONTACTLESS_OPS_START_B = 0x10;
public static final byte CONTACTLESS_OPS_START_C = 0x20;
public static final byte CONTACTLESS_OPS_START_D = 0x30;
public static final byte CONTACTLESS_OPS_START_NA = (byte)0xf0;

//CVM
public static final byte CONTACTLESS_OPS_CVM_NO_CVM = 0x00;
public static final byte CONTACTLESS_OPS_CVM_SIGNATURE = 0x10;
public static final byte CONTACTLESS_OPS_CVM_ONLINE_PIN = 0x20;
public static final byte CONTACTLESS_OPS_CVM_CONFIRMATION_CODE_VERIFIED = 0x30;
public static final byte CONTACTLESS_OPS_CVM_NA = (byte)0xf0;

//Presence
public static final byte CONTACTLESS_OPS_DATA_PRESENCE_MASK_UIR_ON_OUTCOME =(byte)0x80;
/**
 * Each Presence mask is a single bit (0x80, 0x40, 0x20, 0x10, 0x08), so several can be set at
 * once, and each is tested with a bitwise AND against Presence. For example, Presence 0x28 has the
 * data-record and receipt bits set.
 */
public static final byte CONTACTLESS_OPS_DATA_PRESENCE_MASK_UIR_ON_RESTART = (byte)0x40;
public static final byte CONTACTLESS_OPS_DATA_PRESENCE_MASK_DATA_RECORD =0x20;
public static final byte CONTACTLESS_OPS_DATA_PRESENCE_MASK_DISCRET_DATA =0x10;
public static final byte CONTACTLESS_OPS_DATA_PRESENCE_MASK_RECEIPT =0x08;


/**
 * Each field holds the byte at the same position in the constructor's input, from Status at byte 0
 * to RemovalTimeout at byte 7.
 */
public byte Status;
public byte Start;
public byte OnlineResponseData;
public byte CVM;
public byte Presence;
public byte AlternateInterfacePreference;
public byte FieldOffRequest;
public byte RemovalTimeout;

	/**
	 * The input needs at least eight bytes. A shorter array throws ArrayIndexOutOfBoundsException,
	 * null throws NullPointerException, and bytes after index 7 are ignored. For input starting
	 * 0x30, 0x20, Status becomes STATUS_ONLINE_REQUEST and Start becomes START_C.
	 */
	public OutcomeParameterSet(byte[] tlvOutcomeParameterSet) {
		Status = tlvOutcomeParameterSet[0];
		Start = tlvOutcomeParameterSet[1];
		OnlineResponseData = tlvOutcomeParameterSet[2];
		CVM = tlvOutcomeParameterSet[3];
		Presence = tlvOutcomeParameterSet[4];
		AlternateInterfacePreference = tlvOutcomeParameterSet[5];
		FieldOffRequest = tlvOutcomeParameterSet[6];
		RemovalTimeout = tlvOutcomeParameterSet[7];
	}

	@Override
	public String toString() {
		// Fields print as signed decimal bytes, not hex, so Status 0x30 shows as 48 and 0xa0 as
		// -96.
		return "OutcomeParameterSet [Status=" + Status + ", Start=" + Start
				+ ", OnlineResponseData=" + OnlineResponseData + ", CVM=" + CVM
				+ ", Presence=" + Presence
				+ ", AlternateInterfacePreference="
				+ AlternateInterfacePreference + ", FieldOffRequest="
				+ FieldOffRequest + ", RemovalTimeout=" + RemovalTimeout + "]";
	}
	
	
}
