/*
 * Turns a nullable Bundle from the payment result into BuyerInformationData, reading the buyer
 * name and signature mode under the companion keys.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.BuyerInformationData

/**
 * Buyer information data mapper implementation
 */
class BuyerInformationDataMapperImpl : BuyerInformationDataMapper {

    override fun map(bundle: Bundle?): BuyerInformationData? {
        // A null bundle yields null, and a present bundle always yields an object whose fields are
        // null for missing keys.
        return bundle?.let {
            BuyerInformationData(
                buyerName = bundle.getString(KEY_BUYER_NAME),
                buyerSignatureMode = bundle.getString(KEY_BUYER_SIGNATURE_MODE)
            )
        }
    }

    companion object {
        const val KEY_BUYER_NAME = "buyer_name"
        const val KEY_BUYER_SIGNATURE_MODE = "buyer_signature_mode"
    }
}
