/*
 * Array indexes for the ICCID and IMEI lookups and the camera fragment's tag.
 */
@file:JvmName("L400ConnectorSystemKt")

package rede.smartrede.iconnector.system

import androidx.annotation.VisibleForTesting

const val FIRST_POSITION = 0

const val SLOT = 1

@VisibleForTesting
const val startFragment = "startFragment"
