/*
 * Holds the season episode item layout, whose root is a single TabbedContentDetailWidgetTV exposed
 * both as rootView and as widget. inflate builds the layout and passes it to bind, and getRoot
 * returns the widget typed as its own class.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.tabbed.content.detail.widget.TabbedContentDetailWidgetTV;

public final class ItemSeasonEpisodeBinding implements ViewBinding {
    public final TabbedContentDetailWidgetTV rootView;
    public final TabbedContentDetailWidgetTV widget;

    public ItemSeasonEpisodeBinding(TabbedContentDetailWidgetTV rootView, TabbedContentDetailWidgetTV tabbedContentDetailWidgetTV) {
        this.rootView = rootView;
        this.widget = tabbedContentDetailWidgetTV;
    }

    /**
     * Only the view itself is checked. Null gives NullPointerException with the message
     * "rootView", and any other view type gives ClassCastException at the cast.
     */
    public static ItemSeasonEpisodeBinding bind(View view) {
        if (view != null) {
            TabbedContentDetailWidgetTV tabbedContentDetailWidgetTV = (TabbedContentDetailWidgetTV) view;
            return new ItemSeasonEpisodeBinding(tabbedContentDetailWidgetTV, tabbedContentDetailWidgetTV);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemSeasonEpisodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // When z is true the inflated widget is added to viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.item_season_episode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TabbedContentDetailWidgetTV getRoot() {
        return this.rootView;
    }
}
