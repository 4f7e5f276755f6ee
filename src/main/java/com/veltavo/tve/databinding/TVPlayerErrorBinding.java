/*
 * Binds a player error view whose root is a TVPlayerErrorView, exposing back and retry buttons,
 * title, message and code texts, and two help texts. bind takes an already inflated view and
 * resolves the seven children by ID in a fixed order. It returns a binding only when every child
 * is present; otherwise it throws, naming the first missing child. getRoot returns the same root
 * that was passed to bind.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.TVPlayerErrorView;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class TVPlayerErrorBinding implements ViewBinding {
    public final AppCompatButton errorBackButton;
    public final AppCompatTextView errorCode;
    public final AppCompatTextView errorMessage;
    public final AppCompatButton errorRetry;
    public final AppCompatTextView errorTitle;
    /**
     * Filled from the layout ID needHelpLinkTxt, whose spelling differs from the field name.
     */
    public final AtomText needHelpLinkText;
    public final TVPlayerErrorView rootView;
    public final AtomText txtNeedHelp;

    public TVPlayerErrorBinding(TVPlayerErrorView tVPlayerErrorView, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatButton appCompatButton2, AppCompatTextView appCompatTextView3, AtomText atomText, AtomText atomText2) {
        this.rootView = tVPlayerErrorView;
        this.errorBackButton = appCompatButton;
        this.errorCode = appCompatTextView;
        this.errorMessage = appCompatTextView2;
        this.errorRetry = appCompatButton2;
        this.errorTitle = appCompatTextView3;
        this.needHelpLinkText = atomText;
        this.txtNeedHelp = atomText2;
    }

    public static TVPlayerErrorBinding bind(View view) {
        // The lookup order is back button, code, message, retry, title, help link, then help text,
        // and i is updated just before each step. For example, with the back button and code
        // present but the message absent, the exception names R.id.error_message.
        int i = R.id.error_back_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.error_back_button);
        if (appCompatButton != null) {
            i = R.id.error_code;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error_code);
            if (appCompatTextView != null) {
                i = R.id.error_message;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error_message);
                if (appCompatTextView2 != null) {
                    i = R.id.error_retry;
                    AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.error_retry);
                    if (appCompatButton2 != null) {
                        i = R.id.error_title;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error_title);
                        if (appCompatTextView3 != null) {
                            i = R.id.needHelpLinkTxt;
                            AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.needHelpLinkTxt);
                            if (atomText != null) {
                                i = R.id.txtNeedHelp;
                                AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.txtNeedHelp);
                                if (atomText2 != null) {
                                    // The root cast throws ClassCastException unless the passed
                                    // view is a TVPlayerErrorView, and it happens only after all
                                    // seven children are found.
                                    return new TVPlayerErrorBinding((TVPlayerErrorView) view, appCompatButton, appCompatTextView, appCompatTextView2, appCompatButton2, appCompatTextView3, atomText, atomText2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its full resource name for the message; it throws
        // Resources.NotFoundException if the ID is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public TVPlayerErrorView getRoot() {
        return this.rootView;
    }
}
