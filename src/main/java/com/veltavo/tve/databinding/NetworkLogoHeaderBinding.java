/*
 * Binds a header with a network logo image and a title text. The root is kept as a plain View, so
 * bind accepts any root type without a cast.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class NetworkLogoHeaderBinding implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final AppCompatImageView networkLogo;
    public final AtomText textHeaderTitle;

    public NetworkLogoHeaderBinding(View rootView, AppCompatImageView networkLogo, AtomText textHeaderTitle) {
        this.rootView = rootView;
        this.networkLogo = networkLogo;
        this.textHeaderTitle = textHeaderTitle;
    }

    public static NetworkLogoHeaderBinding bind(View view) {
        // The logo is checked before the title, and id names whichever one is missing when the
        // NullPointerException is thrown.
        int id = R.id.networkLogo;
        AppCompatImageView networkLogo = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.networkLogo);
        if (networkLogo != null) {
            id = R.id.textHeaderTitle;
            AtomText textHeaderTitle = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textHeaderTitle);
            if (textHeaderTitle != null) {
                // Each child must still match its cast, AppCompatImageView for the logo and
                // AtomText for the title, or a ClassCastException is thrown.
                return new NetworkLogoHeaderBinding(view, networkLogo, textHeaderTitle);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public View getRoot() {
        return this.rootView;
    }
}
