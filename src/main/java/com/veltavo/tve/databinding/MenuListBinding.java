/*
 * Binds a menu-list layout rooted at a LinearLayout, which holds an account frame and a horizontal
 * grid of menu entries. bind looks up both children by ID and only then constructs the binding.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class MenuListBinding implements ViewBinding {
    public final FrameLayout frameContainerAccount;
    public final HorizontalGridView gridMenuList;
    public final LinearLayout rootView;
    /**
     * Refers to the same object as rootView, since bind passes the root view for both arguments.
     */
    public final LinearLayout rootLayout;

    public MenuListBinding(LinearLayout linearLayout, FrameLayout frameLayout, HorizontalGridView horizontalGridView, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.frameContainerAccount = frameLayout;
        this.gridMenuList = horizontalGridView;
        this.rootLayout = linearLayout2;
    }

    public static MenuListBinding bind(View view) {
        // Tracks the ID currently being resolved, so the exception message names the child that
        // was not found.
        int i = R.id.frameContainerAccount;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameContainerAccount);
        if (frameLayout != null) {
            i = R.id.gridMenuList;
            HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.gridMenuList);
            if (horizontalGridView != null) {
                // The cast throws ClassCastException when the root is not a LinearLayout, and it
                // is done only after both children are found.
                LinearLayout linearLayout = (LinearLayout) view;
                return new MenuListBinding(linearLayout, frameLayout, horizontalGridView, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
