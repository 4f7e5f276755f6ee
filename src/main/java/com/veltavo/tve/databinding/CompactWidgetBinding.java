/*
 * Wraps the compact widget layout and exposes its image and title children as typed fields.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks up
 * each required child under that root and either returns a filled binding or throws.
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

public final class CompactWidgetBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final ConstraintLayout rootView;

    public CompactWidgetBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.image = appCompatImageView;
        this.title = appCompatTextView;
    }

    @NonNull
    public static CompactWidgetBinding bind(@NonNull View view) {
        // i always holds the id currently being searched for, so a null lookup makes the exception
        // name that view; for example, a found image but a missing title reports the title id.
        int i = R.id.image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (appCompatImageView != null) {
            i = com.comscore.R.id.title;
            // Unlike the image id, the title id is read from another package's R class.
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
            if (appCompatTextView != null) {
                // The root is cast only after both lookups succeed, so a root of another type
                // throws ClassCastException rather than the missing-view exception.
                return new CompactWidgetBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompactWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view; passing z as true with a null viewGroup makes addView throw
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.compact_widget, viewGroup, false);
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
