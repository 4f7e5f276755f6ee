/*
 * Binds the detail_list_widget layout, a ConstraintLayout holding several parts: constraint
 * helpers (a Barrier, a Guideline and a Group), text views for header, headline, overline,
 * underline and description, icons, an episode sub-layout, and an image container wrapped in a
 * nested VideoProgressCardBinding. bind looks up seventeen child IDs in a fixed order and builds
 * the binding only when all are present. Otherwise it throws naming the first absent ID. inflate
 * creates the layout, optionally attaches it, and delegates to bind. The root is exposed twice, as
 * rootView and rootLayout, and both refer to the same object.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.badge.ui.CustomBadgeLabelView;

public final class DetailListWidgetBinding implements ViewBinding {
    /**
     * Barrier, Guideline and Group are ConstraintLayout helper views. bind requires them like any
     * other child, so removing one from the layout makes bind throw.
     */
    public final Barrier barrier;
    public final CustomBadgeLabelView customBadge;
    public final AppCompatTextView description;
    public final AppCompatTextView episodeTitle;
    public final AppCompatTextView fallbackText;
    public final Guideline guideline;
    public final AppCompatTextView header;
    public final AppCompatTextView headline;
    /**
     * A nested binding for the child under R.id.imageContainer, not a view.
     */
    public final VideoProgressCardBinding imageContainer;
    public final AppCompatImageView kebabIcon;
    public final ConstraintLayout layoutEpisode;
    /**
     * nowPlaying is a ConstraintLayout Group. Changing its visibility applies to the views the
     * layout lists as its members, not to a single view.
     */
    public final Group nowPlaying;
    /**
     * Typed only as View, so bind accepts any view class under that ID without a cast.
     */
    public final View nowPlayingBackground;
    public final AppCompatTextView nowPlayingText;
    public final AppCompatTextView overline;
    public final AppCompatImageView playIcon;
    /**
     * rootView and rootLayout both hold the view passed to bind; getRoot returns rootView.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView underline;

    /**
     * Parameter order differs from field declaration order: rootLayout comes before playIcon. bind
     * relies on this positional order. Three parameters are ConstraintLayout and many are
     * AppCompatTextView, so swapped arguments of the same type would compile and assign the wrong
     * views.
     */
    public DetailListWidgetBinding(ConstraintLayout rootView, Barrier barrier, CustomBadgeLabelView customBadge,
        AppCompatTextView description, AppCompatTextView episodeTitle, AppCompatTextView fallbackText,
        Guideline guideline, AppCompatTextView header, AppCompatTextView headline,
        VideoProgressCardBinding imageContainer, AppCompatImageView kebabIcon,
        ConstraintLayout layoutEpisode, Group nowPlaying, View nowPlayingBackground, AppCompatTextView nowPlayingText,
        AppCompatTextView overline, ConstraintLayout rootLayout, AppCompatImageView playIcon,
        AppCompatTextView underline) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.customBadge = customBadge;
        this.description = description;
        this.episodeTitle = episodeTitle;
        this.fallbackText = fallbackText;
        this.guideline = guideline;
        this.header = header;
        this.headline = headline;
        this.imageContainer = imageContainer;
        this.kebabIcon = kebabIcon;
        this.layoutEpisode = layoutEpisode;
        this.nowPlaying = nowPlaying;
        this.nowPlayingBackground = nowPlayingBackground;
        this.nowPlayingText = nowPlayingText;
        this.overline = overline;
        this.rootLayout = rootLayout;
        this.playIcon = playIcon;
        this.underline = underline;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, searching the root's descendants
     * but not the root itself. Each lookup runs only if every earlier one found its view. id is
     * set before each lookup. If everything from barrier through layoutEpisode exists but
     * nowPlaying is missing, id equals R.id.nowPlaying when the nested checks fall through, and
     * the message names it. The later views are then never searched.
     */
    public static DetailListWidgetBinding bind(View view) {
        int id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            id = R.id.customBadge;
            CustomBadgeLabelView customBadge = (CustomBadgeLabelView) ViewBindings.findChildViewById(view, R.id.customBadge);
            if (customBadge != null) {
                id = R.id.description;
                AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.description);
                if (description != null) {
                    id = R.id.episodeTitle;
                    AppCompatTextView episodeTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.episodeTitle);
                    if (episodeTitle != null) {
                        id = R.id.fallback_text;
                        AppCompatTextView fallbackText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.fallback_text);
                        if (fallbackText != null) {
                            id = R.id.guideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                            if (guideline != null) {
                                id = R.id.header;
                                AppCompatTextView header = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.header);
                                if (header != null) {
                                    id = R.id.headline;
                                    AppCompatTextView headline = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.headline);
                                    if (headline != null) {
                                        id = R.id.imageContainer;
                                        View imageContainerView = ViewBindings.findChildViewById(view, R.id.imageContainer);
                                        if (imageContainerView != null) {
                                            // The nested binding is built as soon as its container
                                            // is found, before the remaining eight lookups. It is
                                            // created even if one of those later views is missing.
                                            VideoProgressCardBinding imageContainer = VideoProgressCardBinding.bind(imageContainerView);
                                            id = R.id.kebabIcon;
                                            AppCompatImageView kebabIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.kebabIcon);
                                            if (kebabIcon != null) {
                                                id = R.id.layoutEpisode;
                                                ConstraintLayout layoutEpisode = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutEpisode);
                                                if (layoutEpisode != null) {
                                                    id = R.id.nowPlaying;
                                                    Group nowPlaying = (Group) ViewBindings.findChildViewById(view, R.id.nowPlaying);
                                                    if (nowPlaying != null) {
                                                        id = R.id.now_playing_background;
                                                        View nowPlayingBackground = ViewBindings.findChildViewById(view, R.id.now_playing_background);
                                                        if (nowPlayingBackground != null) {
                                                            id = R.id.now_playing_text;
                                                            AppCompatTextView nowPlayingText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.now_playing_text);
                                                            if (nowPlayingText != null) {
                                                                id = R.id.overline;
                                                                AppCompatTextView overline = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.overline);
                                                                if (overline != null) {
                                                                    // The root is cast here, between the overline and
                                                                    // play_icon lookups. A root that is not a
                                                                    // ConstraintLayout throws ClassCastException at this
                                                                    // point, before play_icon and underline are checked,
                                                                    // rather than the missing-view exception.
                                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                    id = R.id.play_icon;
                                                                    AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.play_icon);
                                                                    if (playIcon != null) {
                                                                        id = R.id.underline;
                                                                        AppCompatTextView underline = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.underline);
                                                                        if (underline != null) {
                                                                            // rootLayout is passed twice, first as rootView and
                                                                            // again as the rootLayout parameter, so both fields
                                                                            // point at one object.
                                                                            return new DetailListWidgetBinding(rootLayout, barrier, customBadge, description, episodeTitle, fallbackText, guideline, header, headline, imageContainer, kebabIcon, layoutEpisode, nowPlaying, nowPlayingBackground, nowPlayingText, overline, rootLayout, playIcon, underline);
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
            }
        }
        // Reached only when a lookup returned null. getResourceName expands id into its full
        // resource name, so the message identifies the exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DetailListWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here. The view is attached by addView when
        // attachToParent is true, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.detail_list_widget, viewGroup, false);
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
