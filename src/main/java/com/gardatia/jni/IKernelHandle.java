/*
 * Callbacks the app implements for the kernel. They show messages and the final report, ask the
 * user for a choice (another application, multi-app selection, confirmation, PIN, referral, PAN
 * display), and drive the card hardware through power-on, APDU exchange and random numbers.
 */
package com.gardatia.jni;

import com.gardatia.jni.cmd.DetectCard;
import com.gardatia.jni.entity.KernelType;
import com.gardatia.jni.param.OutcomeParameterSet;
import com.gardatia.jni.param.UserInterfaceRequestData;
import com.gardatia.jni.param.app.MuitlAppParam;
import com.gardatia.jni.param.pin.PINParam;
import com.gardatia.jni.param.pin.PINParamResult;

/**
 *
 * Callback management APP
 * 处理用户交互
 */

public interface IKernelHandle {

    void showMsg(UserInterfaceRequestData data, int index);

    void TransactionKernelMode(KernelType type);

    String TransactionFinacialRequset(byte[] financialrequestData);

    void DisplayTransReport(UserInterfaceRequestData data, OutcomeParameterSet outcomePramSet, byte[] iccOutData);

    boolean TryOtherApplication();

    boolean IssuerReferral(String panValue);

    boolean DisplayPan(String pringpan);

    int showMuitlApp(MuitlAppParam param);

    String showSelectAppConfirm(byte[] data);

    PINParamResult showPinPad(String amount, PINParam param);

    DetectCard cmd_PowerOn(boolean isSupportPBoc, boolean isQpboc);

    DetectCard cmd_PowerOn_SecondTapCard(boolean isSupportPBoc, boolean isQpboc, boolean isTapCard);

    /**
     * Response bytes and their length come back through the caller's resp and respLen arrays, so
     * an implementation writes into them instead of returning the data.
     */
    int cmd_PiccApduTransmit(byte[] sendBuf, int sendLen, byte[] resp, byte[] respLen);

    int cmd_IccApduTransmit(byte[] sendBuf, int sendLen, byte[] resp, byte[] respLen);

    int cmd_GetRandom(int randomLen, byte[] random);
}
