/*
 * Binds a ConstraintLayout-rooted widget that holds an image and a title text. inflate builds the
 * layout from its resource and passes the result to bind. bind resolves the image first and then
 * the title, and fails on the first one that is absent.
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

public final class NetworkCircleWidgetBinding implements ViewBinding {
    public final AppCompatImageView imageHolder;
    public final ConstraintLayout rootView;
    public final AppCompatTextView titleHolder;

    public NetworkCircleWidgetBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imageHolder = appCompatImageView;
        this.titleHolder = appCompatTextView;
    }

    public static NetworkCircleWidgetBinding bind(View view) {
        // If the image lookup fails, i still holds R.id.imageHolder and the message names that
        // resource; otherwise i moves on to the title ID.
        int i = R.id.imageHolder;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageHolder);
        if (appCompatImageView != null) {
            i = R.id.titleHolder;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.titleHolder);
            if (appCompatTextView != null) {
                return new NetworkCircleWidgetBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static NetworkCircleWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false uses the parent only for layout parameters. Attaching
        // is done by hand below, so the view is added at most once and bind receives the inflated
        // root itself rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.network_circle_widget, viewGroup, false);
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
