/*
 * Binds a ConstraintLayout-rooted show tile made of a nested video-progress card, a badge label, a
 * network icon, a tile badge text and a title. inflate builds the view from its layout resource
 * and passes it to bind, which resolves the children in a fixed order and fails on the first one
 * that is absent. The nested card is itself handed to VideoProgressCardBinding.bind, so its own
 * children are checked as part of this call.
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
import com.veltavo.tve.presentation.badge.ui.CustomBadgeLabelView;

public final class PrimaryShowListWidgetBinding implements ViewBinding {
    /**
     * Holds a nested binding rather than a view, so the card's inner views are reached through
     * this field.
     */
    public final VideoProgressCardBinding imageContainer;
    public final CustomBadgeLabelView labelBadge;
    public final AppCompatImageView networkIcon;
    public final AppCompatTextView tileBadge;
    public final AppCompatTextView title;
    public final ConstraintLayout rootView;

    public PrimaryShowListWidgetBinding(ConstraintLayout constraintLayout, VideoProgressCardBinding videoProgressCardBinding, CustomBadgeLabelView customBadgeLabelView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.imageContainer = videoProgressCardBinding;
        this.labelBadge = customBadgeLabelView;
        this.networkIcon = appCompatImageView;
        this.tileBadge = appCompatTextView;
        this.title = appCompatTextView2;
    }

    public static PrimaryShowListWidgetBinding bind(View view) {
        int i = R.id.imageContainer;
        View imageContainer = ViewBindings.findChildViewById(view, R.id.imageContainer);
        if (imageContainer != null) {
            // The nested bind runs before the remaining lookups, so anything it throws surfaces
            // before labelBadge is checked.
            VideoProgressCardBinding bind = VideoProgressCardBinding.bind(imageContainer);
            i = R.id.labelBadge;
            CustomBadgeLabelView customBadgeLabelView = (CustomBadgeLabelView) ViewBindings.findChildViewById(view, R.id.labelBadge);
            if (customBadgeLabelView != null) {
                i = R.id.networkIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.networkIcon);
                if (appCompatImageView != null) {
                    i = R.id.tileBadge;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tileBadge);
                    if (appCompatTextView != null) {
                        // Uses the title ID from com.comscore.R, matching the lookup on the next
                        // line.
                        i = com.comscore.R.id.title;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
                        if (appCompatTextView2 != null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // resolve.
                            return new PrimaryShowListWidgetBinding((ConstraintLayout) view, bind, customBadgeLabelView, appCompatImageView, appCompatTextView, appCompatTextView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PrimaryShowListWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflated view is attached below only when z is true, so bind receives the tile's own
        // root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.primary_show_list_widget, viewGroup, false);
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
