/*
 * Binds the custom_video_container_player layout: a ConstraintLayout root with three
 * CustomTextView elements and a CustomVideoControllerView. inflate builds the layout and passes it
 * to bind. bind resolves the four children in a fixed order and throws naming the first one
 * missing, so a returned binding never has a null field.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.views.CustomTextView;
import com.veltavo.tve.ui.components.views.CustomVideoControllerView;

public final class CustomVideoContainerPlayerBinding implements ViewBinding {
    public final CustomTextView leftDpadView;
    public final CustomTextView leftMostDpadView;
    public final CustomVideoControllerView lunaVideoContainer;
    public final CustomTextView rightDpadView;
    public final ConstraintLayout rootView;

    public CustomVideoContainerPlayerBinding(ConstraintLayout rootView, CustomTextView leftDpadView,
        CustomTextView leftMostDpadView, CustomVideoControllerView lunaVideoContainer, CustomTextView rightDpadView) {
        this.rootView = rootView;
        this.leftDpadView = leftDpadView;
        this.leftMostDpadView = leftMostDpadView;
        this.lunaVideoContainer = lunaVideoContainer;
        this.rightDpadView = rightDpadView;
    }

    /**
     * id always holds the ID of the lookup being tried, so on failure the message names that view.
     * For example, if leftDpadView and leftMostDpadView are present but lunaVideoContainer is
     * absent, the message names lunaVideoContainer and rightDpadView is never searched. Lookups go
     * through findChildViewById, which checks the root's descendants but not the root itself.
     */
    public static CustomVideoContainerPlayerBinding bind(View view) {
        int id = R.id.leftDpadView;
        CustomTextView leftDpadView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.leftDpadView);
        if (leftDpadView != null) {
            id = R.id.leftMostDpadView;
            CustomTextView leftMostDpadView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.leftMostDpadView);
            if (leftMostDpadView != null) {
                id = R.id.lunaVideoContainer;
                CustomVideoControllerView lunaVideoContainer = (CustomVideoControllerView) ViewBindings.findChildViewById(view, R.id.lunaVideoContainer);
                if (lunaVideoContainer != null) {
                    id = R.id.rightDpadView;
                    CustomTextView rightDpadView = (CustomTextView) ViewBindings.findChildViewById(view, R.id.rightDpadView);
                    if (rightDpadView != null) {
                        // The root cast happens last. A root that is not a ConstraintLayout
                        // therefore fails with ClassCastException only after all four children are
                        // found.
                        return new CustomVideoContainerPlayerBinding((ConstraintLayout) view, leftDpadView, leftMostDpadView, lunaVideoContainer, rightDpadView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CustomVideoContainerPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater only so it can supply layout params. The view is
        // attached by hand when attachToParent is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.custom_video_container_player, viewGroup, false);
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
