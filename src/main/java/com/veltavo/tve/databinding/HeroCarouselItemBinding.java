/*
 * Binds one hero carousel item, a ConstraintLayout root holding a nested hero container, several
 * text views, two images, a badge row, a custom badge, an action button and a layout barrier.
 * inflate turns item_hero_carousel into a view tree, and bind resolves fourteen children beneath
 * it in a fixed order, throwing on the first missing id. Several fields are named differently from
 * their ids, so match them through bind and not by name. rootView and rootLayout hold the same
 * root, while heroContainer is a separate child.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.CustomBadgeLabelViewTV;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class HeroCarouselItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat badges;
    /**
     * A ConstraintLayout helper that positions other views from their edges rather than drawing
     * anything itself.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final AppCompatButton heroActionButton;
    /**
     * Filled from id container_hero; it is a child layout, distinct from rootLayout.
     */
    @NonNull
    public final ConstraintLayout heroContainer;
    @NonNull
    public final AtomText contentDescriptor;
    @NonNull
    public final CustomBadgeLabelViewTV customBadge;
    /**
     * Same object as rootView, because the constructor receives the root twice.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AtomImage heroImage;
    @NonNull
    public final AtomImage showLogo;
    /**
     * Filled from id textGener.
     */
    @NonNull
    public final AtomText genre;
    @NonNull
    public final AtomText heroDescription;
    @NonNull
    public final AtomText heroDetail;
    @NonNull
    public final AtomText heroTitle;
    @NonNull
    public final AtomText rating;
    @NonNull
    public final AtomText secondaryTitle;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Sixteen positional arguments; the root goes first and eighth, matching rootView and
     * rootLayout, and the nested container_hero layout goes fifth.
     */
    public HeroCarouselItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull Barrier barrier, @NonNull AppCompatButton appCompatButton, @NonNull ConstraintLayout constraintLayout2, @NonNull AtomText atomText, @NonNull CustomBadgeLabelViewTV customBadgeLabelViewTV, @NonNull ConstraintLayout constraintLayout3, @NonNull AtomImage atomImage, @NonNull AtomImage atomImage2, @NonNull AtomText atomText2, @NonNull AtomText atomText3, @NonNull AtomText atomText4, @NonNull AtomText atomText5, @NonNull AtomText atomText6, @NonNull AtomText atomText7) {
        this.rootView = constraintLayout;
        this.badges = linearLayoutCompat;
        this.barrier = barrier;
        this.heroActionButton = appCompatButton;
        this.heroContainer = constraintLayout2;
        this.contentDescriptor = atomText;
        this.customBadge = customBadgeLabelViewTV;
        this.rootLayout = constraintLayout3;
        this.heroImage = atomImage;
        this.showLogo = atomImage2;
        this.genre = atomText2;
        this.heroDescription = atomText3;
        this.heroDetail = atomText4;
        this.heroTitle = atomText5;
        this.rating = atomText6;
        this.secondaryTitle = atomText7;
    }

    @NonNull
    public static HeroCarouselItemBinding bind(@NonNull View view) {
        // i advances before every lookup so the message names the first child not found; if badges
        // and barrier exist but btnHeroAction does not, it reports R.id.btnHeroAction.
        int i = R.id.badges;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.badges);
        if (linearLayoutCompat != null) {
            i = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier);
            if (barrier != null) {
                i = R.id.btnHeroAction;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnHeroAction);
                if (appCompatButton != null) {
                    i = R.id.container_hero;
                    // Cast to ConstraintLayout like the root but a different view; swapping the
                    // two in the constructor call would make heroContainer point at the root.
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.container_hero);
                    if (constraintLayout != null) {
                        i = R.id.contentDescriptorHero;
                        AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.contentDescriptorHero);
                        if (atomText != null) {
                            i = R.id.customBadge;
                            CustomBadgeLabelViewTV customBadgeLabelViewTV = (CustomBadgeLabelViewTV) ViewBindings.findChildViewById(view, R.id.customBadge);
                            if (customBadgeLabelViewTV != null) {
                                // The root cast happens after six lookups succeed, so a root of a
                                // different type throws ClassCastException here instead of the
                                // missing-view exception.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                i = R.id.imageHeroBanner;
                                // imageHeroBanner fills heroImage and imageShowLogo fills
                                // showLogo.
                                AtomImage atomImage = (AtomImage) ViewBindings.findChildViewById(view, R.id.imageHeroBanner);
                                if (atomImage != null) {
                                    i = R.id.imageShowLogo;
                                    AtomImage atomImage2 = (AtomImage) ViewBindings.findChildViewById(view, R.id.imageShowLogo);
                                    if (atomImage2 != null) {
                                        i = R.id.textGener;
                                        // The six AtomText lookups from here on fill genre,
                                        // heroDescription, heroDetail, heroTitle, rating and
                                        // secondaryTitle in that order.
                                        AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.textGener);
                                        if (atomText2 != null) {
                                            i = R.id.textHeroDescription;
                                            AtomText atomText3 = (AtomText) ViewBindings.findChildViewById(view, R.id.textHeroDescription);
                                            if (atomText3 != null) {
                                                i = R.id.textHeroDetail;
                                                AtomText atomText4 = (AtomText) ViewBindings.findChildViewById(view, R.id.textHeroDetail);
                                                if (atomText4 != null) {
                                                    i = R.id.textHeroTitle;
                                                    AtomText atomText5 = (AtomText) ViewBindings.findChildViewById(view, R.id.textHeroTitle);
                                                    if (atomText5 != null) {
                                                        i = R.id.textRating;
                                                        AtomText atomText6 = (AtomText) ViewBindings.findChildViewById(view, R.id.textRating);
                                                        if (atomText6 != null) {
                                                            i = R.id.textSecondaryTitle;
                                                            AtomText atomText7 = (AtomText) ViewBindings.findChildViewById(view, R.id.textSecondaryTitle);
                                                            if (atomText7 != null) {
                                                                // Argument order must follow the constructor:
                                                                // constraintLayout2 is the root for both root fields
                                                                // and constraintLayout is the hero container.
                                                                return new HeroCarouselItemBinding(constraintLayout2, linearLayoutCompat, barrier, appCompatButton, constraintLayout, atomText, customBadgeLabelViewTV, constraintLayout2, atomImage, atomImage2, atomText2, atomText3, atomText4, atomText5, atomText6, atomText7);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static HeroCarouselItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so only the explicit addView attaches the item; passing z as true
        // with a null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.item_hero_carousel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object as rootLayout.
        return this.rootView;
    }
}
