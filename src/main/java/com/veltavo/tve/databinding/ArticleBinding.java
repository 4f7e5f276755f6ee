/*
 * Binds the article layout, whose root is itself a WebView. The binding therefore exposes that one
 * view under two fields. inflate builds the view and hands it to bind, which checks for null and
 * casts it.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veltavo.scitve.R;

public final class ArticleBinding implements androidx.viewbinding.ViewBinding {
    public final WebView rootView;

    /**
     * Same WebView instance as rootView, because bind passes the one cast root for both.
     */
    public final WebView webView;

    public ArticleBinding(WebView rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public WebView getRoot() {
        return rootView;
    }

    public static ArticleBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the parent supply layout params. Attaching
        // happens below only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ArticleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        WebView webView = (WebView) rootView;

        return new ArticleBinding((WebView) rootView, webView);
    }
}
