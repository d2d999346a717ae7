package com.pos.sdk.utils;

import android.os.SystemClock;

import com.payneteasy.tlv.HexUtil;

/**
 * Stand-in for the POS framework SDK's helpers: a plain delay and hex parsing.
 */
public final class PosUtils {

    private PosUtils() {
    }

    public static void delayms(int milliseconds) {
        SystemClock.sleep(milliseconds);
    }

    public static byte[] hexStringToBytes(String hex) {
        return HexUtil.parseHex(hex);
    }
}
