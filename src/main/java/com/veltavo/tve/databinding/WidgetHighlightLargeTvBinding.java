/*
 * Holds typed references into the large TV highlight widget layout, a ConstraintLayout root with a
 * live badge, a highlight frame and its inner view, a lock icon, a progress bar and several text
 * views. bind finds each child in a fixed order and stops with a NullPointerException naming the
 * first one absent. It then passes the root twice to the constructor, as rootView and container.
 * inflate builds the layout, attaches it to the parent if asked, and delegates to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class WidgetHighlightLargeTvBinding implements ViewBinding {
    public final AtomText badgeLive;
    /**
     * bind sets this to the root view itself, so it is the same object as rootView.
     */
    public final ConstraintLayout container;
    /**
     * This is a separate ConstraintLayout child found by the frameHighlight ID, distinct from the
     * root and container.
     */
    public final ConstraintLayout frameHighlight;
    /**
     * Typed as a plain View because bind applies no cast to it, so any view type with the
     * frame_highlight_view ID is accepted.
     */
    public final View frameHighlightView;
    public final AppCompatImageView iconLock;
    public final ConstraintLayout rootView;
    public final ProgressBar progressLive;
    public final AtomText textFallbackTitle;
    public final AtomText textHeader;
    public final AtomText textLiveAge;
    public final AtomText textLiveDescription;
    public final AtomText textLiveEpisodeTitle;
    public final AtomText textLiveTitle;
    public final AtomText textRatingDescriptor;
    public final AtomText textTime;

    /**
     * Arguments follow bind's lookup order. The first and sixth are both the root when called from
     * bind, and the remaining AtomText values map in order from badgeLive through textTime.
     */
    public WidgetHighlightLargeTvBinding(ConstraintLayout constraintLayout, AtomText atomText, ConstraintLayout constraintLayout2, View view, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout3, ProgressBar progressBar, AtomText atomText2, AtomText atomText3, AtomText atomText4, AtomText atomText5, AtomText atomText6, AtomText atomText7, AtomText atomText8, AtomText atomText9) {
        this.rootView = constraintLayout;
        this.badgeLive = atomText;
        this.frameHighlight = constraintLayout2;
        this.frameHighlightView = view;
        this.iconLock = appCompatImageView;
        this.container = constraintLayout3;
        this.progressLive = progressBar;
        this.textFallbackTitle = atomText2;
        this.textHeader = atomText3;
        this.textLiveAge = atomText4;
        this.textLiveDescription = atomText5;
        this.textLiveEpisodeTitle = atomText6;
        this.textLiveTitle = atomText7;
        this.textRatingDescriptor = atomText8;
        this.textTime = atomText9;
    }

    public static WidgetHighlightLargeTvBinding bind(View view) {
        // i is overwritten before each lookup, so the throw reports the first missing ID. For
        // example, if badgeLive, frameHighlight and frame_highlight_view are found but iconLock is
        // missing, the message names iconLock.
        int i = R.id.badgeLive;
        AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.badgeLive);
        if (atomText != null) {
            i = R.id.frameHighlight;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.frameHighlight);
            if (constraintLayout != null) {
                i = R.id.frame_highlight_view;
                // No cast is applied here, so only presence is checked for this child.
                View highlightView = ViewBindings.findChildViewById(view, R.id.frame_highlight_view);
                if (highlightView != null) {
                    i = R.id.iconLock;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconLock);
                    if (appCompatImageView != null) {
                        // The root is cast after the first four lookups succeed. A root of another
                        // type throws ClassCastException instead of the missing-view exception.
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                        i = R.id.progressLive;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressLive);
                        if (progressBar != null) {
                            i = R.id.textFallbackTitle;
                            AtomText atomText2 = (AtomText) ViewBindings.findChildViewById(view, R.id.textFallbackTitle);
                            if (atomText2 != null) {
                                i = R.id.textHeader;
                                AtomText atomText3 = (AtomText) ViewBindings.findChildViewById(view, R.id.textHeader);
                                if (atomText3 != null) {
                                    i = R.id.textLiveAge;
                                    AtomText atomText4 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveAge);
                                    if (atomText4 != null) {
                                        i = R.id.textLiveDescription;
                                        AtomText atomText5 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveDescription);
                                        if (atomText5 != null) {
                                            i = R.id.textLiveEpisodeTitle;
                                            AtomText atomText6 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveEpisodeTitle);
                                            if (atomText6 != null) {
                                                i = R.id.textLiveTitle;
                                                AtomText atomText7 = (AtomText) ViewBindings.findChildViewById(view, R.id.textLiveTitle);
                                                if (atomText7 != null) {
                                                    i = R.id.textRatingDescriptor;
                                                    AtomText atomText8 = (AtomText) ViewBindings.findChildViewById(view, R.id.textRatingDescriptor);
                                                    if (atomText8 != null) {
                                                        i = R.id.textTime;
                                                        AtomText atomText9 = (AtomText) ViewBindings.findChildViewById(view, R.id.textTime);
                                                        if (atomText9 != null) {
                                                            // This is reached only when all thirteen lookups
                                                            // return non-null. constraintLayout2 fills both the
                                                            // root and container slots, while constraintLayout
                                                            // is the frameHighlight child.
                                                            return new WidgetHighlightLargeTvBinding(constraintLayout2, atomText, constraintLayout, highlightView, appCompatImageView, constraintLayout2, progressBar, atomText2, atomText3, atomText4, atomText5, atomText6, atomText7, atomText8, atomText9);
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
        // If i is not a valid resource ID, getResourceName throws instead of building this
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WidgetHighlightLargeTvBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params here. addView runs
        // afterwards only when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.widget_highlight_large_tv, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that container holds.
        return this.rootView;
    }
}
