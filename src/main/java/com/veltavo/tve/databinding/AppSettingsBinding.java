/*
 * Wraps an already inflated settings layout whose root is a LinearLayout. It exposes the version
 * text, web view, consent action button and settings view as final fields. bind looks up each
 * child by ID in a fixed order and builds the binding only once all four are found. getRoot
 * returns the root view the lookup started from.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class AppSettingsBinding implements ViewBinding {
    public final AtomText appVersion;
    public final WebView articleWebView;
    public final AtomButton btnOneTrustAction;
    public final LinearLayout rootView;
    public final View settingsView;

    public AppSettingsBinding(LinearLayout linearLayout, AtomText atomText, WebView webView, AtomButton atomButton, View view) {
        this.rootView = linearLayout;
        this.appVersion = atomText;
        this.articleWebView = webView;
        this.btnOneTrustAction = atomButton;
        this.settingsView = view;
    }

    public static AppSettingsBinding bind(View view) {
        // i always holds the ID being looked up, so when a lookup returns null the thrown message
        // names that first missing child. For example, a missing articleWebView leaves i at
        // R.id.articleWebView.
        int i = R.id.appVersion;
        AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.appVersion);
        if (atomText != null) {
            i = R.id.articleWebView;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.articleWebView);
            if (webView != null) {
                i = R.id.btnOneTrustAction;
                AtomButton atomButton = (AtomButton) ViewBindings.findChildViewById(view, R.id.btnOneTrustAction);
                if (atomButton != null) {
                    i = R.id.settingsView;
                    View settingsView = ViewBindings.findChildViewById(view, R.id.settingsView);
                    if (settingsView != null) {
                        // The root cast throws ClassCastException if the passed view is not a
                        // LinearLayout, and it runs only after every child is found.
                        return new AppSettingsBinding((LinearLayout) view, atomText, webView, atomButton, settingsView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
