/*
 * Holds the text to encode and the requested size, which defaults to 250 by 250.
 */
package com.veltavo.tve.ui.qrcode

import com.google.zxing.BarcodeFormat

data class QRCodeModel(
    val data: String,
    val width: Int = 250,
    val height: Int = 250,
    val barcodeFormat: BarcodeFormat = BarcodeFormat.QR_CODE
)
