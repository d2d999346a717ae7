/*
 * Holds one transaction's card-detection data: the card state, the two transaction switches, the
 * track-2 text and the amount. Callers read and write each value only through plain getters and
 * setters.
 */
package com.gardatia.jni.cmd;

public class DetectCard {
	/**
	 * 接触卡状态
	 */
	public static final int STATE_ICCARD = 0x50;
	/**
	 * 磁道卡状态
	 */
	public static final int STATE_MAGCARD = 0x51;
	/**
	 * 非接触卡初始状态
	 */
	public static final int STATE_PICC = 0x52;
	/**
	 * 错误状态
	 */
	public static final int STATE_ERR = 0xAA;
	/**
	 * 应用轻交易开关
	 */
	private boolean TransEmvSimple;
	/**
	 * 降级开关--控制一次磁道流程中刷卡流程
	 */
	private boolean TransFallback;
	/**
	 * 卡片状态
	 */
	private int state;
	/**
	 * 磁道数据
	 */
	private String TransMagTrack2 = null;
	/**
	 *交易金额
	 */
	private String TransAmt;
	
	public int getState() {
		return state;
	}

	/**
	 * Any int is stored without checking it against the STATE_ constants. A new object starts with
	 * state 0, which matches none of them.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public boolean isTransEmvSimple() {
		return TransEmvSimple;
	}

	public String getTransMagTrack2() {
		return TransMagTrack2;
	}

	public void setTransEmvSimple(boolean transEmvSimple) {
		TransEmvSimple = transEmvSimple;
	}

	/**
	 * The track-2 text stays null until this setter is called.
	 */
	public void setTransMagTrack2(String transMagTrack2) {
		TransMagTrack2 = transMagTrack2;
	}

	public boolean isTransFallback() {
		return TransFallback;
	}

	public void setTransFallback(boolean transFallback) {
		TransFallback = transFallback;
	}

	public String getTransAmt() {
		return TransAmt;
	}

	public void setTransAmt(String transAmt) {
		TransAmt = transAmt;
	}

	
	
	
}
