/*
 * Turns the text of a QRCodeModel into a black-and-white Bitmap, working on the IO dispatcher.
 * generate passes the model to encode, which asks ZXing's MultiFormatWriter for a QR BitMatrix at
 * the requested size. A failed encode gives null, and the safe call then skips rendering and
 * returns null. Otherwise toPixels flattens the matrix row by row into ARGB colours, and
 * renderModel copies them into a new bitmap the size of the matrix.
 */
package com.veltavo.tve.ui.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class QrCodeGenerator : QrCodeRenderer {
    override suspend fun generate(qrCodeModel: QRCodeModel): Bitmap? {
        return withContext(Dispatchers.IO) {
            encode(qrCodeModel)?.renderModel(qrCodeModel.width)
        }
    }

    /**
     * An IllegalArgumentException or WriterException from the writer is logged and turned into null, so bad input
     * never crashes the caller.
     */
    private fun encode(qrCodeModel: QRCodeModel) = try {
        MultiFormatWriter().encode(
            qrCodeModel.data,
            BarcodeFormat.QR_CODE,
            qrCodeModel.width,
            qrCodeModel.height,
            null
        )
    } catch (e: IllegalArgumentException) {
        Timber.d("qrcode_log : ${e.message}")
        null
    } catch (e: WriterException) {
        Timber.d("qrcode_log : ${e.message}")
        null
    }

    private fun BitMatrix.toPixels(): IntArray {
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            // Pixels are stored in row-major order, so (x, y) lands at y * width + x; in a
            // 250-wide matrix, (3, 2) goes to index 503.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return pixels
    }

    private fun BitMatrix.renderModel(width: Int): Bitmap {
        val pixels = toPixels()
        // The bitmap takes the matrix's own width and height, which can differ from the requested
        // size when ZXing needs more room.
        return Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888).apply {
            // The stride equals the matrix width, which matches the row-major layout that toPixels
            // builds.
            setPixels(pixels, 0, this@renderModel.width, 0, 0, this@renderModel.width, this@renderModel.height)
        }
    }

    companion object
}
