/*
 * Binds the toast message layout, a FrameLayout root holding one text view. Either inflate
 * overload inflates toast_message and hands the root to bind, which finds the message view or
 * throws.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class ToastMessageBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView message;
    @NonNull
    public final FrameLayout rootView;

    public ToastMessageBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = frameLayout;
        this.message = appCompatTextView;
    }

    @NonNull
    public static ToastMessageBinding bind(@NonNull View view) {
        // With a single lookup, i never changes, so the exception always names R.id.message.
        int i = R.id.message;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.message);
        if (appCompatTextView != null) {
            // The root cast follows the lookup, so a non-FrameLayout root that does contain a
            // message view throws ClassCastException.
            return new ToastMessageBinding((FrameLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ToastMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and does not attach, leaving the returned root parentless until a
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ToastMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached; with z true, addView requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.toast_message, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
