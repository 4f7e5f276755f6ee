package com.veltavo.luna.data.models

/**
 * A show or a video: what the home-screen rows are made of.
 */
interface ContentItem
