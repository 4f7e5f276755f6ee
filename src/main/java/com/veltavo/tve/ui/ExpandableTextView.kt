/*
 * Shows a block of text clipped to a set number of lines, with a toggle button that switches it
 * between a collapsed and a larger expanded line limit. The line limits and whether the button may
 * appear come from XML attributes read once in init. Each toggle flips the expanded flag, changes
 * maxLines and the button label, then reports a click event through the injected tracker. The
 * button's visibility is first set from the attribute alone and later refined by checkTruncation,
 * which measures the laid-out text and runs again on configuration changes.
 */
package com.veltavo.tve.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ExpandableTextViewBinding
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.ClickElement
import org.koin.core.KoinComponent
import org.koin.core.inject

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * The two-argument inflate attaches the inflated views to this layout.
     */
    private val binding: ExpandableTextViewBinding =
        ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this)

    val eventManager: EventTracker by inject()

    /**
     * Tracks which limit is applied; the button click reads it to decide whether to collapse or
     * expand.
     */
    private var expanded = false
    private var showExpandButton: Boolean = true
    private var collapsedLines: Int = 2
    private var expandedLines: Int = 10
    /**
     * Starts as the inflated toggle, but the methods here always use binding.expandButton, so
     * reassigning this does not change which view they update.
     */
    var moreButton: AppCompatTextView = binding.expandButton

    companion object

    var expandableText: String
        get() = binding.expandableText.text.toString()
        set(value) = binding.expandableText.setText(value)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.expandable_text_view)

        setLinesCollapsed(typedArray)

        showExpandButton = typedArray.getBoolean(
            R.styleable.expandable_text_view_show_expand_button, true
        )

        binding.expandableText.maxLines = collapsedLines
        binding.expandButton.visibility = if (!showExpandButton) View.GONE else View.VISIBLE

        // Recycled only after every attribute has been read, since the array must not be read once
        // recycled.
        typedArray.recycle()
        setupListeners()
    }

    private fun setLinesCollapsed(typedArray: TypedArray) {
        collapsedLines = typedArray.getInteger(
            R.styleable.expandable_text_view_collapse_lines, 2
        )

        expandedLines = typedArray.getInteger(
            R.styleable.expandable_text_view_expand_lines,
            10
        )
    }

    // Shows the expand button once laid out if the text is ellipsized or spans more than the
    // collapsed line count, unless the button is disabled by configuration.
    fun checkTruncation() {
        binding.expandableText.apply {
            visibility = View.VISIBLE
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout is null until the text has been laid out. In that case the button is
                    // left as it is, but the listener is still removed below.
                    layout?.let {
                        val lines = it.lineCount
                        // Example: with collapsedLines 2 and maxLines 2, a long text gives
                        // lineCount 2 and an ellipsis on line index 1, so the button shows. A text
                        // that fits gives no ellipsis, so the button is hidden.
                        if (showExpandButton && ((lines > 0 && it.getEllipsisCount(lines - 1) > 0) || lines > collapsedLines)) {
                            binding.expandButton.visibility = View.VISIBLE
                        } else {
                            binding.expandButton.visibility = View.GONE
                        }
                    }
                    // One-shot: removing the listener keeps later layouts, such as the one after
                    // expand, from re-evaluating visibility.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    fun collapse() {
        expanded = false
        binding.expandableText.maxLines = collapsedLines
        binding.expandButton.text = context.getString(R.string.more_text)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A width change can move line breaks, so truncation is measured again.
        checkTruncation()
    }

    fun expand() {
        expanded = true
        binding.expandableText.maxLines = expandedLines
        binding.expandButton.text = context.getString(R.string.less_text)
    }

    fun setupListeners() {
        binding.expandButton.setOnClickListener { view ->
            if (expanded) {
                collapse()
                // Tracked after the toggle, so trackClick reads the button's new label.
                trackClick(ClickElement.MORE.value)
            } else {
                expand()
                trackClick(ClickElement.LESS.value)
            }
        }
    }

    fun trackClick(elementType: String) {
        val buttonText = binding.expandButton.text.toString()
        eventManager.sendClick(
            ClickEvent(
                destinationUrl = "show",
                elementName = elementType,
                elementText = buttonText
            )
        )
    }

    fun setDescriptionTextStyle(style: Int) {
        TextViewCompat.setTextAppearance(binding.expandableText, style)
    }

    fun setExpandOptionTextStyle(style: Int) {
        TextViewCompat.setTextAppearance(binding.expandButton, style)
    }
}
