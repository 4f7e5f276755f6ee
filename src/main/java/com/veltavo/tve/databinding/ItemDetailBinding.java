/*
 * Binds an episode detail item: a ConstraintLayout root containing a badge label, a custom badge,
 * an inner frame layout, a lock icon, a progress bar, and date/duration, description and title
 * texts. inflate builds the item and passes it to bind, which resolves the children one by one in
 * field order. contentLayout is not looked up: it is the root cast to ConstraintLayout, so it and
 * rootView are one object. The first child that cannot be found ends the lookups and produces a
 * NullPointerException carrying that child's resource name.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.CustomBadgeLabelViewTV;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ItemDetailBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final AtomText badgeLabel;

    public final CustomBadgeLabelViewTV customBadge;

    /**
     * Same instance as rootView, filled from the cast root in bind.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Looked up as child frameEpisodeLyt, a separate layout inside the root.
     */
    public final ConstraintLayout frameEpisodeLayout;

    public final AppCompatImageView lockIcon;

    public final ProgressBar episodeProgress;

    public final AtomText dateDuration;

    public final AtomText episodeDescription;

    public final AtomText episodeTitle;

    /**
     * Takes the views in the order bind resolves them. Swapping same-typed arguments, such as the
     * three AtomText views, would compile but wire the wrong views to the fields.
     */
    public ItemDetailBinding(ConstraintLayout rootView,
            AtomText badgeLabel,
            CustomBadgeLabelViewTV customBadge,
            ConstraintLayout contentLayout,
            ConstraintLayout frameEpisodeLayout,
            AppCompatImageView lockIcon,
            ProgressBar episodeProgress,
            AtomText dateDuration,
            AtomText episodeDescription,
            AtomText episodeTitle) {
        this.rootView = rootView;
        this.badgeLabel = badgeLabel;
        this.customBadge = customBadge;
        this.contentLayout = contentLayout;
        this.frameEpisodeLayout = frameEpisodeLayout;
        this.lockIcon = lockIcon;
        this.episodeProgress = episodeProgress;
        this.dateDuration = dateDuration;
        this.episodeDescription = episodeDescription;
        this.episodeTitle = episodeTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDetailBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // Trace: if badgeLabel and customBadge are found but frameEpisodeLyt is not, id equals
        // R.id.frameEpisodeLyt at the break. The lock icon and later lookups never run.
        missingId: {
            id = R.id.badgeLabel;
            AtomText badgeLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeLabel == null) {
                break missingId;
            }

            id = R.id.customBadge;
            CustomBadgeLabelViewTV customBadge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (customBadge == null) {
                break missingId;
            }

            // No lookup is tied to this step. A root of another type raises ClassCastException
            // rather than the named error.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.frameEpisodeLyt;
            ConstraintLayout frameEpisodeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameEpisodeLayout == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            AppCompatImageView lockIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.progress_episode;
            ProgressBar episodeProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (episodeProgress == null) {
                break missingId;
            }

            id = R.id.textDateDuration;
            AtomText dateDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateDuration == null) {
                break missingId;
            }

            id = R.id.textEpisodeDescription;
            AtomText episodeDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (episodeDescription == null) {
                break missingId;
            }

            id = R.id.textEpisodeTitle;
            AtomText episodeTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (episodeTitle == null) {
                break missingId;
            }

            // constraintLayout is passed as contentLayout. All seven looked-up children are
            // non-null at this point.
            return new ItemDetailBinding((ConstraintLayout) rootView, badgeLabel, customBadge,
                    constraintLayout, frameEpisodeLayout, lockIcon, episodeProgress, dateDuration,
                    episodeDescription, episodeTitle);
        }
        // Converts the int id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
