package com.veltavo.tve.ui.components.views

import android.content.Context
import androidx.annotation.StringRes
import com.veltavo.scitve.R

/**
 * Shared toast state and the show functions of the app's toasts.
 */
object ToastManager {

/**
 * Flag for suppressing the toast, read and written by callers.
 */
var toastSuppressed: Boolean = false
/**
 * This single toast is shared by every show function. Each one dismisses the previous toast before
 * replacing it, so only the latest stays on screen.
 */
var toast: CustomToast? = null

/**
 * Dismisses the current toast, if it is showing.
 */
fun dismissCurrentToast() {
    // This does nothing while no toast has been created yet or the current one is already hidden.
    if (toast?.isShowing() == true) {
        toast?.dismiss()
    }
}

/**
 * This method sets and shows the given Toast
 * @param context to be used when inflated
 * @param message to be displayed with the toast
 */
fun showToast(context: Context, @StringRes message: Int) {
    // Dismiss before reassigning, otherwise the old toast would stay visible with no reference
    // left to dismiss it.
    toast?.dismiss()
    toast = CustomToast(context, context.getString(message))
    toast?.show()
}

/**
 * This shows a start-positioned toast with a check icon and passes onDismiss and onShow through to
 * CustomToast.
 */
fun showPositionedToast(
    context: Context,
    message: String,
    onDismiss: ((Boolean) -> Unit)? = null,
    onShow: (() -> Unit)? = null,
) {
    toast?.dismiss()
    toast =
        CustomToast(
            context = context,
            message = message,
            drawable = R.drawable.ic_info_dialog_checked,
            drawablePadding = 28,
            position = CustomToast.Position.START_POSITION,
            onDismiss = onDismiss,
            onShow = onShow,
        )
    toast?.show()
}

fun showMiddleToast(
    context: Context,
    @StringRes message: Int,
    onDismiss: ((Boolean) -> Unit)? = null,
    onShow: (() -> Unit)? = null,
) {
    toast?.dismiss()
    // The call-to-action text is shown alongside the message in the middle-positioned toast.
    val callToAction = context.getString(R.string.format_string)
    toast =
        CustomToast(
            context = context,
            message = context.getString(message),
            callToAction = callToAction,
            drawable = R.drawable.ic_account,
            position = CustomToast.Position.MIDDLE_POSITION,
            onDismiss = onDismiss,
            onShow = onShow,
        )
    toast?.show()
}

fun showFeatureUnavailableToast(
    context: Context,
    onDismiss: ((Boolean) -> Unit)? = null,
    onShow: (() -> Unit)? = null
) {
    val message = context.getString(R.string.error_feature_not_available)

    toast?.dismiss()
    toast = CustomToast(context, message, onDismiss = onDismiss, onShow = onShow)
    toast?.show()
}

fun showLinkTvProviderToast(
    context: Context,
    onDismiss: ((Boolean) -> Unit)? = null,
    onShow: (() -> Unit)? = null
) {
    toast?.dismiss()

    val message = context.getString(R.string.link_tv_provider_alert)

    val linkToast =
        CustomToast(
            context,
            message,
            onDismiss = onDismiss,
            onShow = onShow,
        )

    toast = linkToast
    linkToast.show()
}
}
