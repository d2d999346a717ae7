package hosts;

import android.content.Context;
import android.content.Intent;

import rede.smartrede.commons.MerchantData;

/**
 * Stand-in for the Rede app's merchant-data service (package br.com.userede.redeflex.l400, action
 * br.com.mobilerede.MerchantData). Once started it broadcasts br.com.mobilerede.GetMerchantData
 * carrying the terminal's MerchantData under MERCHANT_DATA.
 */
public class MerchantDataService {

    private final MerchantData merchant;

    public MerchantDataService(MerchantData merchant) {
        this.merchant = merchant;
    }

    /** Handles a started-service intent; false when the intent is not for this service. */
    public boolean onStartCommand(Context context, Intent started) {
        if (!"br.com.mobilerede.MerchantData".equals(started.getAction())
                || !"br.com.userede.redeflex.l400".equals(started.getPackage())) {
            return false;
        }
        context.sendBroadcast(new Intent("br.com.mobilerede.GetMerchantData").putExtra("MERCHANT_DATA", merchant));
        return true;
    }
}
