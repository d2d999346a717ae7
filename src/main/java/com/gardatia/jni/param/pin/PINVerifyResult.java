/*
 * Outcomes of PIN verification; PINParamResult.setM_VerifyResult maps each constant, in
 * declaration order, to codes 0 through 11.
 */
package com.gardatia.jni.param.pin;

public enum PINVerifyResult {
   
    CV_VERIFY_SUC,
    
    CV_VERIFY_NO_PINPAD,
    CV_VERIFY_NO_PASSWORD,
    CV_VERIFY_PIN_ERROR,
    CV_VERIFY_PIN_BLOCK,
    CV_VERIFY_TIME_OUT,
    
    CV_VERIFY_USER_CANCEL,
    CV_VERIFY_ICC_CMD_ERR,
    CV_VERIFY_RSP_ERR,
    CV_CERIFY_CERT_ERR,
    CV_CERIFY_DEFAULT_ERR,
    CV_BCTC_SKIP_PIN;
      
}
