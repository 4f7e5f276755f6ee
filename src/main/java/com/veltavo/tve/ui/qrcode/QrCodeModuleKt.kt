/*
 * Registers a Koin factory, so each QrCodeRenderer lookup gets a new QrCodeGenerator.
 */
package com.veltavo.tve.ui.qrcode

import org.koin.dsl.module

val qrCodeModule = module {
    factory { QrCodeGenerator() as QrCodeRenderer }
}
