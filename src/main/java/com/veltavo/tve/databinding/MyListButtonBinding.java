/*
 * Binds the my-list button layout, a ConstraintLayout root with an icon and a label. inflate
 * inflates button_my_list and passes the root to bind. bind finds listIcon, then listLabel, and
 * returns a binding or throws naming the first missing id.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class MyListButtonBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView listIcon;
    @NonNull
    public final AppCompatTextView listLabel;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Positional order is root, then icon, then label.
     */
    public MyListButtonBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.listIcon = appCompatImageView;
        this.listLabel = appCompatTextView;
    }

    @NonNull
    public static MyListButtonBinding bind(@NonNull View view) {
        // i tracks the id being searched; with listIcon found and listLabel absent, the exception
        // reports R.id.listLabel.
        int i = R.id.listIcon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.listIcon);
        if (appCompatImageView != null) {
            i = R.id.listLabel;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.listLabel);
            if (appCompatTextView != null) {
                // Casting the root only after both lookups means a root of another type fails with
                // ClassCastException, not the missing-view exception.
                return new MyListButtonBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MyListButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached; with z true the view is added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.button_my_list, viewGroup, false);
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
