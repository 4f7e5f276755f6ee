/*
 * Binds a ConstraintLayout holding an image view, a text view, an inner ConstraintLayout, and a
 * FragmentContainerView in which a fragment can be placed. It offers only bind, so the view must
 * already be inflated. bind finds the four children in order and throws naming the first absent
 * one. rootView and rootLayout are the same object.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class PressHoldBinding implements ViewBinding {
    public final AppCompatImageView imageContainer;
    public final FragmentContainerView myListContainer;
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout pressHoldContainer;
    public final AppCompatTextView textContainer;

    public PressHoldBinding(ConstraintLayout rootView, AppCompatImageView imageContainer,
        FragmentContainerView myListContainer, ConstraintLayout rootLayout,
        ConstraintLayout pressHoldContainer, AppCompatTextView textContainer) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.myListContainer = myListContainer;
        this.rootLayout = rootLayout;
        this.pressHoldContainer = pressHoldContainer;
        this.textContainer = textContainer;
    }

    /**
     * id follows the current lookup. With imageContainer and myListContainer present but
     * pressHoldContainer absent, the message names pressHoldContainer and textContainer is never
     * searched. Here imageContainer is a plain image view, not a nested binding.
     */
    public static PressHoldBinding bind(View view) {
        int id = R.id.imageContainer;
        AppCompatImageView imageContainer = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageContainer);
        if (imageContainer != null) {
            id = R.id.myListContainer;
            FragmentContainerView myListContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.myListContainer);
            if (myListContainer != null) {
                // The root is cast after myListContainer is found and before pressHoldContainer is
                // searched. A root that is not a ConstraintLayout throws ClassCastException at
                // this point.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                id = R.id.pressHoldContainer;
                ConstraintLayout pressHoldContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pressHoldContainer);
                if (pressHoldContainer != null) {
                    id = R.id.textContainer;
                    AppCompatTextView textContainer = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textContainer);
                    if (textContainer != null) {
                        // rootLayout fills both the rootView and rootLayout parameters, so the two
                        // fields refer to one view.
                        return new PressHoldBinding(rootLayout, imageContainer, myListContainer, rootLayout, pressHoldContainer, textContainer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
