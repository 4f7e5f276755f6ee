/*
 * Binds the hero banner: a RelativeLayout root holding a tab indicator, a ViewPager, and views on
 * its left and right. inflate creates the views and hands the root to bind. bind resolves
 * indicator, view_left, viewPager and view_right in that order, ending with a named
 * NullPointerException at the first one not found. The container field is the root itself rather
 * than a looked-up child.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.veltavo.scitve.R;
import com.google.android.material.tabs.TabLayout;

public final class HeroBannerBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;

    public final TabLayout indicator;

    /**
     * Same RelativeLayout instance as rootView.
     */
    public final RelativeLayout container;

    public final View leftView;

    public final ViewPager viewPager;

    public final View rightView;

    public HeroBannerBinding(RelativeLayout rootView,
            TabLayout indicator,
            RelativeLayout container,
            View leftView,
            ViewPager viewPager,
            View rightView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.container = container;
        this.leftView = leftView;
        this.viewPager = viewPager;
        this.rightView = rightView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HeroBannerBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hero_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeroBannerBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // Each break leaves id set to the lookup that failed, and the later lookups are skipped.
        // Example: with view_left absent, id is R.id.view_left and the message names it, and
        // viewPager is never searched.
        missingId: {
            id = R.id.indicator;
            TabLayout indicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // This cast sits between lookups but cannot break out. A root of the wrong type raises
            // ClassCastException rather than the named error.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.view_left;
            View leftView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_right;
            View rightView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }

            return new HeroBannerBinding((RelativeLayout) rootView, indicator, container, leftView,
                    viewPager, rightView);
        }
        // Converts the int id to its resource name so the exception text identifies which child
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
