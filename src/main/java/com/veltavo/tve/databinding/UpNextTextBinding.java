/*
 * Binds the widget_up_next_text_tv layout, a LinearLayoutCompat root with one AtomText header.
 * inflate creates the layout and bind wraps it.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class UpNextTextBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AtomText textHeader;

    public UpNextTextBinding(LinearLayoutCompat rootView, AtomText textHeader) {
        this.rootView = rootView;
        this.textHeader = textHeader;
    }

    /**
     * With a single lookup no running id variable is needed, and the message names textHeader
     * directly. The root is cast to LinearLayoutCompat only after the header is found, so a root
     * of another type throws ClassCastException.
     */
    public static UpNextTextBinding bind(View view) {
        AtomText textHeader = (AtomText) ViewBindings.findChildViewById(view, R.id.textHeader);
        if (textHeader != null) {
            return new UpNextTextBinding((LinearLayoutCompat) view, textHeader);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textHeader)));
    }

    public static UpNextTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must be non-null, because the view is added with
        // addView rather than by the inflater.
        View inflate = layoutInflater.inflate(R.layout.widget_up_next_text_tv, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
