/*
 * Binds a favorite-episode widget layout whose ConstraintLayout root holds text views, icons, a
 * badge, a now-playing group and a nested video progress card. inflate produces the view tree, and
 * bind walks twelve required children in a fixed order, stopping with an exception at the first
 * missing id. The child with id imageContainer is not stored as a raw view; bind wraps it in its
 * own VideoProgressCardBinding, so its inner views are reached through imageContainer's fields.
 * rootView and rootLayout both refer to the root passed to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.badge.ui.CustomBadgeLabelView;

public final class FavoriteEpisodeWidgetBinding implements ViewBinding {
    @NonNull
    public final FrameLayout clickableContainer;
    @NonNull
    public final CustomBadgeLabelView customBadge;
    @NonNull
    public final AppCompatTextView description;
    /**
     * Nested binding for the included card; it holds the result of VideoProgressCardBinding.bind
     * rather than the found view.
     */
    @NonNull
    public final VideoProgressCardBinding imageContainer;
    @NonNull
    public final AppCompatTextView info;
    @NonNull
    public final AppCompatImageView kebabIcon;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final AppCompatImageView lockIcon;
    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view it references at
     * once.
     */
    @NonNull
    public final Group nowPlaying;
    /**
     * Kept as a plain View because bind does no cast on it, so any view class carrying this id is
     * accepted.
     */
    @NonNull
    public final View nowPlayingBackground;
    @NonNull
    public final AppCompatTextView nowPlayingText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fourteen positional arguments; the root is passed first and again thirteenth, so rootView
     * and rootLayout share it, and the nested card binding goes fifth.
     */
    public FavoriteEpisodeWidgetBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull CustomBadgeLabelView customBadgeLabelView, @NonNull AppCompatTextView appCompatTextView, @NonNull VideoProgressCardBinding videoProgressCardBinding, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatImageView appCompatImageView2, @NonNull Group group, @NonNull View view, @NonNull AppCompatTextView appCompatTextView4, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.clickableContainer = frameLayout;
        this.customBadge = customBadgeLabelView;
        this.description = appCompatTextView;
        this.imageContainer = videoProgressCardBinding;
        this.info = appCompatTextView2;
        this.kebabIcon = appCompatImageView;
        this.label = appCompatTextView3;
        this.lockIcon = appCompatImageView2;
        this.nowPlaying = group;
        this.nowPlayingBackground = view;
        this.nowPlayingText = appCompatTextView4;
        this.rootLayout = constraintLayout2;
        this.title = appCompatTextView5;
    }

    @NonNull
    public static FavoriteEpisodeWidgetBinding bind(@NonNull View view) {
        // Each step sets i to the next id before searching, so the thrown message names the first
        // child not found; for example, if every view up to label exists but lock_icon does not, i
        // is R.id.lock_icon.
        int i = R.id.clickableContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.clickableContainer);
        if (frameLayout != null) {
            i = R.id.customBadge;
            CustomBadgeLabelView customBadgeLabelView = (CustomBadgeLabelView) ViewBindings.findChildViewById(view, R.id.customBadge);
            if (customBadgeLabelView != null) {
                i = R.id.description;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.description);
                if (appCompatTextView != null) {
                    i = R.id.imageContainer;
                    View imageContainerView = ViewBindings.findChildViewById(view, R.id.imageContainer);
                    if (imageContainerView != null) {
                        // The nested bind runs before the lookups that follow it, so any exception
                        // it throws for the card surfaces ahead of the checks for info and later
                        // ids.
                        VideoProgressCardBinding imageContainerBinding = VideoProgressCardBinding.bind(imageContainerView);
                        // The info and title ids are read from another package's R class, unlike
                        // the other ids in this method.
                        i = com.comscore.R.id.info;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.info);
                        if (appCompatTextView2 != null) {
                            i = R.id.kebabIcon;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.kebabIcon);
                            if (appCompatImageView != null) {
                                i = R.id.label;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label);
                                if (appCompatTextView3 != null) {
                                    i = R.id.lock_icon;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.lock_icon);
                                    if (appCompatImageView2 != null) {
                                        i = R.id.nowPlaying;
                                        Group group = (Group) ViewBindings.findChildViewById(view, R.id.nowPlaying);
                                        if (group != null) {
                                            i = R.id.now_playing_background;
                                            View nowPlayingBackgroundView = ViewBindings.findChildViewById(view, R.id.now_playing_background);
                                            if (nowPlayingBackgroundView != null) {
                                                i = R.id.now_playing_text;
                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.now_playing_text);
                                                if (appCompatTextView4 != null) {
                                                    // The root is cast only once now_playing_text has
                                                    // been found, so a non-ConstraintLayout root throws
                                                    // ClassCastException here after eleven lookups have
                                                    // succeeded.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    i = com.comscore.R.id.title;
                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
                                                    if (appCompatTextView5 != null) {
                                                        // constraintLayout fills both root parameters and
                                                        // imageContainerBinding fills the nested card slot,
                                                        // in constructor order.
                                                        return new FavoriteEpisodeWidgetBinding(constraintLayout, frameLayout, customBadgeLabelView, appCompatTextView, imageContainerBinding, appCompatTextView2, appCompatImageView, appCompatTextView3, appCompatImageView2, group, nowPlayingBackgroundView, appCompatTextView4, constraintLayout, appCompatTextView5);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FavoriteEpisodeWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent's layout params apply without attaching;
        // addView then attaches only when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.widget_favorite_episode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction, the same object as rootLayout.
        return this.rootView;
    }
}
