/*
 * Runs a card transaction through the native BwKernel and answers the kernel's callback requests.
 * KernelStart asks the handle to power on a reader and records which interface found the card. It
 * builds the start message from mTransaction and passes it to BwKernel.StartKernel or
 * ReadCardLogFun, then loops again while certain results set the restart flag.
 * CallbackProcessKernel dispatches on a command byte: most inputs are turned into bytes with
 * BCDHelper.StrToBCD and parsed as BER-TLV, and replies are TLV built and returned through
 * BCDHelper.bcdToString, or null. The shared KernelCommand flags link the two: callbacks such as
 * DisplayTransReport and TransmitApduKernel set them, and the loop reads them after each kernel
 * run. setKernelHandle and setKernelTrans must come before KernelStart, and setKernelILoadParam
 * too when the AMEX or RuPay flag is on.
 */
package com.gardatia.jni;

import android.util.Log;

import com.gardatia.fun.KernelApp;
import com.gardatia.jni.cmd.DetectCard;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.KernelType;
import com.gardatia.jni.entity.RuPayParameter;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;
import com.gardatia.jni.param.OutcomeParameterSet;
import com.gardatia.jni.param.UserInterfaceRequestData;
import com.gardatia.jni.param.app.MuitlAppParam;
import com.gardatia.jni.param.pin.PINParam;
import com.gardatia.jni.param.pin.PINParamResult;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;
import com.gardatia.tool.tlv.HexUtil;

import java.math.BigInteger;

/**
 * 回调处理
 */
public class KernelFun implements IKernelFun{
	private final static String TAG = "KernelFun";
	/**
	 * Optional handler: every use is null-checked, and several callbacks fall back to a default
	 * reply or do nothing when it is unset.
	 */
	private ICertificationHandle mCertificationHandle;
	/**
	 * Device and UI handle, used with no null check, so it must be set before KernelStart or any
	 * callback that reaches it.
	 */
	private IKernelHandle mHandle;
	/**
	 * Transaction data that KernelStart builds into the kernel input; a 0x41 kernel result
	 * replaces it with a new object.
	 */
	private StartKernel mTransaction;
	private DetectCard mDetectCard;
	/**
	 * Flags shared by the KernelStart loop and the callbacks; created once here and partly reset
	 * on every KernelStart entry.
	 */
	private KernelCommand mKernelCommand=new KernelCommand();
	/**
	 * Only read by KernelStart when the AMEX or RuPay flag is on.
	 */
	private ILoadParam mLoadParam;

	/**
	 * Clears the restart, PICC-close and kernel-type flags on entry, so nothing left from an
	 * earlier run carries over. It then applies a contactless amount limit and repeats power-on,
	 * detection and a kernel run until no result asks for a restart.
	 */
	@Override
	public void KernelStart(byte[] pucInData,byte[] pucOutData) {

		mKernelCommand.setKernelPiccClose(false);
		mKernelCommand.setKernelRestart(false);
		mKernelCommand.setRestartTransact(false);
		mKernelCommand.setKernelType(KernelType.NotKernel);
		//非接限额检查
		if(KernelApp.RunKernelAMEX){
			AmexParameter  tempAmexParameter = mLoadParam.getAmexParameter();
			// The amount text must be decimal digits, otherwise the BigInteger constructor throws
			// NumberFormatException.
			BigInteger tempaomunt = new BigInteger(mTransaction.getTransAmt(), 10);
			// The limit is inclusive. For example, amount "5000" with a limit of 5000 gives
			// compareTo 0, so message 0x1C is shown and KernelStart returns before any reader is
			// powered on.
			if(tempAmexParameter.getM_RiskParam_Default().isM_ActiveCTLCheck()&&tempaomunt.compareTo(BigInteger.valueOf(tempAmexParameter.getM_RiskParam_Default().getM_ContactlessTransLimit())) >= 0){
				Log.e(null, "need the other transchanel");
				UserInterfaceRequestData data=new UserInterfaceRequestData();
				data.MessageIdentifier=(byte) 0x1C;
				mHandle.showMsg(data, 100);
				return ;
			}

		}
		else if(KernelApp.RunKernelRUPYA){
			RuPayParameter    tempRupayParameter = mLoadParam.getRuPayParameter();
			BigInteger tempaomunt = new BigInteger(mTransaction.getTransAmt(), 10);
			// Unlike AMEX, RuPay over the limit does not stop the transaction. It sets PICC close,
			// so the first cmd_PowerOn in the loop is called with true as its second argument.
			if(tempRupayParameter.isM_ActiveCTLCheck()&&tempaomunt.compareTo(BigInteger.valueOf(tempRupayParameter.getM_ContactlessTransLimit())) >= 0){
				Log.e(null, "need the other transchanel");
					mKernelCommand.setKernelPiccClose(true);
			}
		}
		// Each detected card state clears the restart flag, so the loop ends unless a kernel
		// result or a callback sets it again during this pass.
		do {

			// The first cmd_PowerOn argument is true only on passes after a restart, never on the
			// first pass.
			if(!mKernelCommand.isKernelPiccClose()){
				//判断该笔交易是中断后重新开始交易
				if(mKernelCommand.isRestartTransact()){
					mDetectCard = mHandle.cmd_PowerOn(true,false);
				}else{
					mDetectCard  = mHandle.cmd_PowerOn(false,false);
				}

			}else{
				//关闭非接寻卡
				mDetectCard  = mHandle.cmd_PowerOn(false,true);

				// The close request is consumed once; the next pass polls with the second argument
				// false again.
				mKernelCommand.setKernelPiccClose(false);
			}

			//卡片如果被取走了，结果为null

			if(mDetectCard == null){
				// Returns without running the kernel, and leaves the flags as they are.
				return ;
			}
			
			//设置检测卡类型
			switch (mDetectCard.getState()) {
				// 芯片卡
				case 80://CONTACT CARD
					mKernelCommand.setRestartTransact(false);
					mKernelCommand.setDetectMold(1);
					mTransaction.setTransExecuteMode(61);
					mTransaction.setTransEmvSimple(mDetectCard.isTransEmvSimple());
					break;
				// 磁条卡
				case 81:
					mKernelCommand.setRestartTransact(false);
					mKernelCommand.setDetectMold(2);
					{
					mTransaction.setTransFallback(mDetectCard.isTransFallback());
					}
					mTransaction.setTransExecuteMode(62);
					mTransaction.setTransMSG(mDetectCard.getTransMagTrack2());
					break;
				// 非接触
				case 82:
					mKernelCommand.setRestartTransact(false);
					mKernelCommand.setDetectMold(4);
					mTransaction.setTransExecuteMode(60);
					// A contactless detection may carry its own amount, which then overrides the
					// transaction amount.
					if(mDetectCard.getTransAmt()!=null)
						mTransaction.setTransAmt(mDetectCard.getTransAmt());
					break;
				default:
					return ;
			}


			// Built after the detection switch, so the mode, fallback, track and amount values set
			// above go into the kernel input.
			byte[] KernelData = mTransaction.build();

			// Card-log path: a positive length copies that many bytes out of pucOutData and
			// reports them with message 0x03. A result of -29 gives 0x40, -9 gives 0x38 and any
			// other non-positive result gives 0x1C. With the restart flag already cleared, the
			// non-positive cases end the loop.
			if(mTransaction.isReadCardLog()){
				//读取卡片交易日志
				int pusOutLen2 = BwKernel.ReadCardLogFun(KernelData.length,KernelData,pucOutData);
				UserInterfaceRequestData data=new UserInterfaceRequestData();
				// The log path has no outcome from the kernel, so an all-zero 8-byte outcome set
				// is passed.
				OutcomeParameterSet outcomeset = new OutcomeParameterSet(new byte[8]);
				if(pusOutLen2 > 0)
				{
					data.MessageIdentifier=(byte) 0x03;
					byte[] bs=new byte[pusOutLen2];
					System.arraycopy(pucOutData, 0, bs, 0, pusOutLen2);
					mHandle.DisplayTransReport(data, outcomeset, bs);
					return ;
				}	
				else if(pusOutLen2 == -29){		
					data.MessageIdentifier=(byte) 0x40;
					byte[] bs = new byte[10];
					mHandle.DisplayTransReport(data, outcomeset, bs);
				}else{
					if(pusOutLen2 == -9)	
						data.MessageIdentifier = 0x38;
					else
						data.MessageIdentifier=(byte) 0x1C;
					byte[] bs = new byte[10];
					mHandle.DisplayTransReport(data, outcomeset, bs);
				}

			}else{
				//回调EMV内核，交易启动
				int pusOutLen2 = BwKernel.StartKernel(KernelData.length,KernelData,pucOutData);
				// 0x61 shows message 0x20, waits 1.2 s and sets restart, so the next pass powers
				// on with a first argument of true.
				if(pusOutLen2 == 0x61)
				{
					UserInterfaceRequestData data=new UserInterfaceRequestData();
					data.MessageIdentifier = 0x20;

					mHandle.showMsg(data, 100);
					try {
	    	            // sleep
	    	            Thread.sleep(1200);
	    	        }
					catch (InterruptedException e) 
	    	        {
	    	            e.printStackTrace();
	    	        } 
					data.MessageIdentifier = 0x1E;
					mKernelCommand.setRestartTransact(true);
				}
				else if(pusOutLen2 == 0x41)
				{
					// 0x41 parses the bytes just sent back into a new StartKernel and sets kernel
					// start 51 on it. Because it replaces mTransaction, the next pass's build()
					// carries that value.
					mTransaction = new StartKernel();
					mTransaction.parser(BCDHelper.bcdToString(KernelData, 0, KernelData.length));
					mTransaction.setTransKernelStart(51);

					KernelData = mTransaction.build();
					mKernelCommand.setRestartTransact(true);

					try {
	    	            // sleep
	    	            Thread.sleep(1300);
	    	        }
					catch (InterruptedException e) 
	    	        {
	    	            e.printStackTrace();
	    	        } 
				}
				else if(pusOutLen2 == 0x5C || pusOutLen2 == 0x5D)
				{
					// 0x5C or 0x5D restarts unless the MIR flag is on; the 1.5 s wait happens
					// either way.
					if(!KernelApp.RunKernelMIR)
					{
						mKernelCommand.setRestartTransact(true);
					}

					try {
	    	            // sleep
	    	            Thread.sleep(1500);
	    	        }
					catch (InterruptedException e) 
	    	        {
	    	            e.printStackTrace();
	    	        } 
					
				}
				else if(pusOutLen2 == 0x1F)
				{
					// 0x1F restarts unless the MIR flag is on or the 0xe3 callback selected the
					// AMEX kernel during this run. The kernel type was reset to NotKernel at
					// entry.
					if(!KernelApp.RunKernelMIR && mKernelCommand.getKernelType() != KernelType.AmexKernel)
					{
						mKernelCommand.setRestartTransact(true);
					}
					try {
	    	            // sleep
	    	            Thread.sleep(1500);
	    	        }
					catch (InterruptedException e) 
	    	        {
	    	            e.printStackTrace();
	    	        } 
				}

				// The kernel-restart flag comes from DisplayTransReport (message 0x08 on
				// contactless) or from TransmitApduKernel (result -1 on contactless). It is
				// consumed here, and message 0x1C is shown unless the AMEX flag is on.
				if(mKernelCommand.isKernelRestart()){
					mKernelCommand.setKernelRestart(false);
					if(!KernelApp.RunKernelAMEX)
					{
						UserInterfaceRequestData data=new UserInterfaceRequestData();
						data.MessageIdentifier = 0x1C;

						mHandle.showMsg(data, 100);
						try {
							Thread.sleep(100);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					mKernelCommand.setRestartTransact(true);
				}
			}	

		} while (mKernelCommand.isRestartTransact());

	}

	/**
	 * Clears only the restart flag; KernelStart resets the other flags itself on entry.
	 */
	@Override
	public void KernelClear() {
		mKernelCommand.setRestartTransact(false);
		return ;
	}


	/**
	 * Shows a single message identifier, passing 200 as showMsg's second argument.
	 */
	private void ShowView(byte  MessageIdentifier)
	{
		UserInterfaceRequestData data=new UserInterfaceRequestData();
		data.MessageIdentifier = MessageIdentifier;
		mHandle.showMsg(data, 200);
	}



	/**
	 * Dispatches one kernel callback and returns the reply text. Cases that only display or notify
	 * return null, as do unknown commands.
	 */
	@Override
	public String CallbackProcessKernel(int cmd,byte[] DateIn,int DateInLen) {
		BerTlvParser BerparserBuilder = new BerTlvParser();
		
		// byteValue keeps only the low 8 bits, which is why each case label is cast to byte. For
		// example, cmd 212 (0xd4) becomes -44 and matches (byte) 0xd4, and so would 0x1d4.
		Integer integer=new Integer(cmd);
		switch (integer.byteValue()) {
				//应用选择确认
				case (byte) 0xa0:
					return SelectAppConfirm(DateIn);
				//获取交易日志金额
				case (byte) 0xdf:
					// Needs the certification handle and both the DF15 and DF16 tags. The amount
					// it returns is written as decimal text, converted with StrToBCD and returned
					// in DF17.
					if(mCertificationHandle!=null){
						BerTlvs BerParserTL = new BerTlvParser().parse(BCDHelper.StrToBCD(new String(DateIn)));
						int amount = mCertificationHandle.GetLogAmount(BerParserTL.find(new BerTag("DF15")).getTextValue(),
								BerParserTL.find(new BerTag("DF16")).getTextValue());
						BerTlvBuilder BerBulider = new BerTlvBuilder();
						BerBulider.addBytes(new BerTag("DF17"), BCDHelper.StrToBCD(String.valueOf(amount)));
						return BCDHelper.bcdToString(BerBulider.buildArray(), 0, BerBulider.buildArray().length);
					}
					return null;
				//获取伪随机数（UNPREDICTABLE NUMBER）
				case  (byte) 0xd1:
					// The DF03 value is the length, in bytes, of the random number the kernel asks
					// for.
					BerTlvs BerParserTL4 = BerparserBuilder.parse(BCDHelper.StrToBCD(new String(DateIn)));
					BerTlv berderTlv4=BerParserTL4.find(new BerTag("DF03"));
					return RequestUnpredicatableNumber(berderTlv4.getIntValue());
				//获取当前非接设备
				case (byte) 0xd2:
				{
					// DF04 is 82 when there is no certification handle or when
					// cmd_GetCurrentPiccDev returns true, and 80 otherwise.
					BerTlvBuilder tlvBuilder = new BerTlvBuilder();
					if(mCertificationHandle!=null){
						if(mCertificationHandle.cmd_GetCurrentPiccDev())
						tlvBuilder.addBytes(new BerTag("DF04"), HexUtil.parseHex("82"));
						else
					    tlvBuilder.addBytes(new BerTag("DF04"), HexUtil.parseHex("80"));
					}
					else
						tlvBuilder.addBytes(new BerTag("DF04"), HexUtil.parseHex("82"));
				byte[] bcdbuffer = tlvBuilder.buildArray();
				String front=BCDHelper.bcdToString(bcdbuffer, 0, bcdbuffer.length);
				return front;
				}
				//非接提示信息
				case (byte) 0xd3:
					Log.e("KernelFun", "CMD_DISPLAY_UIRD_MSG" + new String(DateIn));
					
					// Passes the parsed TLV to DisplayUirdMsg and returns null.
					BerTlvs BerParserTL2 = BerparserBuilder.parse(BCDHelper.StrToBCD(new String(DateIn)));
					DisplayUirdMsg(BerParserTL2);
					break;
				//显示交易报告
				case (byte) 0xd4:
					Log.e("KernelFun", "CMD_DISPLAY_TRANS_REPORT len"+DateInLen);				
					DisplayTransReport(BCDHelper.StrToBCD(new String(DateIn)));
					break;  
				//金融交易请求
				case (byte) 0xd5:
					Log.e("KernelFun", "CMD_TRANSACTION_FINACIAL_REQUEST len" + DateInLen);
					return TransactionFinacialRequset(BCDHelper.StrToBCD(new String(DateIn)));
				//联机授权请求
				case (byte) 0xd6:
					Log.e("KernelFun", "CMD_TRANSACTION_AUTH_REQUSET len" + DateInLen);
					// Without a certification handle, an authorization request is served by the
					// same path as a financial request.
					if(mCertificationHandle==null)
						return TransactionFinacialRequset(BCDHelper.StrToBCD(new String(DateIn)));
					return mCertificationHandle.TransactionAuthRequset(BCDHelper.StrToBCD(new String(DateIn)));
				//二次寻卡
				case (byte) 0xd7:
					Log.e("KernelFun", "CMD_SECOND_TAP_CARD len" + DateInLen);
					// DF08 must hold at least three bytes. Each byte equal to 0x01 turns on the
					// matching argument of SecondTapCard.
					BerTlvs BerParserTL3 = BerparserBuilder.parse(BCDHelper.StrToBCD(new String(DateIn)));
					BerTlv berTlv=BerParserTL3.find(new BerTag("DF08"));
					return SecondTapCard(berTlv.getBytesValue()[0] == 0x01,
							berTlv.getBytesValue()[1] == 0x01,
							berTlv.getBytesValue()[2] == 0x01);
				//联机PIN输入
				case (byte) 0xd8:
					return GetOnlinePin(DateIn);
				//脱机明文PIN输入
				case (byte) 0xd9:
					return GetPlainTextPin(DateIn);
				//脱机密文PIN输入
				case (byte) 0xda:
					return GetOfflineCipherPin(DateIn);
				//应用选择失败
				case (byte) 0xdb:
					return SelectApplicationErr(DateIn);
				//终端应用选择
				case (byte) 0xdc:
					return SelectApplication(DateIn);
				//显示卡号
				case (byte) 0xdd:
					return DisplayPan(DateIn);
				//发送APDU
				case  (byte) 0xe2:
					BerTlvs BerParserTL5 = BerparserBuilder.parse(BCDHelper.StrToBCD(new String(DateIn)));
					// The DF01 value is sent to the card unchanged as the command APDU.
					BerTlv berderTlv5=BerParserTL5.find(new BerTag("DF01"));
					return TransmitApduKernel(berderTlv5.getBytesValue());	
				//选择内核
				case (byte) 0xe3:
					BerTlvs BerParserTL6 = BerparserBuilder.parse(BCDHelper.StrToBCD(new String(DateIn)));
					BerTlv berderTlv6=BerParserTL6.find(new BerTag("DF0F"));
					
					// Values outside 1 to 8 leave NotKernel. The result is both stored in
					// KernelCommand, where the 0x1F case in KernelStart reads it, and passed to
					// the handle.
					KernelType kernelMode = KernelType.NotKernel;
					
					Log.d("KernelFun", "kernelMode:"+berderTlv6.getIntValue());					
					
					switch(berderTlv6.getIntValue())
					{
					case 0x01:
						kernelMode = KernelType.QuicsKernel;
						break;
					case 0x02:
						kernelMode = KernelType.QvsdcKernel;
						break;
					case 0x03:
						kernelMode = KernelType.MastrtKernel;	
						break;
					case 0x04:
						kernelMode = KernelType.DiscoveKernel;
						break;
					case 0x05:
						kernelMode = KernelType.AmexKernel;
						break;	
					case 0x06:
				  		kernelMode = KernelType.JCBKernel;
				  		break;		
					case 0x07:
						kernelMode = KernelType.MirKernel;
						break;
					case 0x08:
						kernelMode = KernelType.RupayKernel;
						break;
					}
					mKernelCommand.setKernelType(kernelMode);
					mHandle.TransactionKernelMode(kernelMode);
					break;
				//冲正通知
				case (byte) 0xe4:
					// The reversal, advice and confirmation notices are dropped when no
					// certification handle is set.
					if(mCertificationHandle!=null)
					mCertificationHandle.TransactionReversal(BCDHelper.StrToBCD(new String(DateIn)));
					break;
				//联机通知
				case (byte) 0xe5:
					if(mCertificationHandle!=null)
					mCertificationHandle.TransactionOnlineAdvice(BCDHelper.StrToBCD(new String(DateIn)));
					break;
				//交易确认
				case (byte) 0xe6:
					if(mCertificationHandle!=null)
					mCertificationHandle.TransactionFinancialConfirmation(BCDHelper.StrToBCD(new String(DateIn)));					
					break;  
				//批数据采集
				case (byte) 0xe7:
					// 0xe7 and 0xe8 both go to batch data capture, told apart only by the first
					// argument, -25 or -24.
					if(mCertificationHandle!=null)
					mCertificationHandle.TransactionBatchdatacapture(-25,BCDHelper.StrToBCD(new String(DateIn)));					
					break;
				//批数据采集
				case (byte) 0xe8:
					if(mCertificationHandle!=null)
					mCertificationHandle.TransactionBatchdatacapture(-24,BCDHelper.StrToBCD(new String(DateIn)));					
					break;
				//发卡行参考
				case (byte) 0xe9:
					return IssuerReferral(DateIn);
				default:
					break;
				}
		return null;
	}
	
	/**
	 * Skipped while a kernel restart is pending, so a report from a run about to be restarted is
	 * not shown.
	 */
	public void DisplayTransReport(byte[]  bs){
		if (mKernelCommand.isKernelRestart()) {			
			return;
		}
		
		BerTlvParser BerParserTL = new BerTlvParser();
		BerTlvs BerParserTL2 = BerParserTL.parse(bs);
		
		// Needs tags 9F72 (outcome set), 9F71 (report bytes) and 9F73 (UI request data).
		BerTlv front=BerParserTL2.find(new BerTag("9F72"));
		OutcomeParameterSet outcomeset = new OutcomeParameterSet(front.getBytesValue());
		BerTlv front2=BerParserTL2.find(new BerTag("9F71"));
		front=BerParserTL2.find(new BerTag("9F73"));
		UserInterfaceRequestData data = new UserInterfaceRequestData(front.getBytesValue());
		// Outside certification mode, identifiers 0x1A and 0x1B become 0x04 when the outcome
		// status is 0x30 and 0x03 when it is 0x10. Any other status keeps the original identifier.
		if(!KernelApp.RunKernelCertification)
		{
			if(data.MessageIdentifier == 0x1A || data.MessageIdentifier == 0x1B)
			{
				if(outcomeset.Status == 0x30)
				{
					data.MessageIdentifier = 0x04;
				}
				else if(outcomeset.Status == 0x10)
				{
					data.MessageIdentifier = 0x03;
				}				
			}
		}			
		
		mHandle.DisplayTransReport(data, outcomeset, front2.getBytesValue());
		
		//非接交易时，根据提示决定重新开始或关闭非接
		if( mKernelCommand.getDetectMold() == 4 && !KernelApp.RunKernelEMV )
		{
			if( data.MessageIdentifier == 0x08 )
			{
				mKernelCommand.setKernelRestart(true);//通知RESTART
				return;
			}
			else if( !KernelApp.RunKernelDISCOVE &&  data.MessageIdentifier == 0x1D )
				mKernelCommand.setKernelPiccClose(true);
		}
	}

	/**
	 * 二次寻卡，重新请求卡片
	 * 
	 * @param bs1
	 * @param bs2
	 * @param bs3
	 * @return
	 */
	public String SecondTapCard(boolean bs1,boolean bs2,boolean bs3){

		// On contactless, shows message 0x21 and waits 1.5 s before polling for the card again.
		if (mKernelCommand.getDetectMold() == 4) {			
			ShowView((byte) 0x21);
			try {
	            // sleep
	            Thread.sleep(1500);
	        }
			catch (InterruptedException e) 
	        {
	            e.printStackTrace();
	        } 
		}	
		BerTlvBuilder builder = new BerTlvBuilder();
		// A null card gives a null reply. Otherwise DF08 gets one byte set to 01 for the detected
		// state: 010000 for 80, 000100 for 82 and 000001 for 81. Only the 81 reply also carries
		// DF09 with the track 2 text bytes.
		DetectCard card = mHandle.cmd_PowerOn_SecondTapCard(bs1, bs2, bs3);
		if (card == null) {
			return null;
		}
		switch (card.getState()) {
		case 80:
			builder.addBytes(new BerTag("DF08"), HexUtil.parseHex("010000"));
			byte[] AA=builder.buildArray();
			return BCDHelper.bcdToString(AA, 0, AA.length);
		case 81:
			builder.addBytes(new BerTag("DF08"), HexUtil.parseHex("000001"));
			builder.addBerTlv(new BerTlv(new BerTag("DF09"), card.getTransMagTrack2().getBytes()));
			byte[] AA1=builder.buildArray();
			return BCDHelper.bcdToString(AA1, 0, AA1.length);
		case 82:
			UserInterfaceRequestData data=new UserInterfaceRequestData();
	       data.MessageIdentifier = (byte) 0x1B;
	       data.Status=(byte) 0x03;
		   mHandle.showMsg(data, 200);
			builder.addBytes(new BerTag("DF08"), HexUtil.parseHex("000100"));
			byte[] AA2=builder.buildArray();
			return BCDHelper.bcdToString(AA2, 0, AA2.length);
		default:
			return null;
		}
	}

	/**
     * 请求伪随机数
     *
     * @param iRandomLen
     */
    public String RequestUnpredicatableNumber(int iRandomLen) {
        // Any non-zero result from cmd_GetRandom makes the reply null.
        byte[] pucRandomNum = new byte[iRandomLen];
        int nRet = mHandle.cmd_GetRandom(iRandomLen, pucRandomNum);
        if (nRet != 0)
            return null;
        Log.e(TAG,"随机数"+BCDHelper.bcdToString(pucRandomNum, 0, iRandomLen));
        return BCDHelper.bcdToString(pucRandomNum, 0, iRandomLen);
    }
	
	/**
     * Send Kernel Data To Card
     *
     * @param bs
     * @return
     */
    public String TransmitApduKernel(byte[] bs) {
        String stringString = null;
        BerTlvBuilder builder = new BerTlvBuilder();
		// The response is read into a fixed 512-byte buffer, and pusApduLen receives the two bytes
		// that go into DF07.
		byte[] pApduBuff = new byte[512];
        byte[] pusApduLen = new byte[2];
        byte[] pApduData;
        int nOutLen = bs.length;

        Log.e("APDU", "T - len " + bs.length);

        // The interface is chosen from the detect mold set in KernelStart: 4 uses contactless, any
        // other value uses contact.
        if (mKernelCommand.getDetectMold() == 4) // PICC
        {
            nOutLen = mHandle.cmd_PiccApduTransmit(bs, nOutLen, pApduBuff, pusApduLen);
        } else {
            nOutLen = mHandle.cmd_IccApduTransmit(bs, nOutLen, pApduBuff, pusApduLen);
        }
        // Both -2 and -1 reply with only DF05 set to 01. On contactless, -1 also asks KernelStart
        // to restart.
        if (nOutLen == -2) {
            builder.addHex(new BerTag("DF05"), "01");
            pApduData = builder.buildArray();
            stringString = BCDHelper.bcdToString(pApduData, 0, pApduData.length);
            return stringString;
        } else if (nOutLen == -1) {
            if (mKernelCommand.getDetectMold() == 4) {
                mKernelCommand.setKernelRestart(true);// 通知RESTART
            }
            builder.addHex(new BerTag("DF05"), "01");
            pApduData = builder.buildArray();
            stringString = BCDHelper.bcdToString(pApduData, 0, pApduData.length);
            return stringString;
        }

        // A positive length puts that many response bytes in DF06; for example, a result of 5
        // gives a 5-byte DF06. Zero, or a negative other than -1 and -2, gives an empty DF06. DF07
        // is added in both cases.
        if (nOutLen > 0) {
            int pusOutLen = nOutLen;
            byte[] pApduResp = new byte[pusOutLen];
            System.arraycopy(pApduBuff, 0, pApduResp, 0, pusOutLen);
            builder.addBytes(new BerTag("DF06"), pApduResp);
            pApduData = new byte[pusOutLen + 2];
            System.arraycopy(pApduBuff, 0, pApduData, 0, pusOutLen);
            pApduData[pusOutLen] = pusApduLen[0];
            pApduData[pusOutLen + 1] = pusApduLen[1];
        } else {
            pApduData = new byte[2];
            pApduData[0] = pusApduLen[0];
            pApduData[1] = pusApduLen[1];
            builder.addBytes(new BerTag("DF06"), new byte[] {});
        }

        Log.e("APDU", "C - len " + pApduData.length);

        builder.addBytes(new BerTag("DF07"), pusApduLen);
        // The reply is rebuilt from the builder here, so only the DF06 and DF07 tags are returned.
        pApduData = builder.buildArray();
        stringString = BCDHelper.bcdToString(pApduData, 0, pApduData.length);
        return stringString;
    }
	
	public void DisplayUirdMsg(BerTlvs bs){

		// Only tag 9F73 is used; when it is absent nothing is shown.
		BerTlv DF73 = bs.find(new BerTag("9F73"));
		if( DF73 == null )
			return ;
		UserInterfaceRequestData data = new UserInterfaceRequestData( DF73.getBytesValue() );
		mHandle.showMsg( data, 0 );
	}
	
	/**
	 * 金融交易请求
	 * @param bs
	 * @return
	 */
	public String TransactionFinacialRequset(byte[] bs){
		// Forwards the request bytes unchanged and returns the handle's reply, which may be null.
		String AA=mHandle.TransactionFinacialRequset(bs);
		Log.e(TAG, "TransactionAuthRequset   "+(AA == null ? "null" : "len " + AA.length()));
		return AA;
	}

	/**
	 * 显示卡号，由UI确认
	 * 
	 * @param inputData
	 * @return
	 */
	private String DisplayPan(byte[] inputData) {
		String CardPan = null;
		BerTlvParser parser = new BerTlvParser();
		// The PAN is the DF60 value read as text. The reply is DF61 holding StrToBCD of "0", and
		// it is sent only when a PAN is present and the handle confirms it; otherwise the reply is
		// null.
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(new String(inputData)));
		BerTlv tlvs1 = tlvs.find(new BerTag("DF60"));
		if (tlvs1 != null) {
			CardPan = new String(tlvs.find(new BerTag("DF60")).getBytesValue());
		}

		if ((CardPan != null) && (mHandle.DisplayPan(CardPan))) {
			BerTlvBuilder builder = new BerTlvBuilder();
			// 0-确认
			builder.addBerTlv(new BerTlv(new BerTag("DF61"), BCDHelper.StrToBCD(new StringBuilder().append(0)
					.toString())));
			byte[] data = builder.buildArray();
			return BCDHelper.bcdToString(data, 0, data.length);
		} else
			return null;
	}

		private String IssuerReferral( byte[] inputData )
		{

	        String CardPan = null;
	        BerTlvParser parser = new BerTlvParser();
	        // Same shape as DisplayPan, but the confirmation comes from the handle's
	        // IssuerReferral.
	        BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(new String(inputData)));
	        BerTlv tlvs1 = tlvs.find(new BerTag("DF60"));
	        if (tlvs1 != null) {
	            CardPan = new String(tlvs.find(new BerTag("DF60")).getBytesValue());
	        }

	        if ((CardPan != null) && (mHandle.IssuerReferral(CardPan))) {
	            BerTlvBuilder builder = new BerTlvBuilder();
	            // 0-确认
	            builder.addBerTlv(new BerTlv(new BerTag("DF61"), BCDHelper.StrToBCD(new StringBuilder().append(0)
	                    .toString())));
	            byte[] data = builder.buildArray();
	            return BCDHelper.bcdToString(data, 0, data.length);
	        } else
	            return null;

		}
		
		/**
		 * 选择AID应用(TLV)
		 * @param bs
		 * @return
		 */
		private String SelectApplication( byte[] bs )
		{
			Log.d(TAG, "SelectApplication:"+new String(bs));
			String returnOut = null;

    		MuitlAppParam muitlAppParam = new MuitlAppParam();
			// The handle returns the chosen index; a negative value means no choice and gives a
			// null reply. Otherwise the index is stored and the parameters are rebuilt for the
			// kernel.
			muitlAppParam.parser( new String(bs) );
			
			Log.d(TAG, "muitlAppParam:"+muitlAppParam.toString());
			
			int m_selApp = mHandle.showMuitlApp(muitlAppParam );

			if( m_selApp >= 0 )
			{
				muitlAppParam.setM_MutilSelectIdx( m_selApp );
				
				returnOut = BCDHelper.bcdToString( muitlAppParam.build(), 0, muitlAppParam.build().length );
			}
			
			return returnOut;
		}

		private String SelectAppConfirm( byte[] bs )
		{
			Log.d(TAG, "SelectAppConfirm:"+new String(bs));
			// The handle's string is returned unchanged as the kernel reply.
			return mHandle.showSelectAppConfirm(BCDHelper.StrToBCD(new String(bs)));

		}
		
		private String SelectApplicationErr( byte[] DateIn )
		{
						
			int rest = -1;
			
			// Only a true result from TryOtherApplication produces a reply, DF50 holding StrToBCD
			// of "0"; false gives null.
			if( mHandle.TryOtherApplication() )
				rest = 0;
			
			if( rest == 0 )
			{
		        BerTlvBuilder builder = new BerTlvBuilder();
		        builder.addBerTlv(new BerTlv( new BerTag("DF50"), BCDHelper.StrToBCD(new StringBuilder().append(rest).toString())));
		        
		        String str = BCDHelper.bcdToString(builder.buildArray(), 0, builder.buildArray().length);
		    	
		    	Log.d(TAG,"SelectApplicationErr:"+str);

		        
		    	return str;
			}
			else
				return null;

		}

		private String GetPlainTextPin( byte[] bs )
		{
			Log.d(TAG, "GetPlainTextPin");
			
			String retString = null;
				
			PINParam pardParam = new PINParam();
    		pardParam.parser(new String(bs));
    		// PIN type 0 marks plain offline PIN, 1 online PIN and 2 enciphered offline PIN. A
    		// null result from the PIN pad gives a null reply.
    		pardParam.setM_PinParmaType( 0 );    		    		
    		
    		PINParamResult  pinResult = mHandle.showPinPad( "请输入脱机PIN", pardParam);
    		
	    		
			if( pinResult != null )
			{
				retString = BCDHelper.bcdToString(pinResult.build(), 0, pinResult.build().length);
			}	
			
			return retString;
		}
		
		private String GetOnlinePin( byte[] DateIn )
		{
			Log.d(TAG, "GetOnlinePin");
			
			String retString = null;
				
			PINParam pardParam = new PINParam();
    		pardParam.parser(new String(DateIn));
    		pardParam.setM_PinParmaType( 1 );
    		
    		PINParamResult  pinResult = mHandle.showPinPad( "请输入联机PIN", pardParam);	    		
	    		
			if( pinResult != null )
			{
				retString = BCDHelper.bcdToString( pinResult.build(), 0, pinResult.build().length );
			}	
			
			return retString;
		}
		
		private String GetOfflineCipherPin( byte[] DateIn )
		{
			Log.d(TAG, "GetOfflineCipherPin");
			
			String retString = null;
				
			PINParam pardParam = new PINParam();
    		pardParam.parser(new String(DateIn));
    		// Uses the same prompt as the plain offline PIN, and differs only in type 2.
    		pardParam.setM_PinParmaType( 2 );
    		    		
    		PINParamResult  pinResult = mHandle.showPinPad( "请输入脱机PIN", pardParam);	    		
	    		
			if( pinResult != null )
			{
				retString = BCDHelper.bcdToString( pinResult.build(), 0, pinResult.build().length );
			}	
			
			return retString;
		}

			/**
			 * Supplies the object KernelStart builds from. A 0x41 kernel result later replaces it
			 * with a new object inside this class.
			 */
			@Override
			public void setKernelTrans(StartKernel transaction) {
			mTransaction = transaction;
			
		}
		
		
			@Override
			public  void setKernelHandle(IKernelHandle handle) {
				mHandle = handle;
				
			}
			
		
		@Override
		public void setKernelILoadParam(ILoadParam loadParam) {
			mLoadParam = loadParam;
		}

		@Override
		public void setCertificationHandle(ICertificationHandle certificationHandle) {
			this.mCertificationHandle=certificationHandle;
		}
}
