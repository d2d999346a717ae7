package com.gardatia.jni;

/**
 *
 *  测试接口
 *
 */
public interface ICertificationHandle {

    /**
     * Certification 授权申请
     *
     * @param reqMessage 授权申请的数据
     * @return 返回应答数据
     */
    public String TransactionAuthRequset(byte[] reqMessage);

    /**
     * Financial Confirmation Message
     *
     * @param reqMessage 确认申请的数据
     * @return 返回应答数据
     */
    public String TransactionFinancialConfirmation(byte[] reqMessage);

    /**
     * advice Message
     *
     * @param reqMessage 通知申请的数据
     * @return 返回应答数据
     */
    public String TransactionOnlineAdvice(byte[] reqMessage);

    /**
     * Reversal Message
     *
     * @param reqMessage 冲正申请的数据
     * @return 返回冲正应答数据
     */
    public String TransactionReversal(byte[] reqMessage);

    /**
     * Batchdatacapture Message
     *
     * @param mode       type
     * @param reqMessage 申请数据
     * @return 返回结果
     */
    public String TransactionBatchdatacapture(int mode, byte[] reqMessage);

    // -------------其他-----------------//

    public boolean cmd_GetCurrentPiccDev();

    /**
     * Unlike the Transaction methods above, which return response strings, this takes the amount
     * and counter as strings and returns an int.
     */
    public int GetLogAmount(String strAmout, String conuter);

}
