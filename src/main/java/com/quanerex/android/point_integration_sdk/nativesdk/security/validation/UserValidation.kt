/*
 * Defines a suspending yes-or-no login check for callers to await.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.validation

interface UserValidation {

    suspend fun isValidLogin(): Boolean
}
