package com.veltavo.luna

import com.veltavo.luna.presentation.BaseActivity
import com.veltavo.luna.presentation.LunaToolbar

/**
 * An activity that shows Luna pages under its [toolbar].
 */
abstract class LunaActivity : BaseActivity() {
    open val toolbar: LunaToolbar? = null
}
