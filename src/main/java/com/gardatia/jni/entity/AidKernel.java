/*
 * Holds one card application's terminal parameters and converts them to and from a BER-TLV byte
 * string keyed by 9Fxx tags. build writes the fields in a fixed order, skipping null arrays and
 * zero percentages. It encodes each int amount, limit and percentage as BCD of its decimal text.
 * parser reads the same tags back and rebuilds each int by reading the value's hex text as
 * decimal. Terminal, merchant and currency details live in a nested TerminalInfoKernel, which
 * travels as the value of tag 9F22. The delegating accessors here read and create that nested
 * block.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;

public class AidKernel implements Serializable,IKernel{

	private static final long serialVersionUID = 1L;
	/**
	 * These tag names are shared by build and parser, so a field survives a round trip only while
	 * both methods use the same tag for it.
	 */
	private static final String TAG_AID_AID = "9F01" ;
	private static final String TAG_AID_APP_VER = "9F02" ;
	private static final String TAG_AID_PART_MACH = "9F03" ;
	private static final String TAG_AID_DEFAULT_DDOL = "9F04" ;
	private static final String TAG_AID_TAC_DENIAL = "9F05" ;
	private static final String TAG_AID_TAC_ONLINE = "9F06" ;
	private static final String TAG_AID_TAC_DEFAULT = "9F07" ;
	
	private static final String TAG_AID_TERMINALFLOORLIMIT = "9F08" ;
	private static final String TAG_AID_TRESHOLDVALUE = "9F09" ;
	
	private static final String TAG_AID_TERMINAL_ACQUIREID = "9F17" ;
	
	private static final String TAG_AID_TARGETPERCENTAGE = "9F10" ;
	private static final String TAG_AID_MAXTARGETPERCENTAGE = "9F11" ;
	
	private static final String TAG_AID_EC_TRANS_LIMIT = "9F12" ;
	private static final String TAG_AID_CONTACTLESSMAXTRANSAMOUNT = "9F13" ;
	private static final String TAG_AID_CONTACTLESSFLOORLIMIT = "9F14" ;
	private static final String TAG_AID_CONTACTLESSCVMAMOUNT = "9F15" ;
	private static final String TAG_AID_DEFAULT_TDOL = "9F16" ;
	private static final String TAG_AID_TERMINAL_TYPE = "9F18" ;
	private static final String TAG_AID_TERMINAL_RISKMANAGEMENTDATA = "9F19" ;
	private static final String TAG_AID_PRIORITY = "9F30" ;
	private static final String TAG_AID_TERMINAL_CAPABILITIES = "9F20" ;
	private static final String TAG_AID_TERMINAL_ADDTIONALCAPABILITIES = "9F21" ;
	private static final String TAG_AID_TERMINAL_INFO = "9F22" ;
	private byte[] m_pAID;
	private byte[] m_pAppVer;
	private int m_Priority;
	private boolean m_PartMach;
	private byte[] m_Default_DDOL;
	private byte[] m_Default_TDOL;
	private byte[] m_TAC_Denial;
	private byte[] m_TAC_Online;
	private byte[] m_TAC_Default;
	/**
	 * The int amounts, limits and percentages below are stored as plain numbers and travel as BCD
	 * of their decimal digits.
	 */
	private int m_TerminalFloorLimit;
	private int m_TresholdValue;
	private byte[] m_TerminalAcquireID;
	private int m_TargetPercentage;
	private int m_MaxTargetPercentage;
	private int m_EC_Trans_Limit;
	private int m_ContactlessMaxTransAmount;
	private int m_ContactlessFloorLimit;
	private int m_ContactlessCVMAmount;
	private byte[] m_TerminalCapabilities;
	private byte[] m_TerminalType;
	private byte[] m_TerminalRiskManagementData;
	private byte[] m_AddtionalTerminalCapabilities;
	/**
	 * This nested terminal-info block stays null until parser finds tag 9F22 or one of the
	 * delegating setters creates it. build emits 9F22 only when the block is set.
	 */
	private TerminalInfoKernel m_TerminalInfoKernel;
	
	/**
	 * Nine tags are written every time: AID, application version, priority, floor limit,
	 * threshold, EC limit and the three contactless amounts. The other tags are added only when
	 * their field is non-null, or non-zero for the two percentages, all in the order shown.
	 */
	@Override
	public byte[] build() {

		BerTlvBuilder berTlvBuilder=new BerTlvBuilder();
		
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_AID),m_pAID));
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_APP_VER),m_pAppVer));
		// The int passes through its decimal text, so a priority of 12 becomes "12" before
		// StrToBCD packs the digits. parser recovers it with getHexValue and Integer.parseInt.
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_PRIORITY),BCDHelper.StrToBCD(m_Priority+"")));
		// Partial match carries no stored value. True emits 9F03 with the single byte 0x01, and
		// false emits nothing, because parser treats the mere presence of the tag as true.
		if(m_PartMach){
			
			byte[] b=new byte[]{0x01};
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_PART_MACH),b));

		}
		if(m_Default_DDOL !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_DEFAULT_DDOL),m_Default_DDOL));
		}
		if(m_Default_TDOL !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_DEFAULT_TDOL),m_Default_TDOL));
		}
	
		if(m_TAC_Denial !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TAC_DENIAL),m_TAC_Denial));
		}
		if(m_TAC_Online !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TAC_ONLINE),m_TAC_Online));
		}
		if(m_TAC_Default !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TAC_DEFAULT),m_TAC_Default));
		}

		// Floor limit and threshold are written even when zero, because parser reads both tags
		// without a null check.
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINALFLOORLIMIT),BCDHelper.StrToBCD(m_TerminalFloorLimit+"")));
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TRESHOLDVALUE),BCDHelper.StrToBCD(m_TresholdValue+"")));
		if(m_TerminalAcquireID !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_ACQUIREID),m_TerminalAcquireID));

		}
		// A zero percentage is left out rather than encoded. parser turns an absent tag back into
		// 0, so zero survives a round trip.
		if(m_TargetPercentage !=0){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TARGETPERCENTAGE),BCDHelper.StrToBCD(m_TargetPercentage+"")));
		}
		if(m_MaxTargetPercentage !=0){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_MAXTARGETPERCENTAGE),BCDHelper.StrToBCD(m_MaxTargetPercentage+"")));
		}
	
		// These four limits are always written, even when zero, since parser needs all of their
		// tags.
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_EC_TRANS_LIMIT),BCDHelper.StrToBCD(m_EC_Trans_Limit+"")));
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_CONTACTLESSMAXTRANSAMOUNT),BCDHelper.StrToBCD(m_ContactlessMaxTransAmount+"")));
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_CONTACTLESSFLOORLIMIT),BCDHelper.StrToBCD(m_ContactlessFloorLimit+"")));       
		berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_CONTACTLESSCVMAMOUNT),BCDHelper.StrToBCD(m_ContactlessCVMAmount+"")));       
		if(m_TerminalType !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_TYPE),m_TerminalType));

		}
		if(m_TerminalCapabilities !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_CAPABILITIES),m_TerminalCapabilities));

		}
		if(m_TerminalRiskManagementData !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_RISKMANAGEMENTDATA),m_TerminalRiskManagementData));

		}
		if(m_AddtionalTerminalCapabilities !=null){
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_ADDTIONALCAPABILITIES),m_AddtionalTerminalCapabilities));

		}
		// The nested block is built first, and its whole byte string becomes the value of 9F22.
		if(m_TerminalInfoKernel !=null)
		{
			berTlvBuilder.addBerTlv(new BerTlv(new BerTag(TAG_AID_TERMINAL_INFO),m_TerminalInfoKernel.build()));

		}
		
		return berTlvBuilder.buildArray();	
		
	}

	/**
	 * input is the text that BCDHelper.StrToBCD turns into TLV bytes. This is the same form that
	 * getHexValue yields, which is how the 9F22 value is later handed to the nested parser. Tags
	 * 9F01, 9F02, 9F08, 9F09 and 9F12 to 9F15 are read without a null check, so each must be
	 * present.
	 */
	@Override
	public void parser(String input) {
		
		BerTlvParser berParser=new BerTlvParser();
		BerTlvs tlvs= berParser.parse(BCDHelper.StrToBCD(input));
		
		setM_pAID(tlvs.find(new BerTag(TAG_AID_AID)).getBytesValue());
		setM_pAppVer(tlvs.find(new BerTag(TAG_AID_APP_VER)).getBytesValue());
		// Only presence sets the flag; the byte inside 9F03 is never read.
		if(tlvs.find(new BerTag(TAG_AID_PART_MACH)) !=null){
			setM_PartMach(true);
		}else{
			setM_PartMach(false);
		}
		// If the priority tag is missing, m_Priority keeps whatever it held before.
		if(tlvs.find(new BerTag(TAG_AID_PRIORITY)) !=null){
			// Numbers come back by reading the hex text as decimal. For example, the bytes 00 10
			// 00 give "001000", which parseInt turns into 1000. A value whose hex text holds a
			// digit above 9 makes parseInt throw NumberFormatException.
			setM_Priority(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_PRIORITY)).getHexValue()));

		}
		// Optional arrays are assigned only when their tag is present, so an absent tag leaves the
		// field's earlier value in place.
		if(tlvs.find(new BerTag(TAG_AID_DEFAULT_DDOL)) !=null){
			setM_Default_DDOL(tlvs.find(new BerTag(TAG_AID_DEFAULT_DDOL)).getBytesValue());

		}
		if(tlvs.find(new BerTag(TAG_AID_DEFAULT_TDOL)) !=null){
			setM_Default_TDOL(tlvs.find(new BerTag(TAG_AID_DEFAULT_TDOL)).getBytesValue());

		}

		if(tlvs.find(new BerTag(TAG_AID_TAC_DENIAL)) !=null){
			setM_TAC_Denial(tlvs.find(new BerTag(TAG_AID_TAC_DENIAL)).getBytesValue());

		}
		if(tlvs.find(new BerTag(TAG_AID_TAC_ONLINE)) !=null){
			setM_TAC_Online(tlvs.find(new BerTag(TAG_AID_TAC_ONLINE)).getBytesValue());

		}
		if(tlvs.find(new BerTag(TAG_AID_TAC_DEFAULT)) !=null){
			setM_TAC_Default(tlvs.find(new BerTag(TAG_AID_TAC_DEFAULT)).getBytesValue());

		}
		
		setM_TerminalFloorLimit(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_TERMINALFLOORLIMIT)).getHexValue()));
		setM_TresholdValue(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_TRESHOLDVALUE)).getHexValue()));

		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_ACQUIREID)) !=null){
			setM_TerminalAcquireID(tlvs.find(new BerTag(TAG_AID_TERMINAL_ACQUIREID)).getBytesValue());

		}else{
			// When 9F17 is absent, a fixed acquirer ID is stored instead, so build emits 9F17
			// after any parse.
			setM_TerminalAcquireID(BCDHelper.StrToBCD("A00000000001"));
		}
		
		if(tlvs.find(new BerTag(TAG_AID_TARGETPERCENTAGE)) !=null){
			setM_TargetPercentage(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_TARGETPERCENTAGE)).getHexValue()));

		}else{
			// Unlike the optional arrays, an absent percentage is reset to 0, which build then
			// omits.
			setM_TargetPercentage(0);
		}
		
		if(tlvs.find(new BerTag(TAG_AID_MAXTARGETPERCENTAGE)) !=null){
			setM_MaxTargetPercentage(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_MAXTARGETPERCENTAGE)).getHexValue()));

		}else{
			setM_MaxTargetPercentage(0);
		}
		
		setM_EC_Trans_Limit(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_EC_TRANS_LIMIT)).getHexValue()));
		setM_ContactlessMaxTransAmount(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_CONTACTLESSMAXTRANSAMOUNT)).getHexValue()));
		setM_ContactlessFloorLimit(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_CONTACTLESSFLOORLIMIT)).getHexValue()));
		setM_ContactlessCVMAmount(Integer.parseInt(tlvs.find(new BerTag(TAG_AID_CONTACTLESSCVMAMOUNT)).getHexValue()));
		
		// These fields are assigned directly rather than through their setters, which only store
		// the value.
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_TYPE)) !=null)
		m_TerminalType=tlvs.find(new BerTag(TAG_AID_TERMINAL_TYPE)).getBytesValue();
		
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_CAPABILITIES)) !=null)
		m_TerminalCapabilities=tlvs.find(new BerTag(TAG_AID_TERMINAL_CAPABILITIES)).getBytesValue();
		
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_RISKMANAGEMENTDATA)) !=null)
		m_TerminalRiskManagementData=tlvs.find(new BerTag(TAG_AID_TERMINAL_RISKMANAGEMENTDATA)).getBytesValue();
		
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_ADDTIONALCAPABILITIES)) !=null)
		m_AddtionalTerminalCapabilities=tlvs.find(new BerTag(TAG_AID_TERMINAL_ADDTIONALCAPABILITIES)).getBytesValue();
		
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_ADDTIONALCAPABILITIES)) !=null)
		m_AddtionalTerminalCapabilities=tlvs.find(new BerTag(TAG_AID_TERMINAL_ADDTIONALCAPABILITIES)).getBytesValue();
		
		// A fresh TerminalInfoKernel replaces any earlier one and parses the hex text of the 9F22
		// value.
		if(tlvs.find(new BerTag(TAG_AID_TERMINAL_INFO)) !=null){
			
			m_TerminalInfoKernel=new TerminalInfoKernel();
			m_TerminalInfoKernel.parser(tlvs.find(new BerTag(TAG_AID_TERMINAL_INFO)).getHexValue());
			
		}
		
	}

	public byte[] getM_pAID() {
		return m_pAID;
	}

	public void setM_pAID(byte[] m_pAID) {
		this.m_pAID = m_pAID;
	}

	public byte[] getM_pAppVer() {
		return m_pAppVer;
	}

	public void setM_pAppVer(byte[] m_pAppVer) {
		this.m_pAppVer = m_pAppVer;
	}

	public int getM_Priority() {
		return m_Priority;
	}

	public void setM_Priority(int m_Priority) {
		this.m_Priority = m_Priority;
	}

	public boolean isM_PartMach() {
		return m_PartMach;
	}

	public void setM_PartMach(boolean m_PartMach) {
		this.m_PartMach = m_PartMach;
	}

	public byte[] getM_Default_DDOL() {
		return m_Default_DDOL;
	}

	public void setM_Default_DDOL(byte[] m_Default_DDOL) {
		this.m_Default_DDOL = m_Default_DDOL;
	}

	public byte[] getM_Default_TDOL() {
		return m_Default_TDOL;
	}

	public void setM_Default_TDOL(byte[] m_Default_TDOL) {
		this.m_Default_TDOL = m_Default_TDOL;
	}

	public byte[] getM_TAC_Denial() {
		return m_TAC_Denial;
	}

	public void setM_TAC_Denial(byte[] m_TAC_Denial) {
		this.m_TAC_Denial = m_TAC_Denial;
	}

	public byte[] getM_TAC_Online() {
		return m_TAC_Online;
	}

	public void setM_TAC_Online(byte[] m_TAC_Online) {
		this.m_TAC_Online = m_TAC_Online;
	}

	public byte[] getM_TAC_Default() {
		return m_TAC_Default;
	}

	public void setM_TAC_Default(byte[] m_TAC_Default) {
		this.m_TAC_Default = m_TAC_Default;
	}

	public int getM_TerminalFloorLimit() {
		return m_TerminalFloorLimit;
	}

	public void setM_TerminalFloorLimit(int m_TerminalFloorLimit) {
		this.m_TerminalFloorLimit = m_TerminalFloorLimit;
	}

	public int getM_TresholdValue() {
		return m_TresholdValue;
	}

	public void setM_TresholdValue(int m_TresholdValue) {
		this.m_TresholdValue = m_TresholdValue;
	}

	

	public int getM_TargetPercentage() {
		return m_TargetPercentage;
	}

	public void setM_TargetPercentage(int m_TargetPercentage) {
		this.m_TargetPercentage = m_TargetPercentage;
	}

	public int getM_MaxTargetPercentage() {
		return m_MaxTargetPercentage;
	}

	public void setM_MaxTargetPercentage(int m_MaxTargetPercentage) {
		this.m_MaxTargetPercentage = m_MaxTargetPercentage;
	}

	public int getM_EC_Trans_Limit() {
		return m_EC_Trans_Limit;
	}

	public void setM_EC_Trans_Limit(int m_EC_Trans_Limit) {
		this.m_EC_Trans_Limit = m_EC_Trans_Limit;
	}

	public int getM_ContactlessMaxTransAmount() {
		return m_ContactlessMaxTransAmount;
	}

	public void setM_ContactlessMaxTransAmount(int m_ContactlessMaxTransAmount) {
		this.m_ContactlessMaxTransAmount = m_ContactlessMaxTransAmount;
	}

	public int getM_ContactlessFloorLimit() {
		return m_ContactlessFloorLimit;
	}

	public void setM_ContactlessFloorLimit(int m_ContactlessFloorLimit) {
		this.m_ContactlessFloorLimit = m_ContactlessFloorLimit;
	}

	public int getM_ContactlessCVMAmount() {
		return m_ContactlessCVMAmount;
	}

	public void setM_ContactlessCVMAmount(int m_ContactlessCVMAmount) {
		this.m_ContactlessCVMAmount = m_ContactlessCVMAmount;
	}

	public byte[] getM_TerminalCapabilities() {
		return m_TerminalCapabilities;
	}

	public void setM_TerminalCapabilities(byte[] m_TerminalCapabilities) {
		this.m_TerminalCapabilities = m_TerminalCapabilities;
	}

	

	public byte[] getM_TerminalType() {
		return m_TerminalType;
	}

	public byte[] getM_TerminalRiskManagementData() {
		return m_TerminalRiskManagementData;
	}

	public byte[] getM_AddtionalTerminalCapabilities() {
		return m_AddtionalTerminalCapabilities;
	}

	public void setM_TerminalType(byte[] m_TerminalType) {
		this.m_TerminalType = m_TerminalType;
	}

	public void setM_TerminalRiskManagementData(byte[] m_TerminalRiskManagementData) {
		this.m_TerminalRiskManagementData = m_TerminalRiskManagementData;
	}

	public void setM_AddtionalTerminalCapabilities(byte[] m_AddtionalTerminalCapabilities) {
		this.m_AddtionalTerminalCapabilities = m_AddtionalTerminalCapabilities;
	}

	/**
	 * The delegating getters return null when no nested block exists and never create one.
	 */
	public byte[] getM_TerminalID() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_TerminalID();
		}
		return null;
	}

	

	/**
	 * The delegating setters create the nested block on first use. After any one of them runs,
	 * build emits 9F22 even if the other terminal-info fields were never set.
	 */
	public void setM_TerminalID(byte[] m_TerminalID) {
		
		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_TerminalID(m_TerminalID);
	}

	public byte[] getM_TerminalCountryCode() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_TerminalCountryCode();
		}
		return null;
	}

	public void setM_TerminalCountryCode(byte[] m_TerminalCountryCode) {
		
		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_TerminalCountryCode(m_TerminalCountryCode);
	}

	public byte[] getM_Merchant_ID() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Merchant_ID();
		}
		return null;
	}

	public void setM_Merchant_ID(byte[] m_Merchant_ID) {
		
		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Merchant_ID(m_Merchant_ID);
	}

	public byte[] getM_Merchant_Category_Code() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Merchant_Category_Code();
		}
		return null;
	}

	public void setM_Merchant_Category_Code(byte[] m_Merchant_Category_Code) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Merchant_Category_Code(m_Merchant_Category_Code);
	}

	public byte[] getM_Merchant_Location() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Merchant_Location();
		}
		return null;
	}

	public void setM_Merchant_Location(byte[] m_Merchant_Location) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Merchant_Location(m_Merchant_Location);
	}

	public byte[] getM_Trans_Currency_Code() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Trans_Currency_Code();
		}
		return null;
	}

	public void setM_Trans_Currency_Code(byte[] m_Trans_Currency_Code) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Trans_Currency_Code(m_Trans_Currency_Code);
	}

	public byte[] getM_Trans_Ref_Currency_Code() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Trans_Ref_Currency_Code();
		}
		return null;
	}

	public void setM_Trans_Ref_Currency_Code(byte[] m_Trans_Ref_Currency_Code) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Trans_Ref_Currency_Code(m_Trans_Ref_Currency_Code);
	}

	public byte[] getM_Trans_Currency_Exp() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Trans_Currency_Exp();
		}
		return null;
	}

	public void setM_Trans_Currency_Exp(byte[] m_Trans_Currency_Exp) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Trans_Currency_Exp(m_Trans_Currency_Exp);
	}

	public byte[] getM_Trans_Ref_Currency_Exp() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_Trans_Ref_Currency_Exp();
		}
		return null;
	}

	public void setM_Trans_Ref_Currency_Exp(byte[] m_Trans_Ref_Currency_Exp) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_Trans_Ref_Currency_Exp(m_Trans_Ref_Currency_Exp);
	}

	public byte[] getM_TerminalEntryMode() {
		
		if(m_TerminalInfoKernel !=null){
			return m_TerminalInfoKernel.getM_TerminalEntryMode();
		}
		return null;
	}

	public void setM_TerminalEntryMode(byte[] m_TerminalEntryMode) {

		if(m_TerminalInfoKernel ==null){
			m_TerminalInfoKernel=new TerminalInfoKernel();
		}
		m_TerminalInfoKernel.setM_TerminalEntryMode(m_TerminalEntryMode);
	}

	/**
	 * This field is non-null after any parser call, because absence of 9F17 stores the fixed
	 * default.
	 */
	public byte[] getM_TerminalAcquireID() {
		return m_TerminalAcquireID;
	}

	public void setM_TerminalAcquireID(byte[] m_TerminalAcquireID) {
		this.m_TerminalAcquireID = m_TerminalAcquireID;
	}

	/**
	 * Only the AID is shown, rendered by bcdToString over its full length, so m_pAID must be set
	 * before this is called.
	 */
	@Override
	public String toString() {
		
		return "[AID ="+ BCDHelper.bcdToString(m_pAID, 0, m_pAID.length) +"]";
	}
	
	
	
}
