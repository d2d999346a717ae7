package com.pos.sdk;

/**
 * Stand-in for the POS framework SDK's build constants.
 */
public final class PosConstants {

    /** Release build of the framework: no debug logging. */
    public static final boolean DEBUG = false;

    private PosConstants() {
    }
}
