/*
 * Holds the season item layout, whose root is a single AtomButton stored as both rootView and
 * button. inflate builds the layout and passes it to bind.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class ItemSeasonBinding implements ViewBinding {
    public final AtomButton rootView;
    public final AtomButton button;

    public ItemSeasonBinding(AtomButton rootView, AtomButton atomButton) {
        this.rootView = rootView;
        this.button = atomButton;
    }

    /**
     * No children are looked up. A null view throws NullPointerException with the message
     * "rootView", and a root that is not an AtomButton throws ClassCastException.
     */
    public static ItemSeasonBinding bind(View view) {
        if (view != null) {
            AtomButton atomButton = (AtomButton) view;
            return new ItemSeasonBinding(atomButton, atomButton);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemSeasonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_season, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public AtomButton getRoot() {
        return this.rootView;
    }
}
