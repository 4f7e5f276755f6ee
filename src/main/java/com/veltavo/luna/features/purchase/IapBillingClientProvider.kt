package com.veltavo.luna.features.purchase

/**
 * Gives the in-app billing client. No billing service is available on this device, so there is
 * never a purchase to restore.
 */
class IapBillingClientProvider {
    fun isBillingAvailable(): Boolean = false
}
