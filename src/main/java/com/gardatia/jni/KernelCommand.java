/*
 * Mutable holder for one card-detection command: a bitmask of reader types, two restart flags, the
 * kernel type and a close flag. It has only getters and setters and no synchronization, so a
 * caller on another thread sees changes only if it arranges its own ordering.
 */
package com.gardatia.jni;

import com.gardatia.jni.entity.KernelType;

public class KernelCommand {
    /****************************************************刷卡******************************************************************/
    /**
     * 刷卡类型 (按位组合)
     * */
    public static final int DEVICC = 1;// bit0
    /**
     * The bits are ORed into DetectMold; for example DEVICC | DEVPICC = 5 asks for contact and
     * contactless together.
     */
    public static final int DEVMAG = 2;// bit1
    public static final int DEVPICC = 4;// bit2

    private int DetectMold;
    /**
     * RestartTransact starts as true and KernelRestart as false, so a new object asks for a
     * transaction restart but not a kernel restart.
     */
    private boolean RestartTransact = true;
    private KernelType mKernelType;
    private boolean KernelRestart = false;

    public int getDetectMold() {
        return DetectMold;
    }//线程里取值(Get values from threads)

    public boolean isRestartTransact() {
        return RestartTransact;
    }

    public KernelType getKernelType() {
        return mKernelType;
    }

    public boolean isKernelRestart() {
        return KernelRestart;
    }

    public void setDetectMold(int detectMold) {
        this.DetectMold = detectMold;
    }

    public void setRestartTransact(boolean isCmd) {
        this.RestartTransact = isCmd;
    }

    public void setKernelType(KernelType mKernelType) {
        this.mKernelType = mKernelType;
    }

    public void setKernelRestart(boolean kernelRestart) {
        KernelRestart = kernelRestart;
    }

    /**
     * ----------------------------------------------------------------------------
     * 下电
     *
     */
    private boolean KernelPiccClose = false;

    public boolean isKernelPiccClose() {
        return KernelPiccClose;
    }

    public void setKernelPiccClose(boolean kernelPiccClose) {
        KernelPiccClose = kernelPiccClose;
    }
	
}
