/*
 * Binds a layout whose root is a single AppCompatButton, exposed as both rootView and button.
 * inflate inflates the resource, attaches it to the parent only when asked, and passes the result
 * to bind. bind rejects a null root and casts it to the button type.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.veltavo.scitve.R;

public final class ButtonLoginLogoutWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatButton rootView;

    /**
     * Same instance as rootView.
     */
    public final AppCompatButton button;

    public ButtonLoginLogoutWidgetBinding(AppCompatButton rootView,
            AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public AppCompatButton getRoot() {
        return rootView;
    }

    public static ButtonLoginLogoutWidgetBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets it supply layout params. With attachToParent
        // true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.button_login_logout_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonLoginLogoutWidgetBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not an AppCompatButton.
        AppCompatButton button = (AppCompatButton) rootView;

        return new ButtonLoginLogoutWidgetBinding((AppCompatButton) rootView, button);
    }
}
