/*
 * Shows the debug screen by setting the debug layout as its content after the base activity is
 * created.
 */
package com.veltavo.luna.presentation.debug

import android.os.Bundle
import com.veltavo.luna.LayoutIds
import com.veltavo.luna.presentation.BaseActivity

class DebugActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityDebug)
    }
}
