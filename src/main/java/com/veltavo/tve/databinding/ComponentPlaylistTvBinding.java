/*
 * Holds typed references into the TV playlist component layout, a ConstraintLayout root with a
 * required Leanback HorizontalGridView of videos. inflate builds the layout and passes it to bind.
 * bind finds the grid, casts the root and stores both, and getRoot returns that root.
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

public final class ComponentPlaylistTvBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final HorizontalGridView videosRecyclerView;

    public ComponentPlaylistTvBinding(ConstraintLayout constraintLayout, HorizontalGridView horizontalGridView) {
        this.rootView = constraintLayout;
        this.videosRecyclerView = horizontalGridView;
    }

    public static ComponentPlaylistTvBinding bind(View view) {
        // findChildViewById searches the root's children. A null result means the layout has no
        // videosRecyclerView and leads to the exception below, which names that ID.
        HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.videosRecyclerView);
        if (horizontalGridView != null) {
            return new ComponentPlaylistTvBinding((ConstraintLayout) view, horizontalGridView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.videosRecyclerView)));
    }

    public static ComponentPlaylistTvBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params at this point. It is attached to separately, and
        // only when z is true.
        View inflate = layoutInflater.inflate(R.layout.component_playlist_tv, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
