/*
 * Holds the one process-wide object that owns an IKernelFun and the KernelDispatcher worker thread
 * built around it, and routes the app's calls to them. Handles set here go to the IKernelFun.
 * getLoadParam lazily creates the parameter set that the dispatcher reads on every transaction. A
 * request made before that set exists ends in an exception inside the worker and an error outcome.
 * startTrans queues a StartKernel for the worker, and kernel callbacks come back through
 * callbackProcessEntryPoint.
 */
package com.gardatia.fun;

import android.util.Log;

import com.gardatia.jni.ICertificationHandle;
import com.gardatia.jni.IKernelFun;
import com.gardatia.jni.IKernelHandle;
import com.gardatia.jni.KernelDispatcher;
import com.gardatia.jni.KernelFun;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;

import java.io.File;

/**
 * APP 端control Kernel Entry Point
 *
 */
public class KernelApp {
    private static final String TAG = KernelApp.class.getCanonicalName();
    /**
     * Created eagerly when the class loads, so the KernelFun and its dispatcher thread object
     * exist before any caller asks for them.
     */
    private static KernelApp mKernelApp = new KernelApp();
    private IKernelFun mFun;
    private KernelDispatcher dispatcher;

    // 定义内核可以开关
    public static boolean RunKernelCertification = true; // 是否运行认证测试
    public static boolean RunKernelEMV = false;
    public static boolean RunKernelVISA = true;
    public static boolean RunKernelAMEX = false;
    public static boolean RunKernelDISCOVE = false;
    public static boolean RunKernelMIR = false;
    public static boolean RunKernelMASTRT = false;
    public static boolean RunKernelRUPYA = false;

    private KernelApp() {
        mFun = new KernelFun();
        dispatcher = new KernelDispatcher(mFun);
    }

    public static KernelApp getKernelApp() {
        return mKernelApp;
    }

    public void setKernelHandle(IKernelHandle handle) {
        mFun.setKernelHandle(handle);
    }

    public void setCertificationHandle(ICertificationHandle handle) {
        mFun.setCertificationHandle(handle);
    }

    /**
     *get LoadParam
     *
     * @return ILoadParam
     */
    public ILoadParam getLoadParam(File file) {
        // The file is used only on the first call, because the dispatcher keeps and returns the
        // first LoadParam it built.
        return dispatcher.getFileCacheDir(file);
    }

    public void start() {

        // quit() runs before the thread starts, so kernel state is cleared and the dispatcher's
        // quit flag is left set; any later interrupt of the worker then ends its loop.
        if (!dispatcher.isThreadRunning()) {
            quit();
            Log.e(TAG, "dispatcher 开启");
            dispatcher.start();
        } else {
            Log.e(TAG, "dispatcher 已开启");
        }

    }

    public void clear() {
        mFun.KernelClear();
    }

    public void quit() {
        // Kernel state is cleared here and again inside dispatcher.quit().
        clear();
        dispatcher.quit();
    }

    /**
     * @return 是否正在交易
     */
    public boolean isTransactionProgress() {
        return dispatcher.isTransactionProgress();
    }

    /**
     * @param sw1
     * @param apduResp
     * @param apduRespLen
     * @return 内核回调处理结果
     */
    public String callbackProcessEntryPoint(int sw1, byte[] apduResp, int apduRespLen) {
        // The value received as sw1 is handed on as the dispatcher's KernelIndex argument.
        return dispatcher.CallbackProcessKernel(sw1, apduResp, apduRespLen);
    }

    public void startTrans(StartKernel start) {
        try {
            Log.e(TAG, "StartTrans mQueue.put ");
            // put blocks while the queue is full; the dispatcher's default queue holds one
            // request, so a second call waits until the worker has taken the first. An interrupted
            // wait is only printed, and the request is dropped.
            dispatcher.mQueue.put(start);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
