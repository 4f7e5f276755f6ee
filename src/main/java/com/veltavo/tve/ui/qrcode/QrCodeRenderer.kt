/*
 * Declares suspending QR bitmap creation; QrCodeGenerator returns null when encoding fails.
 */
package com.veltavo.tve.ui.qrcode

import android.graphics.Bitmap

interface QrCodeRenderer {

    suspend fun generate(qrCodeModel: QRCodeModel): Bitmap?
}
