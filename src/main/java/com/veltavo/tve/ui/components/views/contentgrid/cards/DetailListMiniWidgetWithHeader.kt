/*
 * A ListCardWidget that shows the model's section title as an accessibility heading. It also moves
 * focus off the root onto the episode layout and kebab icon for directional navigation. Both steps
 * run on every bind, after the base binding.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.veltavo.tve.extensions.setAccessibilityHeading
import com.veltavo.tve.extensions.setClickDelegate
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.utils.DeviceUtils

class DetailListMiniWidgetWithHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListCardWidget(context, attrs, defStyleAttr) {

    /**
     * The root cannot take focus, so focus goes to its children. Down from the episode reaches the
     * kebab, and up or left from the kebab returns. Clicks on the episode layout go to
     * setClickDelegate with this widget.
     */
    private fun setupFocus() {
        with(binding) {
            root.isFocusable = false
            root.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            layoutEpisode.isFocusable = true
            layoutEpisode.nextFocusDownId = kebabIcon.id
            kebabIcon.nextFocusUpId = layoutEpisode.id
            kebabIcon.nextFocusLeftId = layoutEpisode.id
            layoutEpisode.setClickDelegate(this@DetailListMiniWidgetWithHeader)
        }
    }

    override fun bindModel(model: ComponentModel) {
        super.bindModel(model)
        setupFocus()
        binding.header.run {
            text = model.sectionTitle
            contentDescription = model.sectionTitle
            setAccessibilityHeading()
            isVisible = true
            // The header can be focused in touch mode only when DeviceUtils reports a
            // touch-enabled device.
            isFocusableInTouchMode = DeviceUtils.isTouchEnabled(context)
        }
    }
}
