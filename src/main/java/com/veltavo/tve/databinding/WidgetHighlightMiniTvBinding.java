/*
 * Holds typed references into the mini TV highlight widget layout, a ConstraintLayout root with a
 * focus button and label, a highlight frame, a lock icon, several AtomText views and a CardView.
 * bind resolves the twelve children in a fixed order, recording each ID before its lookup, and
 * throws NullPointerException naming the first one absent. It then builds the holder with the root
 * passed as both rootView and container. inflate builds the layout, attaches it to the parent if
 * asked, and delegates to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class WidgetHighlightMiniTvBinding implements ViewBinding {
    public final AtomButton btnFocused;
    /**
     * bind passes the root view here, so container and rootView are one object.
     */
    public final ConstraintLayout container;
    public final ConstraintLayout rootView;
    public final AtomText textFallbackTitle;
    /**
     * An AppCompatTextView, unlike the AtomText fields, so AtomText-specific calls do not apply to
     * it.
     */
    public final AppCompatTextView textFocused;
    public final AtomText textLiveAge;
    public final AtomText textLiveDescription;
    public final AtomText textLiveEpisodeTitle;
    public final AtomText textLiveTitle;
    public final AtomText textRatingDescriptor;
    public final AtomText textTime;
    public final CardView viewHighlightMini;
    /**
     * Declared after the other fields, but the constructor takes it as its fourth argument, right
     * after frameHighlight.
     */
    public final AppCompatImageView iconLock;
    /**
     * A child ConstraintLayout found by ID, separate from the root and from container.
     */
    public final ConstraintLayout frameHighlight;

    /**
     * Arguments follow bind's lookup order, not the field order. The first and fifth are both the
     * root when bind calls this.
     */
    public WidgetHighlightMiniTvBinding(ConstraintLayout constraintLayout, AtomButton atomButton, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout3, AtomText atomText, AppCompatTextView appCompatTextView, AtomText atomText2, AtomText atomText3, AtomText atomText4, AtomText atomText5, AtomText atomText6, AtomText atomText7, CardView cardView) {
        this.rootView = constraintLayout;
        this.btnFocused = atomButton;
        this.frameHighlight = constraintLayout2;
        this.iconLock = appCompatImageView;
        this.container = constraintLayout3;
        this.textFallbackTitle = atomText;
        this.textFocused = appCompatTextView;
        this.textLiveAge = atomText2;
        this.textLiveDescription = atomText3;
        this.textLiveEpisodeTitle = atomText4;
        this.textLiveTitle = atomText5;
        this.textRatingDescriptor = atomText6;
        this.textTime = atomText7;
        this.viewHighlightMini = cardView;
    }

    public static WidgetHighlightMiniTvBinding bind(View view) {
        // i tracks the ID being looked up so the throw can name the first missing view. For
        // example, if btnFocused is found but frameHighlight is absent, the message names
        // frameHighlight and iconLock is never searched.
        int i = R.id.btnFocused;
        AtomButton atomButton = (AtomButton) ViewBindings.findChildViewById(view, R.id.btnFocused);
        if (atomButton != null) {
            i = R.id.frameHighlight;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.frameHighlight);
            if (constraintLayout != null) {
                i = R.id.iconLock;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconLock);
                if (appCompatImageView != null) {
                    // The root is cast only after the first three lookups succeed. A root of
                    // another type throws ClassCastException here.
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                    i = R.id.textFallbackTitle;
                    AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.textFallbackTitle);
                    if (atomText != null) {
                        i = R.id.textFocused;
                        // The cast is to AppCompatTextView, matching the field type, so a view
                        // with this ID of an unrelated type throws ClassCastException.
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textFocused);
                        if (appCompatTextView != null) {
                            i = R.id.textLiveAge;
                            AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveAge);
                            if (atomText2 != null) {
                                i = R.id.textLiveDescription;
                                AtomText atomText3 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveDescription);
                                if (atomText3 != null) {
                                    i = R.id.textLiveEpisodeTitle;
                                    AtomText atomText4 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveEpisodeTitle);
                                    if (atomText4 != null) {
                                        i = R.id.textLiveTitle;
                                        AtomText atomText5 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveTitle);
                                        if (atomText5 != null) {
                                            i = R.id.textRatingDescriptor;
                                            AtomText atomText6 = (AtomText) ViewBindings.findChildViewById(view, R.id.textRatingDescriptor);
                                            if (atomText6 != null) {
                                                i = R.id.textTime;
                                                AtomText atomText7 = (AtomText) ViewBindings.findChildViewById(view, R.id.textTime);
                                                if (atomText7 != null) {
                                                    i = R.id.viewHighlightMini;
                                                    // This is the last lookup. Its failure leaves i at
                                                    // R.id.viewHighlightMini for the message.
                                                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.viewHighlightMini);
                                                    if (cardView != null) {
                                                        // This is reached only when all twelve lookups
                                                        // return non-null. constraintLayout2 is passed
                                                        // twice, for the root and for container.
                                                        return new WidgetHighlightMiniTvBinding(constraintLayout2, atomButton, constraintLayout, appCompatImageView, constraintLayout2, atomText, appCompatTextView, atomText2, atomText3, atomText4, atomText5, atomText6, atomText7, cardView);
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
        // getResourceName converts the numeric ID in i into the resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WidgetHighlightMiniTvBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup gives layout params without attaching. When z is
        // true, addView attaches it and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.widget_highlight_mini_tv, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returned as ConstraintLayout, the same object held by container.
        return this.rootView;
    }
}
