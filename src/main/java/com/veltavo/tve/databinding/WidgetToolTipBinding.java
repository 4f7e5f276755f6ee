/*
 * Holds typed references into the tooltip widget layout, a ConstraintLayout root with an image and
 * a text view. bind finds the two children in order, casting the root between them, and throws
 * NullPointerException naming the first missing one. inflate builds the layout, attaches it to a
 * parent if asked, and delegates to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class WidgetToolTipBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView imageContainer;
    public final ConstraintLayout rootView;
    public final AppCompatTextView textContainer;

    public WidgetToolTipBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imageContainer = appCompatImageView;
        this.container = constraintLayout2;
        this.textContainer = appCompatTextView;
    }

    public static WidgetToolTipBinding bind(View view) {
        // i is updated before each lookup. For example, if imageContainer is found but
        // textContainer is missing, i is R.id.textContainer at the throw.
        int i = R.id.imageContainer;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageContainer);
        if (appCompatImageView != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here, after
            // imageContainer is found.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.textContainer;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textContainer);
            if (appCompatTextView != null) {
                // constraintLayout fills both the root and container slots, so container and
                // rootView are one object.
                return new WidgetToolTipBinding(constraintLayout, appCompatImageView, constraintLayout, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WidgetToolTipBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that viewGroup only supplies layout params. addView then
        // attaches the view only when z is true.
        View inflate = layoutInflater.inflate(R.layout.widget_tool_tip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
