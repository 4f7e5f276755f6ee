/*
 * Binds the component_tabbed_content_detail_tv layout: a ConstraintLayout root with two Leanback
 * HorizontalGridView rows, one under the seasons ID and one under the episodes ID. inflate creates
 * the layout and delegates to bind. bind requires both grids and throws naming the first one
 * missing.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class TabbedContentDetailBinding implements ViewBinding {
    public final HorizontalGridView itemListEpisodes;
    public final HorizontalGridView itemListSeasons;
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;

    public TabbedContentDetailBinding(ConstraintLayout rootView, HorizontalGridView itemListEpisodes,
        HorizontalGridView itemListSeasons, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.itemListEpisodes = itemListEpisodes;
        this.itemListSeasons = itemListSeasons;
        this.rootLayout = rootLayout;
    }

    /**
     * Episodes are looked up before seasons, so if both are absent the message names
     * item_list_episodes. The root cast comes only after both grids are found. The same root
     * object then fills rootView and rootLayout.
     */
    public static TabbedContentDetailBinding bind(View view) {
        int id = R.id.item_list_episodes;
        HorizontalGridView itemListEpisodes = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.item_list_episodes);
        if (itemListEpisodes != null) {
            id = R.id.item_list_seasons;
            HorizontalGridView itemListSeasons = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.item_list_seasons);
            if (itemListSeasons != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                return new TabbedContentDetailBinding(rootLayout, itemListEpisodes, itemListSeasons, rootLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TabbedContentDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. The view is added by addView when attachToParent
        // is true, so viewGroup must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.component_tabbed_content_detail_tv, viewGroup, false);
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
