package com.veltavo.luna.features.content

/**
 * Content options of the SDK.
 */
interface Content

class ContentImpl : Content
