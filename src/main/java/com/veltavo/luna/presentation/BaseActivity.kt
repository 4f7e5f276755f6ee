package com.veltavo.luna.presentation

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's and the app's activities.
 */
open class BaseActivity : AppCompatActivity()
