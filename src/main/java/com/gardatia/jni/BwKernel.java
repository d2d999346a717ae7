/*
 * Static JNI bridge to the native kernel library, which is loaded when the class initialises. Each
 * parameter setter sends its data through the single native SetParameters, adding a type code
 * chosen by the method. The AID and CAPK loaders clear the native list and then add each built
 * entry. The public static CallbackProcessEntryPoint hands a kernel result to the KernelApp
 * singleton, which passes it to the dispatcher and the IKernelFun.
 */
package com.gardatia.jni;

import android.util.Log;

import com.gardatia.fun.KernelApp;
import com.gardatia.jni.entity.AidKernel;
import com.gardatia.jni.entity.CapkKernel;

import java.util.List;

/**
 * Java calls JNI classes   使用JNI 获取数据
 *
 */
public class BwKernel {

    static {
        // A missing library makes class initialisation fail with UnsatisfiedLinkError, and after
        // that every method of this class is unusable.
        System.loadLibrary("POS_EMV_Kernel");
    }

    public static final int GET_VERSION_EMV = 1;
    public static final int GET_VERSION_VISA = 2;
    public static final int GET_VERSION_MASTER = 3;
    public static final int GET_VERSION_DISCOVER = 4;
    public static final int GET_VERSION_EXPRESS = 5;
    public static final int GET_VERSION_MIR = 6;
    public static final int GET_VERSION_RUPAY = 7;

    /**
     * SET_PARAM and SET_PARAM_INITKERNEL share the value 10.
     */
    private static final int SET_PARAM = 10;
    private static final int SET_PARAM_INITKERNEL = 10;
    private static final int SET_PARAM_TERMINALINFO = 11;
    private static final int SET_PARAM_KERNELCONFIG = 12;
    private static final int SET_PARAM_QVSDC = 13;
    private static final int SET_PARAM_QPBOC = 14;
    private static final int SET_PARAM_AMEX = 15;
    private static final int SET_PARAM_MASTRT = 16;
    private static final int SET_PARAM_DISCOVER = 17;
    private static final int SET_PARAM_MIR = 18;
    private static final int SET_PARAM_RUPAY = 19;


    /**
     * arg0 reaches the native call as the data length, so callers pass data.length, as the
     * dispatcher does.
     */
    public static int InitialEntryPoint(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_INITKERNEL, arg0, data);
    }

    public static int InitialKernelConfig(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_KERNELCONFIG, arg0, data);
    }

    public static int InitialTerminalInfo(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_TERMINALINFO, arg0, data);
    }

    public static int InitialQvsdcParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_QVSDC, arg0, data);
    }

    public static int InitialQpbocParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_QPBOC, arg0, data);
    }

    public static int InitialAmexParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_AMEX, arg0, data);
    }

    public static int InitialMirParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_MIR, arg0, data);
    }

    public static int InitialMastrtParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_MASTRT, arg0, data);
    }

    public static int InitialDiscoverParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_DISCOVER, arg0, data);
    }

    public static int InitialRupayParameter(int arg0, byte[] data) {
        return SetParameters(SET_PARAM_RUPAY, arg0, data);
    }

    /**
     * AID列表初始化
     * @return 0 成功, -1 失败
     */
    public static int InitialAidList(List<AidKernel> aids) {
        // The native list is cleared first, so a call replaces the loaded AIDs instead of adding
        // to them; an empty list returns 0 and leaves none loaded.
        ClearAidFun();
        for (AidKernel aid : aids) {
            byte[] data = aid.build();
            int ret = AddAidFun(data.length, data);
            // Loading stops at the first nonzero native result, and the entries already added stay
            // loaded while -1 is returned.
            if (ret != 0) {
                Log.d("InitialAidList", "Erorr");
                return -1;
            }

        }
        return 0;
    }

    public static int InitialCapkList(List<CapkKernel> capks) {
        // Works the same way as InitialAidList: clear first, then add, stopping with -1 at the
        // first entry the native side rejects.
        ClearCapkFun();
        for (CapkKernel capk : capks) {
            byte[] data = capk.build();
            int ret = AddCapkFun(data.length, data);
            if (ret != 0) {
                Log.d("InitialCapkList", "Erorr");
                return -1;
            }
        }
        return 0;
    }

    public static int InitialExceptionFiles(int arg0, byte[] data) {
        return InitialExceptionFilesFun(arg0, data);
    }

    public static int InitialIssuerPublicRevocation(int arg0, byte[] data) {
        return InitialPublicRevocationFun(arg0, data);
    }

    public static int StartKernel(int arg0, byte[] startdata, byte[] cycmd) {
        // startdata and cycmd are passed to the native call unchanged, and its int result is
        // returned as is.
        return StartKernelFun(arg0, startdata, cycmd);
    }

    public static int CleanKernel(int arg0, byte[] data1, byte[] data2) {
        return CleanKernelFun(arg0, data1, data2);

    }

    public static int ReadCardLogFun(int arg0, byte[] data1, byte[] data2) {
        return ReadCardLogFunFun(arg0, data1, data2);
    }

    public static String CallbackProcessEntryPoint(int sw1, byte[] apduResp, int apduRespLen) {
        // Goes through the singleton, so a result reaches whichever IKernelFun the KernelApp
        // dispatcher holds; the dispatcher also calls this with -47 to report a failed request.
        return KernelApp.getKernelApp().callbackProcessEntryPoint(sw1, apduResp, apduRespLen);
    }


    //启动内核
    private native static int StartKernelFun(int arg0, byte[] arg1, byte[] cmd);

    //清除AID
    private native static int ClearAidFun();

    //添加AID
    private native static int AddAidFun(int aidLen, byte[] arg1);

    //清除公钥
    private native static int ClearCapkFun();

    //添加公钥
    private native static int AddCapkFun(int capkLen, byte[] arg1);

    //添加黑名单
    private native static int InitialExceptionFilesFun(int arg0, byte[] arg1);

    //添加证书吊销列表
    private native static int InitialPublicRevocationFun(int arg0, byte[] arg1);

    //设置参数 type 参数类型 len 数据的长度 data 数据
    private native static int SetParameters(int type, int len, byte[] data);

    //清除内核
    private native static int CleanKernelFun(int type, byte[] data, byte[] resp);

    //读卡日志
    private native static int ReadCardLogFunFun(int arg0, byte[] arg1, byte[] arg2);

    //获取内核版本
    private native static int GetVersion(int KernelIndex, byte[] KernelVersion);

    public static int KernelCustomized(byte sw1, byte[] apduResp, int apduRespLen) {
        // Ignores its arguments and returns -1 every time.
        return -1;
    }


    public static String GetKernelVersion(int kernelIndex) {
        // The native call fills this 40-byte buffer and returns the length used, or -1.
        byte[] versionBuffer = new byte[40];
        int versionLen = GetVersion(kernelIndex, versionBuffer);
        if (versionLen != -1) {
            // The length must be between 0 and 40, or the String constructor throws; for a result
            // of 12, the first 12 bytes are decoded with the platform charset.
            return new String(versionBuffer, 0, versionLen);
        }
        return null;
    }
}
