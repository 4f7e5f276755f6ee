/*
 * Shows a settings article in a WebView, using the article HTML and alias passed in the fragment
 * arguments. The alias decides extra UI: "help" shows the app version, and "about" with consent
 * shows the consent button. onAction chooses where focus goes. The binding lives only between
 * onViewCreated and onDestroyView.
 */
package com.veltavo.tve.presentation.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.veltavo.common.webview.WebViewUtils
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.AppSettingsBinding
import com.veltavo.tve.presentation.interfaces.ActionListener
import com.veltavo.tve.ui.components.utils.RichTextFormatter
import com.veltavo.tve.utils.DeviceUtils

class SettingsArticleFragment : SettingsArticleBaseFragment(),
    ActionListener {
    private var binding: AppSettingsBinding? = null
    /**
     * Read once from the arguments on first use. It is null when the key or the arguments are
     * absent.
     */
    val article by lazy { arguments?.getString("settings_article") }
    private val alias by lazy { arguments?.getString("settings_alias") }

    private fun setupWebView() {
        requireBinding().let {
            it.articleWebView.setBackgroundColor(Color.TRANSPARENT)
            it.articleWebView.isVerticalScrollBarEnabled = true
            it.articleWebView.isHorizontalScrollBarEnabled = true
            setupCloseButton()
        }
    }

    override fun onAction() {
        // True when there is no alias or the alias contains "help".
        val hasAlias = alias == null || alias?.contains("help") == true
        // With consent given and an alias without "help" (such as "about"), the consent button
        // gets focus. Otherwise the WebView gets focus when DeviceUtils.isTablet reports true or
        // the alias lacks "help". With no alias on a non-tablet, focus does not move.
        if (consentManager.hasConsent() && !hasAlias) {
            binding?.btnOneTrustAction?.requestFocus()
        } else if (DeviceUtils.isTablet(context) || !hasAlias) {
            binding?.articleWebView?.requestFocus()
        }
    }

    /**
     * Valid only between onViewCreated and onDestroyView. Outside that span it throws.
     */
    fun requireBinding(): AppSettingsBinding {
        return binding!!
    }

    fun getAppVersion(): String {
        // Falls back to an empty string when the fragment has no context or no version name is
        // found.
        return context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName
            ?: ""
    }

    fun showAppVersion() {
        with(requireBinding()) {
            settingsView.isVisible = true
            appVersion.isVisible = true
            val versionText = String.format(getString(R.string.app_version), getAppVersion())
            with(appVersion) {
                text = versionText
                // The spoken description repeats the visible version text.
                contentDescription = text
            }
        }
    }

    fun loadArticle(article: String) {
        // Removes the list and data-class wrapper text around the HTML, leaving only the HTML
        // itself.
        val richTextHtml = article.replace("[ArticleBodyRichText(richTextHtml=", "")
            .replace(")]", "")
        // With an alias, the HTML is wrapped by RichTextFormatter for that alias. Links are
        // stripped in both cases before loading.
        val wrappedHtml = alias?.let { RichTextFormatter.wrapHtml(richTextHtml, it) }
        WebViewUtils.loadHtml(
            requireBinding().articleWebView,
            RichTextFormatter.stripLinks(wrappedHtml ?: richTextHtml)
        )
        alias?.let { uiAlias ->
            if (uiAlias.contains("help")) {
                showAppVersion()
            }
        }
    }

    fun setupCloseButton() {
        val shouldSetupOneTrustCloseButton =
            alias?.contains("about") == true && consentManager.hasConsent()
        requireBinding().btnOneTrustAction.apply {
            isVisible = shouldSetupOneTrustCloseButton
            if (shouldSetupOneTrustCloseButton) {
                // D-pad up from the button moves focus to the menu grid in the base class.
                setOnKeyListener { _, keyCode, keyEvent ->
                    handleUpKey(keyCode, keyEvent!!)
                }
                setOnClickListener {
                    // The button's label is used as the tracked click text.
                    handleTargetClick(text.toString())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_other_settings, container, false)
    }

    override fun onDestroyView() {
        // Loads a blank page before the binding is dropped, so the WebView stops showing the
        // article.
        binding?.articleWebView?.let { it.loadUrl("about:blank") }
        super.onDestroyView()
        // Cleared after super, so code running during the view's teardown can still reach the
        // binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before setupWebView and loadArticle, because both go through
        // requireBinding.
        binding = AppSettingsBinding.bind(view)
        setupWebView()
        article?.let { loadArticle(it) }
    }

    companion object
}
