/*
 * Runs the activation-code sign-in dialog. onViewCreated shows one of two layouts, observes the
 * view model's LiveData and then requests a linking code; each new code fills both layouts and is
 * timed. When the view model reports a sign-in, a success dialog is shown with this fragment as
 * its target. onActivityResult, for that request code, emits a result on signInListener when the
 * result is OK and dismisses the dialog. Every dismissal then runs the listener the caller set.
 */
package com.veltavo.tve.presentation.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ActivationScreensBinding
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.television.presentation.viewmodels.TvLinkingViewModel
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in by activation code: shows the linking code from the service (with a QR code of the
 * activation URL when config enables it), offers a new code, and on sign-in shows the success
 * screen, then reports the result and closes.
 */
class SignInFragment : BaseFullScreenDialogFragment() {

    /** The outcome of a sign-in started from an entry point. */
    sealed class SignInResult {
        /**
         * Carries the entry point read from this fragment's arguments, so subscribers know which
         * screen started the sign-in.
         */
        data class WithEntryPoint(val entryPoint: AuthEntryPoint) : SignInResult()
    }

    /**
     * A PublishSubject keeps no past values, so a subscriber gets only the results emitted after
     * it subscribes.
     */
    val signInListener: PublishSubject<SignInResult> = PublishSubject.create()

    /** The sign-in results ([signInListener]), as the card presenter and the tabbed content's click handler ask for them. */
    fun resultHandler(): PublishSubject<SignInResult> = signInListener

    private val viewModel: TvLinkingViewModel by viewModel()
    private val screenLoadTimer by lazy { ScreenLoadTimer() }
    /**
     * Set by the caller before showing the dialog, and run from onDismiss.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Held from onViewCreated until onDestroyView, which clears it.
     */
    private var binding: ActivationScreensBinding? = null
    /**
     * Read from the arguments on each access; requireArguments throws when the fragment was made
     * without newInstance, and the cast throws when the argument is missing.
     */
    private val entryPoint: AuthEntryPoint
        get() = requireArguments().getSerializable(ARG_ENTRY_POINT) as AuthEntryPoint

    companion object {
        private const val ARG_ENTRY_POINT = "authEntryPoint"
        /**
         * The request code given to the success dialog and matched in onActivityResult.
         */
        const val SIGN_IN_SUCCESS_REQUEST = 100

        @JvmStatic
        fun newInstance(authEntryPoint: AuthEntryPoint) = SignInFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ENTRY_POINT, authEntryPoint) }
        }
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Starts the content-load clock at inflation, so the load time covers everything up to the
        // first linking code.
        screenLoadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.activation_screens, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screens = ActivationScreensBinding.bind(view).also { binding = it }
        // Only one of the two layouts is visible; both are still set up and filled below.
        val withQr = viewModel.isQrCodeEnabled()
        screens.activationScreenWithQrCode.root.isVisible = withQr
        screens.activationScreenWithoutQrCode.root.isVisible = !withQr
        with(screens.activationScreenWithQrCode) {
            tvTitle.setText(R.string.activation_title)
            tvSubTitle.setText(R.string.activation_subtitle)
            tvQrCodeMessage.setText(R.string.activation_qr_message)
            btRefreshCode.setText(R.string.activation_refresh)
            btMayBeLater.setText(R.string.activation_maybe_later)
            btRefreshCode.setOnClickListener { refreshCode(btRefreshCode.text.toString()) }
            btMayBeLater.setOnClickListener {
                viewModel.trackClick(ClickElement.CANCEL, false, btMayBeLater.text.toString())
                dismiss()
            }
        }
        // The layout without a QR code sets only the title, subtitle and refresh button; no cancel
        // button is wired here.
        with(screens.activationScreenWithoutQrCode) {
            tvTitle.setText(R.string.activation_title)
            tvSubTitle.setText(R.string.activation_subtitle)
            btRefreshCode.setText(R.string.activation_refresh)
            btRefreshCode.setOnClickListener { refreshCode(btRefreshCode.text.toString()) }
        }
        (if (withQr) screens.activationScreenWithQrCode.btRefreshCode else screens.activationScreenWithoutQrCode.btRefreshCode)
            .requestFocus()
        // Observers are registered first, then the screen is tracked, and only then is the first
        // code requested.
        observeViewModel(screens)
        viewModel.trackAuthScreen(entryPoint, ScreenName.ACTIVATION.value)
        viewModel.requestLinkingCode()
    }

    private fun observeViewModel(screens: ActivationScreensBinding) {
        // Runs again for every code, including refreshed ones, so each refresh is tracked too; the
        // paint time is read in a runnable posted to the view's queue, so it runs after this
        // callback returns.
        viewModel.getLinkingCode().observe(viewLifecycleOwner) { linkingCode ->
            screens.activationScreenWithQrCode.tvActivationCode.text = linkingCode.code
            screens.activationScreenWithoutQrCode.tvActivationCode.text = linkingCode.code
            screens.activationScreenWithoutQrCode.tvUrl.text = linkingCode.targetUrl
            val contentLoadTime = screenLoadTimer.getContentLoadTime()
            screenLoadTimer.setScreenPaintStartTimestamp()
            screens.root.post { viewModel.trackActivationScreen(contentLoadTime, screenLoadTimer.getScreenPaintTime()) }
        }
        // The activation URL fills only the QR layout; the other layout shows the linking code's
        // targetUrl instead.
        viewModel.getActivationUrl().observe(viewLifecycleOwner) { url ->
            screens.activationScreenWithQrCode.tvUrl.text = url
        }
        viewModel.getQrCodeBitmap().observe(viewLifecycleOwner) { bitmap ->
            screens.activationScreenWithQrCode.qrCodeImage.setImageBitmap(bitmap)
        }
        // Activation and auth errors are only tracked here; nothing on screen changes.
        viewModel.getActivationError().observe(viewLifecycleOwner) { error ->
            viewModel.trackError(error, null, error.message.orEmpty())
        }
        viewModel.getAuthError().observe(viewLifecycleOwner) { error ->
            viewModel.trackAuthorizationError(error)
        }
        // The check against true also covers a null value; each true value calls showSignInSuccess
        // again.
        viewModel.loggedIn.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn == true) showSignInSuccess()
        }
    }

    private fun refreshCode(buttonText: String) {
        viewModel.trackClick(ClickElement.BUTTON, false, buttonText)
        viewModel.requestLinkingCode()
    }

    private fun showSignInSuccess() {
        // Showing a dialog commits a fragment transaction, and that throws once the manager's
        // state is saved, so the success dialog is skipped in that case.
        if (parentFragmentManager.isStateSaved) return
        val success = SignInSuccessFragment.create()
        @Suppress("DEPRECATION")
        success.setTargetFragment(this, SIGN_IN_SUCCESS_REQUEST)
        success.show(parentFragmentManager, SignInSuccessFragment::class.java.name)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK emits a result, but any result for this request code still dismisses the
        // dialog.
        if (requestCode == SIGN_IN_SUCCESS_REQUEST) {
            if (resultCode == Activity.RESULT_OK) signInListener.onNext(SignInResult.WithEntryPoint(entryPoint))
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from "maybe later" or after a successful sign-in.
        dismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
