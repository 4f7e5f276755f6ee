/*
 * Binds a layout whose root is a ConstraintLayout with no bound children; the root appears as both
 * rootView and layout. inflate builds the view, optionally adds it to the parent, and passes it to
 * bind. bind throws on a null root and casts it.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;

public final class HideComponentLinksBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout layout;

    public HideComponentLinksBinding(ConstraintLayout rootView, ConstraintLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HideComponentLinksBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the parent only supplies layout params here; addView
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.hide_component_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HideComponentLinksBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        return new HideComponentLinksBinding((ConstraintLayout) rootView, layout);
    }
}
