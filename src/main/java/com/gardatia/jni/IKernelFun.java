/*
 * Contract the dispatcher drives: handles and the load parameters are set on it, setKernelTrans
 * and then KernelStart run for each request, CallbackProcessKernel answers kernel results, and
 * KernelClear resets state.
 */
package com.gardatia.jni;

import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;

/**
 *
 * Callback management APP
 *  处理核心接口
 */
public interface IKernelFun{

    /**
     * returnData is the caller's buffer; the dispatcher passes a new 1024-byte array for each
     * transaction.
     */
    void KernelStart(byte[] start, byte[] returnData);

    void KernelClear();

    void setKernelILoadParam(ILoadParam iLoadParam);

    void setKernelTrans(StartKernel start);

    String CallbackProcessKernel(int sw1, byte[] apduResp , int apduRespLen);

    void setKernelHandle(IKernelHandle handle);

    void setCertificationHandle(ICertificationHandle handle);
}
