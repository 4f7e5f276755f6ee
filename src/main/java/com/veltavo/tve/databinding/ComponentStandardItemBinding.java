/*
 * Gives typed access to the views of the component_standard_item layout. The root is a
 * ConstraintLayout holding a badge, text and icon views, and an image container that is wrapped in
 * a nested VideoProgressCardBinding. inflate creates the layout and hands it to bind. bind looks
 * up each child by ID in a fixed order. It either returns a binding with every field non-null or
 * throws naming the first ID it could not find. Callers then read the public final fields
 * directly.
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

public final class ComponentStandardItemBinding implements ViewBinding {
    public final CustomBadgeLabelView customBadge;
    /**
     * Holds a nested binding rather than a view. It is built from the child found under
     * R.id.imageContainer.
     */
    public final VideoProgressCardBinding imageContainer;
    public final AppCompatImageView kebabIcon;
    public final AppCompatTextView label;
    public final AppCompatTextView liveBadge;
    public final AppCompatImageView lockIcon;
    public final AppCompatImageView networkIcon;
    public final ConstraintLayout rootView;
    public final AppCompatTextView ratingDescriptor;
    public final AppCompatTextView tileBadge;
    public final AppCompatTextView title;

    public ComponentStandardItemBinding(ConstraintLayout rootView, CustomBadgeLabelView customBadge,
        VideoProgressCardBinding imageContainer, AppCompatImageView kebabIcon,
        AppCompatTextView label, AppCompatTextView liveBadge, AppCompatImageView lockIcon,
        AppCompatImageView networkIcon, AppCompatTextView ratingDescriptor, AppCompatTextView tileBadge,
        AppCompatTextView title) {
        this.rootView = rootView;
        this.customBadge = customBadge;
        this.imageContainer = imageContainer;
        this.kebabIcon = kebabIcon;
        this.label = label;
        this.liveBadge = liveBadge;
        this.lockIcon = lockIcon;
        this.networkIcon = networkIcon;
        this.ratingDescriptor = ratingDescriptor;
        this.tileBadge = tileBadge;
        this.title = title;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches below the given view but not
     * the view itself. Each step runs only if all earlier ones succeeded. id is set just before
     * each lookup, so when one returns null the exception below reports that view. For example, a
     * layout lacking the kebab icon fails with id equal to R.id.kebabIcon, after customBadge and
     * imageContainer were already found.
     */
    public static ComponentStandardItemBinding bind(View view) {
        int id = R.id.customBadge;
        CustomBadgeLabelView customBadge = (CustomBadgeLabelView) ViewBindings.findChildViewById(view, R.id.customBadge);
        if (customBadge != null) {
            id = R.id.imageContainer;
            View imageContainerView = ViewBindings.findChildViewById(view, R.id.imageContainer);
            if (imageContainerView != null) {
                // The nested binding is created as soon as its container is found, before the
                // later lookups. It is therefore built even if a later view turns out to be
                // missing.
                VideoProgressCardBinding imageContainer = VideoProgressCardBinding.bind(imageContainerView);
                id = R.id.kebabIcon;
                AppCompatImageView kebabIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.kebabIcon);
                if (kebabIcon != null) {
                    id = R.id.label;
                    AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label);
                    if (label != null) {
                        id = R.id.liveBadge;
                        AppCompatTextView liveBadge = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.liveBadge);
                        if (liveBadge != null) {
                            id = R.id.lock_icon;
                            AppCompatImageView lockIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.lock_icon);
                            if (lockIcon != null) {
                                id = R.id.networkIcon;
                                AppCompatImageView networkIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.networkIcon);
                                if (networkIcon != null) {
                                    id = R.id.ratingDescriptor;
                                    AppCompatTextView ratingDescriptor = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ratingDescriptor);
                                    if (ratingDescriptor != null) {
                                        id = R.id.tileBadge;
                                        AppCompatTextView tileBadge = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tileBadge);
                                        if (tileBadge != null) {
                                            // The title ID comes from a different package's R
                                            // class than the other IDs. The lookup uses only the
                                            // integer value, so it matches whichever child carries
                                            // that value.
                                            id = com.comscore.R.id.title;
                                            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
                                            if (title != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // every child is found, so a root of another type
                                                // throws ClassCastException here. Arguments are
                                                // positional and must follow the constructor's
                                                // parameter order. Most parameters share text or
                                                // image view types, so a swapped pair would still
                                                // compile.
                                                return new ComponentStandardItemBinding((ConstraintLayout) view, customBadge, imageContainer, kebabIcon, label, liveBadge, lockIcon, networkIcon, ratingDescriptor, tileBadge, title);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the integer id into its
        // full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ComponentStandardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params without
        // adding the view. The view is added by hand only when attachToParent is true, so
        // viewGroup must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.component_standard_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
