/*
 * Binds the TV highlight widget layout: a ViewFlipper root holding a large live widget, a progress
 * spinner, a mini up-next widget and an up-next text widget. inflate creates the hierarchy and
 * passes its root to bind. bind looks up the four children in a fixed order and stops at the first
 * one not found. The root itself serves as both rootView and flipper, so callers get direct
 * references without repeating lookups.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.HighlightLargeWidgetTV;
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.HighlightMiniWidgetTV;
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.UpNextTextWidgetTV;

public final class BaseHighlightWidgetTvBinding implements androidx.viewbinding.ViewBinding {
    public final ViewFlipper rootView;

    public final HighlightLargeWidgetTV liveLayout;

    public final ProgressBar progressSpinner;

    public final HighlightMiniWidgetTV upNextLayout;

    public final UpNextTextWidgetTV upNextText;

    /**
     * Same ViewFlipper instance as rootView, filled from the cast root in bind.
     */
    public final ViewFlipper flipper;

    public BaseHighlightWidgetTvBinding(ViewFlipper rootView,
            HighlightLargeWidgetTV liveLayout,
            ProgressBar progressSpinner,
            HighlightMiniWidgetTV upNextLayout,
            UpNextTextWidgetTV upNextText,
            ViewFlipper flipper) {
        this.rootView = rootView;
        this.liveLayout = liveLayout;
        this.progressSpinner = progressSpinner;
        this.upNextLayout = upNextLayout;
        this.upNextText = upNextText;
        this.flipper = flipper;
    }

    @Override
    public ViewFlipper getRoot() {
        return rootView;
    }

    public static BaseHighlightWidgetTvBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching lets it provide layout params.
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.base_highlight_widget_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BaseHighlightWidgetTvBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block, skips the constructor, and leaves id holding
        // the last id tried. Example: if live_layout and progressSpinner are found but
        // up_next_layout is not, id equals R.id.up_next_layout and the message names that
        // resource.
        missingId: {
            id = R.id.live_layout;
            HighlightLargeWidgetTV liveLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (liveLayout == null) {
                break missingId;
            }

            id = R.id.progressSpinner;
            ProgressBar progressSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.up_next_layout;
            HighlightMiniWidgetTV upNextLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (upNextLayout == null) {
                break missingId;
            }

            id = R.id.up_next_text;
            UpNextTextWidgetTV upNextText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (upNextText == null) {
                break missingId;
            }

            // Reached only after all four children were found. The root must be a ViewFlipper or
            // this cast throws ClassCastException.
            ViewFlipper viewFlipper = (ViewFlipper) rootView;

            return new BaseHighlightWidgetTvBinding((ViewFlipper) rootView, liveLayout,
                    progressSpinner, upNextLayout, upNextText, viewFlipper);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
