/*
 * Binds a view that holds two AtomButton children, btnLinkProvider and btnMaybeLater. There is no
 * inflate, so the caller supplies an already-inflated view to bind, and bind either wraps it or
 * throws naming the missing button.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class LinkProviderPromptBinding implements ViewBinding {
    public final AtomButton btnLinkProvider;
    public final AtomButton btnMaybeLater;
    public final View rootView;

    public LinkProviderPromptBinding(View rootView, AtomButton btnLinkProvider, AtomButton btnMaybeLater) {
        this.rootView = rootView;
        this.btnLinkProvider = btnLinkProvider;
        this.btnMaybeLater = btnMaybeLater;
    }

    /**
     * The root is stored as a plain View without a cast, so any view type is accepted. id tracks
     * the lookup in progress, so when only btnMaybeLater is missing the exception names
     * btnMaybeLater.
     */
    public static LinkProviderPromptBinding bind(View view) {
        int id = R.id.btnLinkProvider;
        AtomButton btnLinkProvider = (AtomButton) ViewBindings.findChildViewById(view, R.id.btnLinkProvider);
        if (btnLinkProvider != null) {
            id = R.id.btnMaybeLater;
            AtomButton btnMaybeLater = (AtomButton) ViewBindings.findChildViewById(view, R.id.btnMaybeLater);
            if (btnMaybeLater != null) {
                return new LinkProviderPromptBinding(view, btnLinkProvider, btnMaybeLater);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the view that was passed to bind. It is typed as View because the root's class is
     * never checked.
     */
    public View getRoot() {
        return this.rootView;
    }
}
