/*
 * Builds the welcome screen. onViewCreated fills the texts from the view model, adds one image per
 * icon, and wires the two buttons before it times the load. Sign-in opens SignInFragment, whose
 * dismiss listener checks the login state and opens home only when the user is signed in. Browse
 * opens home straight away. openHome launches the home screen, starts the channel services and
 * finishes the activity.
 */
package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.veltavo.luna.LunaSdk
import com.veltavo.scitve.R
import com.veltavo.tve.domain.model.IconContent
import com.veltavo.tve.domain.model.WelcomeIcon
import com.veltavo.tve.eventmanager.screeneventtriggers.WelcomeScreenEventTrigger
import com.veltavo.tve.presentation.activities.SplashActivity
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.television.presentation.viewmodels.WelcomeViewModel
import com.veltavo.tve.ui.components.utils.ScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First screen of a signed-out user: the welcome texts from config, the network icons, and the
 * choice to sign in or to browse the app.
 */
class WelcomeFragment : TrackedFragment() {

    private val viewModel: WelcomeViewModel by viewModel()
    private val eventTrigger by inject<WelcomeScreenEventTrigger>()
    private val lunaSDK by inject<LunaSdk>()
    /**
     * Set only by newInstance; a fragment made any other way shows no icons.
     */
    private var icons: List<WelcomeIcon> = emptyList()

    companion object {
        @JvmStatic
        fun newInstance(icons: List<WelcomeIcon>) = WelcomeFragment().apply { this.icons = icons }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view lookup is null-safe, so a missing text or icon container is simply skipped.
        view.findViewById<TextView>(R.id.welcomeTitle)?.text = viewModel.getWelcomeHeaderTitle()
        view.findViewById<TextView>(R.id.welcomeMessage)?.text = viewModel.getWelcomeBodyMessage()
        view.findViewById<LinearLayout>(R.id.welcomeIcons)?.let { showIcons(it) }
        // When either button is missing, the listeners, the focus and the load tracking below are
        // all skipped.
        val signIn = view.findViewById<Button>(R.id.welcomeSignInButton) ?: return
        val browse = view.findViewById<Button>(R.id.welcomeBrowseButton) ?: return
        signIn.setOnClickListener {
            eventTrigger.trackButtonClick(signIn.text.toString(), ScreenName.ACTIVATION)
            val signInFragment = SignInFragment.newInstance(AuthEntryPoint.WELCOME_SCREEN)
            // The dialog can be closed without signing in, so the login state is checked again at
            // dismissal, and home opens only when the user is signed in.
            signInFragment.setDismissListener { if (lunaSDK.getLoginFeature().getLoginState().isLoggedIn()) openHome() }
            signInFragment.show(parentFragmentManager, signInFragment.tag)
        }
        browse.setOnClickListener {
            eventTrigger.trackHomeButtonClick(browse.text.toString())
            openHome()
        }
        signIn.requestFocus()
        // The content load time is taken once the views are filled, and the paint time is read in
        // a runnable posted after this method returns.
        val contentLoadTime = loadTimer.getContentLoadTime()
        loadTimer.setScreenPaintStartTimestamp()
        view.post { viewModel.trackScreenLoad(contentLoadTime, loadTimer.getScreenPaintTime()) }
    }

    private fun showIcons(container: LinearLayout) {
        // Each icon is a size×size square with a quarter of that as its end margin; a size of 48
        // px gives a 12 px margin.
        val size = resources.getDimensionPixelSize(R.dimen.welcome_icon_size)
        icons.forEach { icon ->
            val image = ImageView(requireContext())
            image.contentDescription = icon.label
            // Resource icons are set directly, while URL icons load through Glide, bound to this
            // fragment's lifecycle.
            when (val content = icon.mainContent) {
                is IconContent.Resource -> image.setImageResource(content.id)
                is IconContent.TextIconContent -> Glide.with(this).load(content.url).into(image)
            }
            container.addView(image, LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 })
        }
    }

    private fun openHome() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            lunaSDK.launchHome(it)
            SplashActivity.startChannelServices(it)
            // The activity is finished so that Back can't return to the welcome screen.
            it.finish()
        }
    }

    /** Back on the welcome screen leaves the app. */
    fun handleBack() {
        activity?.finish()
    }
}
