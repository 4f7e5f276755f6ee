/*
 * Holds typed references into the modal page header layout, a LinearLayout root with a required
 * close button. The static inflate method builds the view tree and passes it to bind, which finds
 * the child and builds the holder. getRoot then returns the root so it can be placed on screen.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class ComponentModalPageHeaderBinding implements ViewBinding {
    public final AppCompatImageView closeButton;
    public final LinearLayout rootView;

    public ComponentModalPageHeaderBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView) {
        this.rootView = linearLayout;
        this.closeButton = appCompatImageView;
    }

    public static ComponentModalPageHeaderBinding bind(View view) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.closeButton);
        if (appCompatImageView != null) {
            // The root is cast only after the button is found, so a root that is not a
            // LinearLayout throws ClassCastException here.
            return new ComponentModalPageHeaderBinding((LinearLayout) view, appCompatImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.closeButton)));
    }

    public static ComponentModalPageHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the parent's layout params still apply. When z is true,
        // viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.component_modal_page_header, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
