/*
 * Holds typed references into a rail section layout: a ConstraintLayout root with an item list, a
 * section title, a loading shimmer and a view-more button. bind resolves the four children in a
 * fixed order and stops at the first one that is absent. inflate builds the layout, attaches it to
 * a parent if asked, then delegates to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.contentgrid.RailLoadingShimmer;

public final class ComponentRailBinding implements ViewBinding {
    public final RecyclerView itemsRecyclerView;
    public final ConstraintLayout rootView;
    public final AppCompatTextView sectionTitle;
    public final RailLoadingShimmer shimmer;
    public final AppCompatButton viewMoreItems;

    public ComponentRailBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView, RailLoadingShimmer railLoadingShimmer, AppCompatButton appCompatButton) {
        this.rootView = constraintLayout;
        this.itemsRecyclerView = recyclerView;
        this.sectionTitle = appCompatTextView;
        this.shimmer = railLoadingShimmer;
        this.viewMoreItems = appCompatButton;
    }

    public static ComponentRailBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the exception can name the view that
        // was not found. For example, if itemsRecyclerView and sectionTitle are found but shimmer
        // is missing, i is R.id.shimmer when control reaches the throw.
        int i = R.id.itemsRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.itemsRecyclerView);
        if (recyclerView != null) {
            i = R.id.sectionTitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sectionTitle);
            if (appCompatTextView != null) {
                i = R.id.shimmer;
                RailLoadingShimmer railLoadingShimmer = (RailLoadingShimmer) ViewBindings.findChildViewById(view, R.id.shimmer);
                if (railLoadingShimmer != null) {
                    i = R.id.viewMoreItems;
                    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.viewMoreItems);
                    if (appCompatButton != null) {
                        // This is reached only when all four children are non-null. The root is
                        // cast here, so a root that is not a ConstraintLayout throws
                        // ClassCastException.
                        return new ComponentRailBinding((ConstraintLayout) view, recyclerView, appCompatTextView, railLoadingShimmer, appCompatButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ComponentRailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup supplies layout params without attaching. addView
        // runs only when z is true.
        View inflate = layoutInflater.inflate(R.layout.component_rail, viewGroup, false);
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
