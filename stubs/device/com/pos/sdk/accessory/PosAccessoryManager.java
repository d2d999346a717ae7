package com.pos.sdk.accessory;

/**
 * Stand-in for the POS framework SDK's accessory manager. It reports the firmware version of an
 * accessory (0x0001 is the secure processor); this stand-in terminal has no accessory that reports
 * one, so every version is null.
 */
public class PosAccessoryManager {

    private static final PosAccessoryManager DEFAULT = new PosAccessoryManager();

    public static PosAccessoryManager getDefault() {
        return DEFAULT;
    }

    public String getVersion(int accessory) {
        return null;
    }
}
