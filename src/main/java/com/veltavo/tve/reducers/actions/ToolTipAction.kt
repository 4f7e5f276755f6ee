/*
 * Defines the tooltip actions; the single update variant carries its parameter set.
 */
package com.veltavo.tve.reducers.actions

sealed class ToolTipAction {
    data class UpdateAction(val params: ToolTipActionUpdateParams) : ToolTipAction()
}
