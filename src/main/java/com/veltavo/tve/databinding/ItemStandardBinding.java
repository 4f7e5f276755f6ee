/*
 * Binds the item_standard layout, a ConstraintLayout card made of several parts: AtomText labels,
 * AtomImage icons, a progress bar, a TV badge view, an episode card container and a foreground
 * view. inflate creates the layout and delegates to bind. bind resolves twelve children in a fixed
 * order and either returns a fully populated binding or throws naming the first missing ID. The
 * root is exposed twice, as rootView and rootLayout, both pointing at the same view.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.CustomBadgeLabelViewTV;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ItemStandardBinding implements ViewBinding {
    public final AtomText badgeLabel;
    public final AtomText contentDescriptor;
    public final AtomText contentRating;
    public final CustomBadgeLabelViewTV customBadge;
    public final ConstraintLayout episodeCardContainer;
    /**
     * Typed as plain View, so any view class under this ID is accepted without a cast.
     */
    public final View foregroundView;
    public final AtomImage iconLock;
    public final AtomImage networkLogo;
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    /**
     * Filled from R.id.progressBarStandard, so the field name and the layout ID differ. Searching
     * the layout for progressBar will not find it.
     */
    public final ProgressBar progressBar;
    public final AtomText subtitle;
    public final AtomText title;
    public final AtomText titleFallback;

    /**
     * Argument order differs from field declaration order: rootLayout comes right after
     * foregroundView. bind depends on this order. Most parameters are AtomText, so a reordered
     * call still compiles and assigns the wrong views without any error.
     */
    public ItemStandardBinding(ConstraintLayout rootView, AtomText badgeLabel, AtomText contentDescriptor,
        AtomText contentRating, CustomBadgeLabelViewTV customBadge, ConstraintLayout episodeCardContainer,
        View foregroundView, ConstraintLayout rootLayout, AtomImage iconLock, AtomImage networkLogo,
        ProgressBar progressBar, AtomText subtitle, AtomText title, AtomText titleFallback) {
        this.rootView = rootView;
        this.badgeLabel = badgeLabel;
        this.contentDescriptor = contentDescriptor;
        this.contentRating = contentRating;
        this.customBadge = customBadge;
        this.episodeCardContainer = episodeCardContainer;
        this.foregroundView = foregroundView;
        this.rootLayout = rootLayout;
        this.iconLock = iconLock;
        this.networkLogo = networkLogo;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.title = title;
        this.titleFallback = titleFallback;
    }

    /**
     * Each lookup runs only after all earlier ones found a view, and id is set just before each
     * one. If every view up to networkLogo exists but progressBarStandard does not, id holds
     * R.id.progressBarStandard. The message then names that layout ID rather than the progressBar
     * field. findChildViewById searches below the root, not the root itself.
     */
    public static ItemStandardBinding bind(View view) {
        int id = R.id.badgeLabel;
        AtomText badgeLabel = (AtomText) ViewBindings.findChildViewById(view, R.id.badgeLabel);
        if (badgeLabel != null) {
            id = R.id.contentDescriptor;
            AtomText contentDescriptor = (AtomText) ViewBindings.findChildViewById(view, R.id.contentDescriptor);
            if (contentDescriptor != null) {
                id = R.id.contentRating;
                AtomText contentRating = (AtomText) ViewBindings.findChildViewById(view, R.id.contentRating);
                if (contentRating != null) {
                    id = R.id.customBadge;
                    CustomBadgeLabelViewTV customBadge = (CustomBadgeLabelViewTV) ViewBindings.findChildViewById(view, R.id.customBadge);
                    if (customBadge != null) {
                        id = R.id.episodeCardContainer;
                        ConstraintLayout episodeCardContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.episodeCardContainer);
                        if (episodeCardContainer != null) {
                            id = R.id.foregroundView;
                            View foregroundView = ViewBindings.findChildViewById(view, R.id.foregroundView);
                            if (foregroundView != null) {
                                // The root is cast between the foregroundView and iconLock
                                // lookups. A root that is not a ConstraintLayout throws
                                // ClassCastException here, before the remaining six children are
                                // checked.
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                id = R.id.iconLock;
                                AtomImage iconLock = (AtomImage) ViewBindings.findChildViewById(view, R.id.iconLock);
                                if (iconLock != null) {
                                    id = R.id.networkLogo;
                                    AtomImage networkLogo = (AtomImage) ViewBindings.findChildViewById(view, R.id.networkLogo);
                                    if (networkLogo != null) {
                                        id = R.id.progressBarStandard;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarStandard);
                                        if (progressBar != null) {
                                            id = R.id.subtitle;
                                            AtomText subtitle = (AtomText) ViewBindings.findChildViewById(view, R.id.subtitle);
                                            if (subtitle != null) {
                                                // The title ID comes from a different package's R
                                                // class than the others. Matching is by integer
                                                // value alone, so any child carrying that value is
                                                // found.
                                                id = com.comscore.R.id.title;
                                                AtomText title = (AtomText) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
                                                if (title != null) {
                                                    id = R.id.titleFallback;
                                                    AtomText titleFallback = (AtomText) ViewBindings.findChildViewById(view, R.id.titleFallback);
                                                    if (titleFallback != null) {
                                                        // rootLayout fills both the rootView and rootLayout
                                                        // parameters, so getRoot and rootLayout return the
                                                        // same object.
                                                        return new ItemStandardBinding(rootLayout, badgeLabel, contentDescriptor, contentRating, customBadge, episodeCardContainer, foregroundView, rootLayout, iconLock, networkLogo, progressBar, subtitle, title, titleFallback);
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
            }
        }
        // Reached only when a lookup returned null. getResourceName converts id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemStandardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it. It is added by hand only when attachToParent is true, which then
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.item_standard, viewGroup, false);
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
