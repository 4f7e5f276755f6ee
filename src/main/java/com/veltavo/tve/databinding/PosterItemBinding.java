/*
 * Binds a poster item, a ConstraintLayout root with a badge label, a foreground view, a brand
 * logo, a custom label badge, a card container and a title. inflate inflates item_poster, and bind
 * resolves six children in order, throwing on the first missing id. rootView and rootLayout both
 * hold the root, while showCardContainer is a separate child layout.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.CustomBadgeLabelViewTV;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class PosterItemBinding implements ViewBinding {
    @NonNull
    public final AtomText badgeLabel;
    @NonNull
    public final AtomImage brandLogo;
    @NonNull
    public final CustomBadgeLabelViewTV labelBadge;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout showCardContainer;
    @NonNull
    public final AtomText textTitle;
    /**
     * A plain View with no cast in bind, so any view class carrying id foregroundView fits.
     */
    @NonNull
    public final View foregroundView;

    /**
     * Positional order differs from field order: root, badge label, foreground, root again, logo,
     * label badge, card container, title.
     */
    public PosterItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AtomText atomText, @NonNull View view, @NonNull ConstraintLayout constraintLayout2, @NonNull AtomImage atomImage, @NonNull CustomBadgeLabelViewTV customBadgeLabelViewTV, @NonNull ConstraintLayout constraintLayout3, @NonNull AtomText atomText2) {
        this.rootView = constraintLayout;
        this.badgeLabel = atomText;
        this.foregroundView = view;
        this.rootLayout = constraintLayout2;
        this.brandLogo = atomImage;
        this.labelBadge = customBadgeLabelViewTV;
        this.showCardContainer = constraintLayout3;
        this.textTitle = atomText2;
    }

    @NonNull
    public static PosterItemBinding bind(@NonNull View view) {
        // i moves ahead of each lookup; with badgeLabel and foregroundView present but
        // imageBrandLogo missing, the exception reports R.id.imageBrandLogo.
        int i = R.id.badgeLabel;
        AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.badgeLabel);
        if (atomText != null) {
            i = R.id.foregroundView;
            View foreground = ViewBindings.findChildViewById(view, R.id.foregroundView);
            if (foreground != null) {
                // The root cast happens after two lookups, so a root of another type throws
                // ClassCastException here instead of the missing-view exception.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.imageBrandLogo;
                // imageBrandLogo fills the field brandLogo.
                AtomImage atomImage = (AtomImage) ViewBindings.findChildViewById(view, R.id.imageBrandLogo);
                if (atomImage != null) {
                    i = R.id.labelBadge;
                    CustomBadgeLabelViewTV customBadgeLabelViewTV = (CustomBadgeLabelViewTV) ViewBindings.findChildViewById(view, R.id.labelBadge);
                    if (customBadgeLabelViewTV != null) {
                        i = R.id.showCardContainer;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.showCardContainer);
                        if (constraintLayout2 != null) {
                            i = R.id.textTitle;
                            AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.textTitle);
                            if (atomText2 != null) {
                                // constraintLayout is passed for both root parameters and
                                // constraintLayout2 is the card container; swapping them would
                                // point showCardContainer at the root.
                                return new PosterItemBinding(constraintLayout, atomText, foreground, constraintLayout, atomImage, customBadgeLabelViewTV, constraintLayout2, atomText2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PosterItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached; a true z requires a non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.item_poster, viewGroup, false);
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
