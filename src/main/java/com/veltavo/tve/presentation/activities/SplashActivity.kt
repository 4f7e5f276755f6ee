/*
 * Runs the TV app's splash screen. On create it checks that the platform is supported, starts the
 * config flow in SplashViewModel, registers LiveData observers and routes any deep link found in
 * the launch intent. Observers on SplashViewModel (view state, errors, login state, token expiry,
 * welcome tiles), EclViewModel (tokens, login, logout, status) and DeepLinkViewModel then either
 * render error or update UI, show the welcome screen, or leave by launching the Luna home, a tab
 * or a player and finishing. deepLinkRouter is shared state: routes are stored in it first and
 * later read through resolveRoute and getCurrentRoute. Boolean flags stop observers from being
 * registered twice and stop timing from being sent twice.
 */
package com.veltavo.tve.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.veltavo.android.events.payloads.AuthenticationPayload
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.common.ContextUtils
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.presentation.BaseActivity
import com.veltavo.scitve.R
import com.veltavo.tve.BuildFlags
import com.veltavo.tve.Task
import com.veltavo.tve.data.model.InvalidPlatformError
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.databinding.SplashBinding
import com.veltavo.tve.deeplink.DeepLinkHelper
import com.veltavo.tve.deeplink.DeepLinkRoute
import com.veltavo.tve.deeplink.DeepLinkRouter
import com.veltavo.tve.deeplink.DeepLinkState
import com.veltavo.tve.deeplink.DeepLinkViewModel
import com.veltavo.tve.deeplink.RouteResult
import com.veltavo.tve.domain.model.IconContent
import com.veltavo.tve.domain.model.WelcomeIcon
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.ecl.EclStatus
import com.veltavo.tve.ecl.EclViewModel
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.authentication.model.AuthenticationEvent
import com.veltavo.tve.eventtracker.common.managers.DeepLinkTracker
import com.veltavo.tve.extensions.loadIcons
import com.veltavo.tve.extensions.setFocusableTexts
import com.veltavo.tve.extensions.setTintColor
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.SplashScreenState
import com.veltavo.tve.presentation.SplashScreenState.ConfigError
import com.veltavo.tve.presentation.SplashScreenState.ForceUpdate
import com.veltavo.tve.presentation.SplashScreenState.GeneralError
import com.veltavo.tve.presentation.SplashScreenState.GeoBlocking
import com.veltavo.tve.presentation.SplashScreenState.IdentifierError
import com.veltavo.tve.presentation.SplashScreenState.Initialize
import com.veltavo.tve.presentation.SplashScreenState.InvalidPlatform
import com.veltavo.tve.presentation.SplashScreenState.Loading
import com.veltavo.tve.presentation.SplashScreenState.NetworkError
import com.veltavo.tve.presentation.SplashScreenState.UpdateAppError
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.presentation.fragments.WelcomeFragment
import com.veltavo.tve.presentation.interfaces.ActivityResultHandler
import com.veltavo.tve.presentation.utils.NetworkUtils
import com.veltavo.tve.presentation.viewmodel.SplashViewModel
import com.veltavo.tve.ui.recommendations.UpdateRecommendationService
import com.veltavo.tve.ui.recommendations.UpdateWatchNextService
import com.veltavo.tve.sso.SsoReAuthenticator
import com.veltavo.tve.ui.components.utils.DateFormatUtils
import com.veltavo.tve.ui.components.utils.ScreenName
import com.veltavo.tve.utils.DeepLinkNavigator
import com.veltavo.tve.utils.DeviceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.system.exitProcess

@Suppress("TooManyFunctions")
internal class SplashActivity : BaseActivity(), LunaSdk.LunaHost {
    /**
     * Set by trackScreenLoad so splash load timing is sent once per activity instance, however
     * many error or update states are rendered.
     */
    private var screenPaintLogged: Boolean = false
    /**
     * Guards only the observer registration in observeDeepLinks; processRoute still runs on every
     * call.
     */
    private var deepLinksObserved: Boolean = false
    /**
     * observeWelcomeIcons is reached from four EclViewModel observers, and this flag keeps a
     * single tiles observer.
     */
    private var welcomeIconsObserved: Boolean = false
    private lateinit var binding: SplashBinding

    private val eclViewModel: EclViewModel by inject()

    private val viewModel: SplashViewModel by viewModel()
    private val deepLinkViewModel: DeepLinkViewModel by viewModel()
    private val deepLinkRouter: DeepLinkRouter by inject()

    private val lunaNavigator: LunaSdk by inject()

    /**
     * Captured in renderSplashState before the paint timestamp is reset, then reported by
     * trackScreenLoad.
     */
    private var contentLoadTime = 0L
    private val screenLoadTimer by lazy { ScreenLoadTimer() }
    /**
     * Supplies the last argument to both startSplashFlow calls, so both use the same value.
     */
    private val stringSupplier: () -> String = { "YOUR_CLIENT_ID" }

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val repository: SplashScreenSharedPreferences by inject()
    private val sessionHelper: Task by inject()
    private val ssoManager: SsoReAuthenticator by inject()
    private val messageHandler: ActivityResultHandler by inject()
    private val sessionUseCase: GetConfigUseCase by inject()

    private val eventTracker: EventTracker by inject()
    private val eventManager: EventManager by inject()

    /**
     * Steps run in order. The load timestamp is taken before the config fetch so the measured time
     * covers it, and observers are registered before handleIntent. LiveData delivers nothing until
     * the activity is started, so routes stored by handleIntent are already in deepLinkRouter when
     * the first observer runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An unsupported platform gets only the exit error: no config fetch, no session observers
        // and no deep link handling. The views are tinted in both branches.
        if (!isPlatformSupported()) {
            showInvalidPlatform()
        } else {
            checkConnectivity()
            markContentLoadStart()
            fetchInitialConfig()
            observeAll()
            bindClickListeners()
            handleIntent(intent)
            observeSession()
            setInitialized()
        }
        tintSplashViews()
    }

    /**
     * eclViewModel comes from inject() rather than viewModel(), so the activity clears it here
     * itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        eclViewModel.clear()
        disposables.dispose()
    }

    /**
     * Makes the three help and error texts focusable when the device supports focus navigation,
     * and tints the network icon with the device font color.
     */
    private fun tintSplashViews() {
        listOf(
            binding.errorText,
            binding.txtNeedHelp,
            binding.needHelpLinkTxt,
        ).setFocusableTexts(DeviceUtils.supportsFocus(this))
        setTintColor(binding.splashNetworkIcon, DeviceUtils.getFontColor(this))
    }

    /**
     * Does nothing when the view model has no help URL. Otherwise the URL is both the text and the
     * spoken description.
     */
    private fun showStatusMessage() {
        viewModel.getHelpUrl()?.let { url ->
            binding.needHelpLinkTxt.apply {
                text = url
                contentDescription = url
            }
        }
    }

    private fun bindClickListeners() {
        binding.errorButton.setOnClickListener { retryOnClick(it) }
        binding.updateButton.setOnClickListener { updateOnClick(it) }
    }

    /**
     * Every branch calls startSplashFlow with the same five arguments, directly or through
     * fetchInitialConfig. Afterwards the clicked button and error text are hidden and the spinner
     * is shown at once, before any new view state arrives.
     */
    private fun retryOnClick(v: View) {
        if (lunaNavigator.isInitialized()) {
            if (v.isVisible) {
                viewModel.startSplashFlow(
                    "go",
                    "https://us1-prod.api.example",
                    "sci",
                    "artemis-androidtv",
                    stringSupplier(),
                )
            } else {
                fetchInitialConfig()
            }
        } else {
            fetchInitialConfig()
        }
        v.isVisible = false
        binding.errorText.isVisible = false
        binding.progressBar.isVisible = true
    }

    private fun updateOnClick(v: View) = openPlayStore()

    /**
     * Only replaces the stored intent. Later reads of intent, such as the message extra in
     * finishWithMessage and the directive extras in trackScreenLoad, see the new extras, but
     * handleIntent is called only from onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Relaunches with CLEAR_TOP and the given bundle. The router is reset so the consumed route is
     * not handled again, and then the splash finishes.
     */
    private fun restartApp(bundle: Bundle) {
        val launchIntent = Intent(packageName).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtras(bundle)
        }
        startActivity(launchIntent)
        deepLinkRouter.reset()
        finish()
    }

    /**
     * There are two sources, and both are routed in order when present. A VIEW intent with data is
     * routed as is. A LAUNCHER_ID extra is turned into a URI by deepLinkViewModel.getUri and
     * routed as a new intent. The tracker query is the URI query, or "" when there is none; a link
     * ending in ?ref=tile gives "ref=tile".
     */
    private fun handleIntent(i: Intent) {
        if (i.data != null && Intent.ACTION_VIEW == i.action) {
            val deepLinkLink = Uri.parse(i.dataString)

            val query = deepLinkLink.query

            DeepLinkTracker.setQuery(query ?: "")

            deepLinkRouter.route(i)
        } else {
            // null here marks a launch that is not a view deep link. A launcher extra below still
            // overwrites it with "" or its query.
            DeepLinkTracker.setQuery(null)
        }

        i.getStringExtra(LAUNCHER_ID)?.let {
            val deepLinkRedirectIntent = Intent().apply {
                data = Uri.parse(deepLinkViewModel.getUri(it))
            }

            val query = deepLinkRedirectIntent.data?.query

            DeepLinkTracker.setQuery(query ?: "")
            deepLinkRouter.route(deepLinkRedirectIntent)
        }
    }

    /**
     * Results do not come back here. They arrive through the view state, error, login and token
     * observers registered in observeAll.
     */
    private fun fetchInitialConfig() {
        viewModel.startSplashFlow(
            "go",
            "https://us1-prod.api.example",
            "sci",
            "artemis-androidtv",
            stringSupplier(),
        )
    }

    private fun isPlatformSupported(): Boolean = ContextUtils.isSupported(this)

    /**
     * getStateMessage falls back to this for error states it does not name, such as ConfigError.
     * Connectivity is checked at render time, so the same state shows the network text when
     * offline and the generic text otherwise.
     */
    private fun getErrorMessage(): String {
        return if (!NetworkUtils.isNetworkConnected(this)) {
            getString(R.string.splash_network_error_message)
        } else {
            getString(R.string.splash_generic_error_message)
        }
    }

    private fun markContentLoadStart() {
        screenLoadTimer.setContentLoadStartTimestamp()
    }

    /**
     * The dialog is shown first, and its dismiss listener from showSignInModal then decides
     * between deep link handling and going home.
     */
    private fun showSignInFragment() {
        val signInFragment = SignInFragment.newInstance(AuthEntryPoint.SPLASH_SCREEN)
        signInFragment.show(supportFragmentManager, signInFragment.tag)
        showSignInModal(signInFragment)
    }

    /**
     * The mapping sends HOME, SHOW and LIVE to tabs 0, 1 and 2. SEARCH, MYLIST and ACCOUNT restart
     * the app with a bundle, login routes open sign-in, player and detail routes launch content,
     * and anything else goes home.
     */
    private fun observeDeepLinks() {
        deepLinkViewModel.processRoute(deepLinkRouter.getCurrentRoute())
        if (deepLinksObserved) return
        deepLinksObserved = true
        deepLinkViewModel.deepLinkLiveData.observe(this) {
            val route = it.route
            val contentId = it.id
            when (route) {
                DeepLinkRoute.HOME.path -> {
                    navigateToTab(0)
                }

                DeepLinkRoute.SHOW.path -> {
                    navigateToTab(1)
                }

                DeepLinkRoute.LIVE.path -> {
                    navigateToTab(2)
                }

                DeepLinkRoute.SEARCH.path -> {
                    restartApp(viewModel.createDeepLinkBundle())
                }

                DeepLinkRoute.MYLIST.path -> {
                    restartApp(viewModel.createPageBundle(DeepLinkRoute.MYLIST.path, 4))
                }

                DeepLinkRoute.ACCOUNT.path -> {
                    restartApp(viewModel.createPageBundle(DeepLinkRoute.ACCOUNT.path, 4))
                }

                DeepLinkRoute.LOGIN.path,
                DeepLinkRoute.AUTHENTICATION.path,
                -> {
                    showSignInFragment()
                }

                DeepLinkRoute.HOME_PAGE.path -> {
                    finishWithMessage()
                }

                DeepLinkRoute.VIDEO_PLAYER.path -> {
                    launchVideoPlayer(contentId)
                }

                DeepLinkRoute.LIVE_PLAYER.path -> {
                    launchLivePlayer(contentId)
                }

                DeepLinkRoute.SHOW_DETAIL_PAGE.path -> {
                    launchShowDetail(contentId)
                }

                else -> {
                    finishWithMessage()
                }
            }
            // Runs after every branch, including those that already called finish(), because
            // finish() does not stop execution.
            DeepLinkState.setHandled(true)
        }
    }

    /**
     * Each of the three launch methods starts Luna home, hands contentId and the router to
     * DeepLinkNavigator, and then finishes the splash.
     */
    private fun launchLivePlayer(contentId: String) {
        lunaNavigator.launchHome(this)
        DeepLinkNavigator.navigateToUrl(lunaNavigator, contentId, deepLinkRouter)
        finish()
    }

    private fun launchVideoPlayer(contentId: String) {
        lunaNavigator.launchHome(this)
        DeepLinkNavigator.navigateToVideo(lunaNavigator, contentId, deepLinkRouter)
        finish()
    }

    private fun launchShowDetail(contentId: String) {
        lunaNavigator.launchHome(this)
        // The season is the text after the last slash, so "abc/2" gives "2". A contentId with no
        // slash is passed whole, because substringAfterLast returns the original string when the
        // delimiter is missing.
        val season = contentId.substringAfterLast("/")
        DeepLinkNavigator.navigateToShow(
            lunaNavigator,
            contentId,
            deepLinkRouter,
            arrayListOf(season),
        )
        finish()
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        // Blocks focus on the splash views so D-pad focus cannot land behind the fragment that
        // replaces the content root.
        binding.root.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, fragment, tag)
            .commit()
    }

    /**
     * Several observers can end here (login state, token expiry, ECL status, session token, deep
     * links). The isFinishing guard stops a second call from launching home and starting the
     * channel services again. A message extra makes the whole intent go to messageHandler before
     * finishing.
     */
    private fun finishWithMessage() {
        if (!isFinishing) {
            viewModel.setNavigationHandled(true)
            viewModel.clearTracking()
            lunaNavigator.launchHome(this@SplashActivity)
            startChannelServices(this)
            intent.getStringExtra(EXTRA_MESSAGE)?.let {
                messageHandler.handleIntent(intent)
            }
            finish()
        }
    }

    /**
     * Tracking is cleared before the welcome fragment replaces the content. The spinner and
     * network icon stay visible until the delayed hide runs.
     */
    private fun showWelcome(iconList: List<WelcomeIcon>) {
        viewModel.clearTracking()
        showFragment(WelcomeFragment.newInstance(iconList), ScreenName.WELCOME.path)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.progressBar.isVisible = false
            binding.splashNetworkIcon.isVisible = false
        }, 1500) // hide the loader 1.5 s after the welcome screen is shown
    }

    /**
     * A new user token goes to the login feature, with the Adobe token only when one exists. A
     * routable deep link is then handled, and anything else goes home. Login results, logouts and
     * any status other than Authenticated lead to the welcome tiles. SSO statuses may schedule
     * re-authentication.
     */
    private fun observeSession() {
        eclViewModel.userTokenLiveData.observe(this) {
            lunaNavigator.loginFeature.updateUserToken(it)
            val adobeToken = eclViewModel.getAdobeToken()
            if (adobeToken != null) {
                lunaNavigator.loginFeature.updateAdobeSubjectToken(adobeToken)
            }
            if (DeepLinkHelper.resolveRoute(deepLinkRouter) == RouteResult.ROUTE) {
                hideProgressAndStatusText()
                observeDeepLinks()
            } else {
                finishWithMessage()
            }
        }
        eclViewModel.loginResultLiveData.observe(
            this,
        ) {
            observeWelcomeIcons()
        }
        eclViewModel.statusLiveData.observe(this) {
            if (eclViewModel.status != EclStatus.Authenticated) {
                observeWelcomeIcons()
            } else {
                finishWithMessage()
            }
        }
        eclViewModel.logoutLiveData.observeEvent(this) {
            observeWelcomeIcons()
        }
        eclViewModel.eclStatusLiveData.observe(this) { handleSsoStatus(it) }
    }

    /**
     * Registers the token expiry, login state, error and view state observers on SplashViewModel.
     */
    private fun observeAll() {
        observeRedirectFlag()
        observeLoginState()
        observeErrors()
        observeStates()
    }

    private fun observeErrors() {
        // Tracks each error with the error and button texts on screen at that moment, under a CTA
        // labelled "Try Again".
        viewModel.getErrorStatus().observe(this) { errorStatusModel ->
            val darkModeText = binding.errorText.text.toString()
            val darkModeButtonText = binding.errorButton.text.toString()
            viewModel.trackError(
                errorStatusModel,
                darkModeText,
                listOf(ErrorPayload.ErrorCTA("Try Again", darkModeButtonText)),
            )
        }
    }

    private fun observeStates() {
        viewModel.getViewState().observe(this, ::renderSplashState)
    }

    /**
     * LoggedIn goes home unless a deep link can be routed. LoggedOut stays on the splash for the
     * login journey unless a route exists. Any other state is ignored.
     */
    private fun observeLoginState() =
        viewModel.getUserLoginState().observe(this) { loginState ->
            when (loginState) {
                AuthState.LoggedIn -> {
                    binding.statusText.isVisible = false
                    if (DeepLinkHelper.resolveRoute(deepLinkRouter) == RouteResult.ROUTE) {
                        observeDeepLinks()
                    } else {
                        finishWithMessage()
                    }
                }

                AuthState.LoggedOut -> {
                    binding.statusText.isVisible = false
                    if (DeepLinkHelper.resolveRoute(deepLinkRouter) == RouteResult.ROUTE) {
                        observeDeepLinks()
                    } else {
                        Timber.d("Carry on Login Journey")
                    }
                }

                else -> Unit
            }
        }

    /**
     * The router resolves a route from the token expiry flag. UNDEFINED means a forced logout: a
     * toast is shown, the event is sent and the splash launch is reported.
     */
    private fun observeRedirectFlag() =
        viewModel.getTokenExpiredLiveData().observe(this) { isTokenExpired ->
            when {
                deepLinkRouter.resolveRoute(isTokenExpired) == RouteResult.NO_ROUTE -> {
                    // On the first launch with no route, the splash only clears the flag and
                    // stays. On later launches it goes home.
                    if (repository.isAppFirstLaunch()) {
                        repository.setAppFirstLaunch(false)
                    } else {
                        finishWithMessage()
                    }
                }

                deepLinkRouter.resolveRoute(isTokenExpired) == RouteResult.ROUTE -> observeDeepLinks()
                deepLinkRouter.resolveRoute(isTokenExpired) == RouteResult.UNDEFINED -> {
                    showSessionExpiredToast()
                    eventTracker.sendAuthentication(
                        AuthenticationEvent(
                            AuthenticationPayload.ActionType.FORCED_LOGOUT,
                        ),
                    )
                    viewModel.sendSplashLaunch()
                }

                else -> finishWithMessage()
            }
        }

    /**
     * The injected Task runs only when the network is available at creation.
     */
    private fun checkConnectivity() {
        if (ContextUtils.isNetworkAvailable(this)) {
            this.sessionHelper.execute()
        }
    }

    private fun setInitialized() {
        repository.setCarouselAutoRotate(true)
    }

    /**
     * Only an SsoAuthenticated status acts. Its value is handed to the re-authenticator, and SSO
     * login is recorded as complete.
     */
    private fun handleSsoStatus(status: EclStatus) {
        if (status is EclStatus.SsoAuthenticated) {
            ssoManager.scheduleReAuthentication(status.value)
            repository.setSsoLoginComplete(true)
        }
    }

    /**
     * On dismiss, a logged-in user continues to the deep link. Anyone else is sent home through
     * finishWithMessage.
     */
    private fun showSignInModal(authModal: SignInFragment) {
        authModal.setDismissListener {
            if (lunaNavigator.loginFeature.loginState == AuthState.LoggedIn) {
                observeDeepLinks()
            } else {
                finishWithMessage()
            }
        }
    }

    /**
     * Registers only the state and error observers, so this error can be shown and tracked. The
     * error button is relabelled to exit and closes the process, and displayError runs after the
     * observers exist.
     */
    private fun showInvalidPlatform() {
        observeStates()
        observeErrors()
        binding.errorButton.text = this@SplashActivity.getString(R.string.exit_button_title)
        // Three lines leave room for the longer invalid platform text.
        binding.errorText.maxLines = 3
        binding.errorButton.setOnClickListener { exitApp(it) }
        viewModel.displayError(InvalidPlatformError("Invalid Platform Error"))
    }

    /**
     * Ends the process with status 0, so no activity or service of this process survives.
     */
    private fun exitApp(it: View) {
        exitProcess(0)
    }

    /**
     * The remote config logout message wins, and the local string is used when the config or its
     * message is null.
     */
    private fun showSessionExpiredToast() {
        val logoutToastMessage: String =
            sessionUseCase.ssoGauthTokenRefresh?.logoutToastMessage
                ?: getString(R.string.session_expiry_toast_message)
        DateFormatUtils.showToast(this, logoutToastMessage)
    }

    /**
     * Opens the given home tab, starts the channel services, clears the consumed route and
     * finishes the splash.
     */
    private fun navigateToTab(tabNumber: Int) {
        lunaNavigator.launchHomeTab(this, tabNumber)
        startChannelServices(this)
        deepLinkRouter.reset()
        finish()
    }

    /**
     * Each render reads the content load time and then restarts the paint timer. Error states
     * reveal help and retry, ForceUpdate hides all controls, and UpdateAppError shows the update
     * prompt.
     */
    private fun renderSplashState(splashScreenState: SplashScreenState) {
        contentLoadTime = screenLoadTimer.contentLoadTime
        screenLoadTimer.setScreenPaintStartTimestamp()

        when (splashScreenState) {
            is Initialize -> {
                Timber.d("Starting state do nothing")
            }

            is Loading -> {
                binding.progressBar.isVisible = true
                with(binding) {
                    statusText.isVisible = false
                    updateButton.isVisible = false
                    helpUrlGroup.isVisible = false
                }
            }

            is ConfigError,
            NetworkError,
            GeoBlocking,
            GeneralError,
            IdentifierError,
            InvalidPlatform,
            -> {
                hideProgressAndStatusText()
                binding.updateButton.isVisible = false
                binding.helpUrlGroup.isVisible = true
                // Geo-blocking hides the retry button, because retrying cannot change the outcome.
                // Every other error keeps it and gives it focus.
                binding.errorButton.isVisible = splashScreenState !is GeoBlocking
                binding.errorButton.requestFocus()
                binding.errorText.text = getStateMessage(splashScreenState)
                binding.errorText.isVisible = true
                binding.errorText.contentDescription = binding.errorText.text
                trackScreenLoad()
                showStatusMessage()
            }

            is ForceUpdate -> {
                hideProgressAndStatusText()
                binding.updateButton.isVisible = false
                binding.errorButton.isVisible = false
                binding.errorText.isVisible = false
                binding.helpUrlGroup.isVisible = false
                trackScreenLoad()
                showStatusMessage()
            }

            is UpdateAppError -> {
                showErrorState()
            }

            else -> Unit
        }
    }

    /**
     * IdentifierError is matched by equality and the others with is. Both work for singleton
     * states, and unnamed states such as ConfigError fall through to getErrorMessage.
     */
    private fun getStateMessage(splashScreenState: SplashScreenState): String {
        return when {
            splashScreenState is NetworkError -> {
                getString(R.string.network_error_message)
            }

            splashScreenState is GeoBlocking -> {
                getString(R.string.geo_blocking_message)
            }

            splashScreenState is GeneralError ||
                splashScreenState == IdentifierError
            -> {
                getString(R.string.general_error_message)
            }

            splashScreenState is InvalidPlatform -> {
                getString(R.string.invalid_platform_error_message)
            }

            else -> getErrorMessage()
        }
    }

    /**
     * Lets the welcome screen handle back presses while it is shown.
     */
    override fun onBackPressed() {
        // The back press is tracked first. With no fragment tagged as welcome, default back
        // handling runs; a tagged fragment of another type swallows the press.
        viewModel.trackBackButtonClick()
        val welcomeFragment =
            supportFragmentManager.findFragmentByTag(ScreenName.WELCOME.path)
        val capturedNonNull =
            welcomeFragment ?: return super.onBackPressed()
        if (capturedNonNull is WelcomeFragment) capturedNonNull.handleBack()
    }

    /**
     * Server version data overrides the message and button text, and local strings are used when
     * versions or a field is null.
     */
    private fun showUpdatePrompt() {
        with(binding) {
            errorText.isVisible = true
            errorText.text = viewModel.getVersions()?.updateMessage ?: errorText.resources?.getString(
                R.string.splash_update_message,
            )
            errorText.contentDescription = errorText.text
            updateButton.text = viewModel.getVersions()?.ctaText ?: resources?.getString(
                R.string.splash_update_button_message,
            )
        }
    }

    /**
     * Hides progress and retry, then fills in the update text.
     */
    private fun showErrorState() {
        hideProgressAndStatus()
        showUpdatePrompt()
    }

    private fun hideProgressAndStatus() {
        binding.progressBar.isVisible = false
        binding.statusText.isVisible = false
        binding.errorButton.isVisible = false
        binding.helpUrlGroup.isVisible = true
        // The update button is hidden only when hideCTA is exactly true. Null versions or a null
        // flag leave it visible.
        binding.updateButton.isVisible = viewModel.getVersions()?.hideCTA != true
        binding.updateButton.requestFocus()
    }

    private fun hideProgressAndStatusText() {
        binding.progressBar.isVisible = false
        binding.statusText.isVisible = false
    }

    /**
     * Tiles are shown only when no deep link route is pending, so a routed launch never gets the
     * welcome screen.
     */
    private fun observeWelcomeIcons() {
        if (welcomeIconsObserved) return
        welcomeIconsObserved = true
        viewModel.getExploreMoreTiles().observe(this) { iconList ->
            if (deepLinkRouter.getCurrentRoute() == null) {
                binding.progressBar.isVisible = true

                // The countdown starts at the number of text icons, so showWelcome(iconList) runs
                // only after the loadIcons callback has fired that many times. For example, three
                // text icons need three callbacks.
                var remaining = iconList.count { it.content is IconContent.TextIconContent }
                val textPaths = iconList
                    .filter { it.content is IconContent.TextIconContent }
                    .map { (it.content as? IconContent.TextIconContent)?.text ?: "" }

                // With no text icons nothing is preloaded, and the welcome screen gets iconList
                // straight away.
                if (textPaths.isEmpty()) {
                    showWelcome(iconList)
                } else {
                    loadIcons(textPaths) {
                        remaining--
                        if (remaining == 0) showWelcome(iconList)
                    }
                }
            }
        }
    }

    /**
     * The server ctaAction wins. Otherwise the URL is the base URL resource followed by the app
     * package name.
     */
    private fun getPlayStoreUrl(): String {
        val defaultUrl =
            "${resources.getString(R.string.play_store_base_url)}com.veltavo.scitve"
        return viewModel.getVersions()?.ctaAction ?: defaultUrl
    }

    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(getPlayStoreUrl())
            // Release builds pin the intent to the Play Store package, while debug builds let any
            // handler open the URL.
            if (!BuildFlags.isDebugBuild) this.setPackage(PLAY_STORE_PACKAGE_NAME)
        }
        startActivity(intent)
    }

    private fun trackScreenLoad() {
        if (screenPaintLogged) return
        // A "directive" extra sends a search directive, with both values defaulting to "" when
        // they are missing.
        if (intent.hasExtra("directive")) {
            val idValue = intent.getStringExtra("directive") ?: ""
            val searchTerm = intent.getStringExtra("search_term") ?: ""
            eventTracker.sendSearchDirective(idValue, searchTerm)
        }
        viewModel.trackSplashLoadTiming(contentLoadTime, screenLoadTimer.screenPaintTime)
        screenPaintLogged = true
    }

    /**
     * These are the intent extra keys read by handleIntent and finishWithMessage, and the store
     * package used by openPlayStore.
     */
    companion object {
        private const val LAUNCHER_ID = "launcherID"
        private const val EXTRA_MESSAGE = "message"
        private const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"

        /** The home screen's channels (recommendations, Watch Next) are published once the config is loaded. */
        fun startChannelServices(context: Context) {
            context.startService(Intent(context, UpdateRecommendationService::class.java))
            context.startService(Intent(context, UpdateWatchNextService::class.java))
        }
    }
}
