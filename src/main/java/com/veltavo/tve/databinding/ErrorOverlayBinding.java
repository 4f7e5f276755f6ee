/*
 * Binds the error overlay layout, a ConstraintLayout root holding a message, a title, two text
 * views and a retry button. Either inflate overload inflates the layout and passes its root to
 * bind. bind resolves the five children in a fixed order and throws on the first one it cannot
 * find. The root is stored twice, as rootView for getRoot and as rootLayout, so both fields point
 * at the same object.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ErrorOverlayBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView errorMessage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView errorTitle;
    @NonNull
    public final AtomText needHelpLink;
    @NonNull
    public final AtomButton retryButton;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AtomText txtNeedHelp;

    /**
     * Arguments are positional: the root comes first and again third, matching the two fields that
     * hold it.
     */
    public ErrorOverlayBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatTextView appCompatTextView2, @NonNull AtomText atomText, @NonNull AtomButton atomButton, @NonNull AtomText atomText2) {
        this.rootView = constraintLayout;
        this.errorMessage = appCompatTextView;
        this.rootLayout = constraintLayout2;
        this.errorTitle = appCompatTextView2;
        this.needHelpLink = atomText;
        this.retryButton = atomButton;
        this.txtNeedHelp = atomText2;
    }

    @NonNull
    public static ErrorOverlayBinding bind(@NonNull View view) {
        // The tracked id moves forward before each lookup; if error_title is missing, i already
        // holds R.id.error_title and the message names that resource.
        int i = R.id.error_message;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error_message);
        if (appCompatTextView != null) {
            // The root cast runs only after error_message is found, so a root of another type
            // throws ClassCastException here rather than the missing-view exception.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.error_title;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error_title);
            if (appCompatTextView2 != null) {
                // The view with id needHelpLinkTxt fills needHelpLink, while txtNeedHelp is a
                // separate view with its own id.
                i = R.id.needHelpLinkTxt;
                AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.needHelpLinkTxt);
                if (atomText != null) {
                    i = R.id.retry_button;
                    AtomButton atomButton = (AtomButton) ViewBindings.findChildViewById(view, R.id.retry_button);
                    if (atomButton != null) {
                        i = R.id.txtNeedHelp;
                        AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.txtNeedHelp);
                        if (atomText2 != null) {
                            return new ErrorOverlayBinding(constraintLayout, appCompatTextView, constraintLayout, appCompatTextView2, atomText, atomButton, atomText2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ErrorOverlayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the returned root has no parent until a
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ErrorOverlayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view itself; when z is true it is added afterwards,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.tve_error_overlay, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
