/*
 * Wraps a layout whose root is itself a single AtomButton, so the binding holds that one view
 * under two names; inflate builds the view and bind wraps it.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class AccountMenuItemBinding implements ViewBinding {
    public final AtomButton button;
    public final AtomButton rootView;

    public AccountMenuItemBinding(AtomButton rootView, AtomButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    /**
     * The passed view is taken as the whole layout. It is cast to AtomButton, and a view of
     * another type throws ClassCastException. It is then stored as both root and button. A null
     * view throws NullPointerException with the message rootView.
     */
    public static AccountMenuItemBinding bind(View view) {
        if (view != null) {
            AtomButton button = (AtomButton) view;
            return new AccountMenuItemBinding(button, button);
        }
        throw new NullPointerException("rootView");
    }

    public static AccountMenuItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_account_menu_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public AtomButton getRoot() {
        return this.rootView;
    }
}
