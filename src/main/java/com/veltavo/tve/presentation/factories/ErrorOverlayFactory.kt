/*
 * Builds the overlay view shown when a page fails to load. ErrorMessageMapper first turns the page
 * error state into a title, message and button text, which fill the view. The help label and help
 * link are made visible only on television, and the link text comes from the features config when
 * it holds a help URL. The retry button calls the given handler and takes focus unless
 * TveFlags.alternateFlag is set. On television, the text views are made focusable according to
 * DeviceUtils.supportsFocus.
 */
package com.veltavo.tve.presentation.factories

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.veltavo.luna.features.content.ErrorViewFactory
import com.veltavo.luna.presentation.models.PageErrorState
import com.veltavo.scitve.R
import com.veltavo.tve.TveFlags
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.presentation.utils.isTelevision
import com.veltavo.tve.utils.DeviceUtils
import com.veltavo.tve.utils.ErrorMessageMapper
import org.koin.core.KoinComponent
import org.koin.core.inject

class ErrorOverlayFactory : ErrorViewFactory, KoinComponent {

    /**
     * Resolved lazily through Koin, so the config is only looked up when the television branch
     * first reads it.
     */
    private val featuresConfigUseCase: GetConfigUseCase by inject()

    override fun createView(
        parent: ViewGroup,
        errorState: PageErrorState,
        retryHandler: () -> Unit,
    ): View {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false, so the caller decides where to add the returned view.
        // The layout root must be a ViewGroup for the cast to succeed.
        val wrapper = inflater.inflate(R.layout.tve_error_overlay, parent, false) as ViewGroup

        // Each lookup is asserted non-null, so the layout must contain all five ids or createView
        // throws.
        val errorTitle = wrapper.findViewById<AppCompatTextView>(R.id.error_title)!!
        val errorMessage = wrapper.findViewById<AppCompatTextView>(R.id.error_message)!!
        val retryButton = wrapper.findViewById<AppCompatButton>(R.id.retry_button)!!
        val txtNeedHelp = wrapper.findViewById<AppCompatTextView>(R.id.txtNeedHelp)!!
        val needHelpLinkTxt = wrapper.findViewById<AppCompatTextView>(R.id.needHelpLinkTxt)!!
        val context = parent.context
        val mappedErrorState = ErrorMessageMapper().map(context, errorState)

        // TextUtils.isEmpty treats null and "" alike, so a missing title hides the view instead of
        // leaving a blank line.
        errorTitle.visibility = if (TextUtils.isEmpty(mappedErrorState.title)) View.GONE else View.VISIBLE
        errorTitle.text = mappedErrorState.title
        errorMessage.text = mappedErrorState.message

        retryButton.text = mappedErrorState.buttonText
        if (context.isTelevision()) {
            txtNeedHelp.visibility = View.VISIBLE
            needHelpLinkTxt.visibility = View.VISIBLE
            // If the config, its urls or the help URL is null, the link keeps the text the layout
            // gives it.
            featuresConfigUseCase.featuresConfig?.urls?.helpUrl?.let { url ->
                needHelpLinkTxt.text = url
            }
        }
        retryButton.setOnClickListener { retryHandler() }
        if (!TveFlags.alternateFlag) {
            retryButton.requestFocus()
        }
        if (context.isTelevision()) {
            val supportsFocus = DeviceUtils.supportsFocus(context)
            errorMessage.isFocusable = supportsFocus
            errorTitle.isFocusable = supportsFocus
            txtNeedHelp.isFocusable = supportsFocus
            needHelpLinkTxt.isFocusable = supportsFocus
        }
        return wrapper
    }
}
