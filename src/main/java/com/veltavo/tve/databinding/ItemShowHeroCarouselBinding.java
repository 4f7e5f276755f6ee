/*
 * Holds typed references into the show hero carousel item layout: a ConstraintLayout root with
 * barriers, buttons, a badge, images, a progress bar and text views. bind looks these up in a
 * fixed order and tracks the current ID, so the first absent view is named in a
 * NullPointerException. It then builds the holder through the constructor. The constructor also
 * looks up imageBackground from the root by itself, outside bind's checks. inflate builds the
 * layout, attaches it if asked, and delegates to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.CustomBadgeLabelViewTV;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ItemShowHeroCarouselBinding implements ViewBinding {
    public final Barrier barrier;
    public final Barrier barrierShowTitleAndLogo;
    public final AppCompatButton btnAction;
    public final AppCompatButton btnAddShow;
    public final CustomBadgeLabelViewTV customBadge;
    /**
     * bind passes the root view for this field, so container and rootView refer to the same
     * ConstraintLayout.
     */
    public final ConstraintLayout container;
    public final AtomImage iconNetwork;
    public final AtomImage imageStandard;
    /** The image behind the hero's image. */
    public final AtomImage imageBackground;
    public final AtomImage ivShowLogo;
    public final ProgressBar progressShow;
    public final ConstraintLayout rootView;
    public final AtomText tvDescription;
    public final AtomText tvEpisodeInfo;
    public final AtomText tvGenre;
    public final AtomText tvGist;
    public final AtomText tvShowSubtitle;
    public final AtomText tvTitle;

    /**
     * Parameters follow bind's lookup order, not the field order. constraintLayout2 becomes
     * container, and bind supplies the root for it as well.
     */
    public ItemShowHeroCarouselBinding(ConstraintLayout constraintLayout, Barrier barrier, Barrier barrier2, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, CustomBadgeLabelViewTV customBadgeLabelViewTV, AtomImage atomImage, AtomImage atomImage2, AtomImage atomImage3, ConstraintLayout constraintLayout2, ProgressBar progressBar, AtomText atomText, AtomText atomText2, AtomText atomText3, AtomText atomText4, AtomText atomText5, AtomText atomText6) {
        this.rootView = constraintLayout;
        this.barrier = barrier;
        this.barrierShowTitleAndLogo = barrier2;
        this.btnAction = appCompatButton;
        this.btnAddShow = appCompatButton2;
        this.customBadge = customBadgeLabelViewTV;
        this.iconNetwork = atomImage;
        this.imageStandard = atomImage2;
        // bind does not check this view. findViewById searches the root's subtree and returns null
        // when there is no imageBackground view, so this field can be null. A view with that ID
        // but another type throws ClassCastException on assignment.
        this.imageBackground = constraintLayout.findViewById(R.id.imageBackground);
        this.ivShowLogo = atomImage3;
        this.container = constraintLayout2;
        this.progressShow = progressBar;
        this.tvDescription = atomText;
        this.tvEpisodeInfo = atomText2;
        this.tvGenre = atomText3;
        this.tvGist = atomText4;
        this.tvShowSubtitle = atomText5;
        this.tvTitle = atomText6;
    }

    public static ItemShowHeroCarouselBinding bind(View view) {
        // Each step sets i before its lookup, so at the throw i names the first missing view. For
        // example, if the first eleven lookups succeed and tv_genre is absent, the message carries
        // the resource name of tv_genre.
        int i = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            i = R.id.barrierShowTitleAndLogo;
            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, R.id.barrierShowTitleAndLogo);
            if (barrier2 != null) {
                i = R.id.btnAction;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnAction);
                if (appCompatButton != null) {
                    i = R.id.btnAddShow;
                    AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnAddShow);
                    if (appCompatButton2 != null) {
                        i = R.id.customBadge;
                        CustomBadgeLabelViewTV customBadgeLabelViewTV = (CustomBadgeLabelViewTV) ViewBindings.findChildViewById(view, R.id.customBadge);
                        if (customBadgeLabelViewTV != null) {
                            i = R.id.icon_network;
                            AtomImage atomImage = (AtomImage) ViewBindings.findChildViewById(view, R.id.icon_network);
                            if (atomImage != null) {
                                i = R.id.imageStandard;
                                AtomImage atomImage2 = (AtomImage) ViewBindings.findChildViewById(view, R.id.imageStandard);
                                if (atomImage2 != null) {
                                    i = R.id.iv_show_logo;
                                    AtomImage atomImage3 = (AtomImage) ViewBindings.findChildViewById(view, R.id.iv_show_logo);
                                    if (atomImage3 != null) {
                                        // The root is cast after the first eight lookups succeed,
                                        // and is later passed as both rootView and container. A
                                        // root that is not a ConstraintLayout throws
                                        // ClassCastException here rather than the missing-view
                                        // exception.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        i = R.id.progress_show;
                                        // The remaining seven lookups follow the same pattern.
                                        // Each null result jumps straight to the throw, and i
                                        // still holds the ID that failed.
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_show);
                                        if (progressBar != null) {
                                            i = R.id.tv_description;
                                            AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_description);
                                            if (atomText != null) {
                                                i = R.id.tv_episode_info;
                                                AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_episode_info);
                                                if (atomText2 != null) {
                                                    i = R.id.tv_genre;
                                                    AtomText atomText3 = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_genre);
                                                    if (atomText3 != null) {
                                                        i = R.id.tv_gist;
                                                        AtomText atomText4 = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_gist);
                                                        if (atomText4 != null) {
                                                            i = R.id.tv_show_subtitle;
                                                            AtomText atomText5 = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_show_subtitle);
                                                            if (atomText5 != null) {
                                                                i = R.id.tv_title;
                                                                AtomText atomText6 = (AtomText) ViewBindings.findChildViewById(view, R.id.tv_title);
                                                                if (atomText6 != null) {
                                                                    // This is reached only when all fifteen lookups
                                                                    // return non-null. constraintLayout is passed twice,
                                                                    // once as the root and once as container.
                                                                    return new ItemShowHeroCarouselBinding(constraintLayout, barrier, barrier2, appCompatButton, appCompatButton2, customBadgeLabelViewTV, atomImage, atomImage2, atomImage3, constraintLayout, progressBar, atomText, atomText2, atomText3, atomText4, atomText5, atomText6);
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
                }
            }
        }
        // getResourceName turns the integer ID in i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemShowHeroCarouselBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only supplies layout params. With z true, the view
        // is added afterwards and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.item_show_hero_carousel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The root is returned as ConstraintLayout rather than View, so callers need no cast.
        return this.rootView;
    }
}
