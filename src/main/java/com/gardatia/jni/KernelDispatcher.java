/*
 * Background worker thread that takes StartKernel requests one at a time from a blocking queue.
 * For each request it loads the terminal, kernel and scheme parameters into the native kernel and
 * then starts the transaction through IKernelFun. mLoadParam is created by getFileCacheDir on a
 * caller's thread and read by the worker. The volatile flags carry quit, running and
 * in-transaction state across threads. quit sets mQuit and then interrupts, and the loop ends only
 * when an InterruptedException arrives while mQuit is set.
 */
package com.gardatia.jni;

import android.util.Log;

import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.ExceptionFileListKernel;
import com.gardatia.jni.entity.RevocationIPKListKernel;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;
import com.gardatia.jni.load.LoadParam;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class KernelDispatcher extends Thread {
    private static final String TAG = "KernelDispatcher";
    /**
     * Public so KernelApp can put requests directly; the one-argument constructor gives it a
     * capacity of one.
     */
    public final BlockingQueue<StartKernel> mQueue;
    private ICertificationHandle mCertificationHandle;
    private IKernelFun mKernelFun;
    private IKernelHandle mKernelHandle;
    /**
     * Volatile because it is written by the thread calling quit() and read by the worker after its
     * interrupt.
     */
    private volatile boolean mQuit = false;
    private ILoadParam mLoadParam;
    public volatile boolean mTransactionProgress = false;
    public volatile boolean mThreadRunning = false;

    public KernelDispatcher(BlockingQueue<StartKernel> queue, IKernelFun fun, IKernelHandle handle) {
        mQueue = queue;
        mKernelFun = fun;
        mKernelHandle = handle;
        // A null handle is stored but not pushed to the IKernelFun, so any handle the fun already
        // holds stays in place.
        if (handle != null) {
            mKernelFun.setKernelHandle(handle);
        }
    }

    public KernelDispatcher(IKernelFun fun) {
        this(new ArrayBlockingQueue<StartKernel>(1), fun, null);
    }

    /**
     * 内核调用CallbackProcessKernel方法
     *
     * @param KernelIndex 内核索引
     * @param resp        返回值
     * @param len         长度
     * @return 返回调用接口
     */
    public String CallbackProcessKernel(int KernelIndex, byte[] resp, int len) {
        return mKernelFun.CallbackProcessKernel(KernelIndex, resp, len);
    }

    public void setKernelHandle(IKernelHandle handle) {
        mKernelHandle = handle;

        if (mKernelFun != null) {
            mKernelFun.setKernelHandle(handle);
        }
    }

    public void setCertificationHandle(ICertificationHandle handle) {
        mCertificationHandle = handle;

        if (mKernelFun != null) {
            mKernelFun.setCertificationHandle(handle);
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single LoadParam; later calls ignore
     * file and return that instance.
     */
    public synchronized ILoadParam getFileCacheDir(File file) {
        if (mLoadParam == null) {
            mLoadParam = new LoadParam(file);
        }
        return mLoadParam;
    }

    public boolean isTransactionProgress() {
        return mTransactionProgress;
    }

    public boolean isThreadRunning() {
        return mThreadRunning;
    }

    public void quit() {
        // The flag is set before the interrupt so the worker sees it when take() throws.
        mQuit = true;
        interrupt();
        // KernelClear runs on the calling thread, possibly while the worker is still inside a
        // transaction; the interrupt does not stop that work, but the next take() throws at once.
        mKernelFun.KernelClear();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mThreadRunning = true;
        while (true) {
            try {
                StartKernel request = null;
                // Take a request from the queue.
                request = mQueue.take();
                try {
                    if (request == null) {
                        Log.e(TAG, "request == null");
                        BwKernel.CallbackProcessEntryPoint(-47, "DF030104".getBytes(), "DF030104".getBytes().length);
                    } else {
                        if (mKernelFun != null) {
                            // The current LoadParam is handed over for each request, so the fun
                            // sees the instance created by getFileCacheDir.
                            mKernelFun.setKernelILoadParam(mLoadParam);
                        }
                        // True only while StartKernel runs; isTransactionProgress reports this
                        // value to the app.
                        mTransactionProgress = true;

                        // A null mLoadParam makes this throw, and the catch below turns that into
                        // the -47 error outcome.
                        StartKernel(request, new byte[1024]);

                        mTransactionProgress = false;
                    }
                } catch (Exception e) {
                    // A failing request is logged and reported with an error outcome, and the
                    // loop goes on to the next one.
                    mTransactionProgress = false;
                    e.printStackTrace();
                    Log.e(TAG, "Exception");
                    BwKernel.CallbackProcessEntryPoint(-47, "DF030104".getBytes(), "DF030104".getBytes().length);
                }
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    // The running flag is cleared only here, so isThreadRunning stays true until
                    // the worker acts on an interrupt; an interrupt without mQuit is swallowed and
                    // the loop waits again.
                    mThreadRunning = false;
                    return;
                }
            }
        }

    }

    /**
     * Parameters go in a fixed order: entry point, terminal info, kernel config, each scheme's
     * parameters, AIDs, then CAPKs, exception files and revocations when present; the transaction
     * starts last. Native return values are ignored, and the method returns 0 every time.
     */
    private int StartKernel(StartKernel startdata, byte[] data) {
        mKernelFun.setKernelTrans(startdata);

        byte[] start = startdata.build();
        BwKernel.InitialEntryPoint(start.length, start);
        byte[] params = mLoadParam.getTerminalInfo().build();
        BwKernel.InitialTerminalInfo(params.length, params);
        // 写入配置参数
        params = mLoadParam.getConfigKernel().build();
        BwKernel.InitialKernelConfig(params.length, params);
        // 设置qpboc参数
        params = mLoadParam.getQuicsParameter().build();
        BwKernel.InitialQpbocParameter(params.length, params);
        // 设置qvsdc参数
        params = mLoadParam.getQvsdcParameter().build();
        BwKernel.InitialQvsdcParameter(params.length, params);
        // 设置amex参数
        params = mLoadParam.getAmexParameter().build();
        BwKernel.InitialAmexParameter(params.length, params);

        params = mLoadParam.getMastrtParameter().build();
        BwKernel.InitialMastrtParameter(params.length, params);

        params = mLoadParam.getMirParameter().build();
        BwKernel.InitialMirParameter(params.length, params);

        params = mLoadParam.getDiscoverParameter().build();
        BwKernel.InitialDiscoverParameter(params.length, params);

        params = mLoadParam.getRuPayParameter().build();
        BwKernel.InitialRupayParameter(params.length, params);
        // AID初始化
        BwKernel.InitialAidList(mLoadParam.getAidLoadParam().all());
        // capk初始化
        CapkListKernel tempCapk = mLoadParam.getCapkLoadParam();
        // When the CAPK list is empty no clear is sent, so the native side keeps whatever it
        // already holds; exception files and revocations below are skipped the same way.
        if(tempCapk.all().size() != 0){
            BwKernel.InitialCapkList(tempCapk.all());
        }

        ExceptionFileListKernel excep = mLoadParam.getExceptionFileLoadParam();
        if(excep.all().size() != 0){
        	params = excep.build();
            BwKernel.InitialExceptionFiles(params.length, params);
        }
		
        RevocationIPKListKernel revo = mLoadParam.getRevocationIPKLoadParam();
        if(revo.all().size() != 0){
            params = revo.build();
            BwKernel.InitialIssuerPublicRevocation(params.length, params);
        }

        // 启动内核交易
        mKernelFun.KernelStart(startdata.build(), data);
        return 0;
    }
}
