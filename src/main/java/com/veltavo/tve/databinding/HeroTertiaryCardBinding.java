/*
 * Binds the tertiary hero card layout, a ConstraintLayout root with a hero image, a logo image, a
 * title, a provider logo and name, and three plain views used as gradients. inflate inflates
 * item_hero_tertiary_card_view, and bind resolves the eight children in order, failing on the
 * first id it cannot find. There is no separate rootLayout field; the root is held only in
 * rootView.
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
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class HeroTertiaryCardBinding implements ViewBinding {
    /**
     * The three gradient fields are typed as plain View, so bind casts nothing for them and any
     * view class with these ids is accepted.
     */
    @NonNull
    public final View heroGradientBottom;
    @NonNull
    public final View heroGradientTop;
    @NonNull
    public final AtomImage modalProviderLogo;
    @NonNull
    public final AtomText modalProviderName;
    @NonNull
    public final AppCompatImageView networkHubHeroImage;
    @NonNull
    public final AppCompatImageView networkHubLogoImage;
    @NonNull
    public final AppCompatTextView networkHubTitle;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View tileHeroGradient;

    /**
     * Nine positional arguments with the root first; the three View parameters are bottom
     * gradient, top gradient and tile gradient in that order, so swapping them still compiles but
     * fills the wrong fields.
     */
    public HeroTertiaryCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull AtomImage atomImage, @NonNull AtomText atomText, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatTextView appCompatTextView, @NonNull View view3) {
        this.rootView = constraintLayout;
        this.heroGradientBottom = view;
        this.heroGradientTop = view2;
        this.modalProviderLogo = atomImage;
        this.modalProviderName = atomText;
        this.networkHubHeroImage = appCompatImageView;
        this.networkHubLogoImage = appCompatImageView2;
        this.networkHubTitle = appCompatTextView;
        this.tileHeroGradient = view3;
    }

    @NonNull
    public static HeroTertiaryCardBinding bind(@NonNull View view) {
        // i follows each lookup so the exception names the first child not found; with both
        // gradients present but modalProviderLogo missing, the message reports
        // R.id.modalProviderLogo.
        int i = R.id.heroGradientBottom;
        View gradientBottom = ViewBindings.findChildViewById(view, R.id.heroGradientBottom);
        if (gradientBottom != null) {
            i = R.id.heroGradientTop;
            View gradientTop = ViewBindings.findChildViewById(view, R.id.heroGradientTop);
            if (gradientTop != null) {
                i = R.id.modalProviderLogo;
                AtomImage atomImage = (AtomImage) ViewBindings.findChildViewById(view, R.id.modalProviderLogo);
                if (atomImage != null) {
                    i = R.id.modalProviderName;
                    AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.modalProviderName);
                    if (atomText != null) {
                        i = R.id.networkHubHeroImage;
                        // networkHubHeroImage is found before networkHubLogoImage, and the
                        // constructor takes them in the same order.
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.networkHubHeroImage);
                        if (appCompatImageView != null) {
                            i = R.id.networkHubLogoImage;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.networkHubLogoImage);
                            if (appCompatImageView2 != null) {
                                // networkHubTitle is filled from id networkHubTitleText, and
                                // tileHeroGradient from tileHeroGradientView.
                                i = R.id.networkHubTitleText;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.networkHubTitleText);
                                if (appCompatTextView != null) {
                                    i = R.id.tileHeroGradientView;
                                    View tileGradient = ViewBindings.findChildViewById(view, R.id.tileHeroGradientView);
                                    if (tileGradient != null) {
                                        // The root is cast only here, after all eight lookups
                                        // succeed, so a root of another type throws
                                        // ClassCastException rather than the missing-view
                                        // exception.
                                        return new HeroTertiaryCardBinding((ConstraintLayout) view, gradientBottom, gradientTop, atomImage, atomText, appCompatImageView, appCompatImageView2, appCompatTextView, tileGradient);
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
    public static HeroTertiaryCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; only a true z adds it to viewGroup, which must then be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.item_hero_tertiary_card_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed as the first constructor argument.
        return this.rootView;
    }
}
