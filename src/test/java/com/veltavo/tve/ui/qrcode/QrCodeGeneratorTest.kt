/*
 * Generates QR bitmaps through runBlocking and checks their size, that only black and white are
 * drawn, and that different content gives a different image. Empty content gives no bitmap.
 */
package com.veltavo.tve.ui.qrcode

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The sign-in screen's QR image: the activation URL plus code, drawn black on white. */
@RunWith(RobolectricTestRunner::class)
class QrCodeGeneratorTest {
    @After fun tearDown() = stopKoin()

    @Test fun encodesActivationUrlIntoSquareBlackAndWhiteBitmap() {
        // The !! fails the test here if generation returns null.
        val bitmap = runBlocking { QrCodeGenerator().generate(QRCodeModel("https://activate.example/ABC123")) }!!
        assertEquals(250, bitmap.width)
        assertEquals(250, bitmap.height)
        // This samples the middle row, y = 125, across all 250 columns. The set must be exactly
        // black and white, with no other shade.
        val colours = (0 until 250).map { bitmap.getPixel(it, 125) }.toSet()
        assertEquals(setOf(android.graphics.Color.BLACK, android.graphics.Color.WHITE), colours)
        // another code gives another image
        val other = runBlocking { QrCodeGenerator().generate(QRCodeModel("https://activate.example/XYZ789")) }!!
        // The same middle row of the two images must differ.
        assertNotEquals((0 until 250).map { bitmap.getPixel(it, 125) }, (0 until 250).map { other.getPixel(it, 125) })
    }

    @Test fun emptyContentGivesNoBitmap() {
        // An empty string yields null rather than a bitmap.
        assertNull(runBlocking { QrCodeGenerator().generate(QRCodeModel("")) })
    }
}
