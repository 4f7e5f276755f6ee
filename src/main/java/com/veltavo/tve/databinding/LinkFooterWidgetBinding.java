/*
 * Wraps a layout whose root is an AppCompatTextView, so rootView and footerText hold the same
 * object and there is no child lookup.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.veltavo.scitve.R;

public final class LinkFooterWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatTextView footerText;
    public final AppCompatTextView rootView;

    public LinkFooterWidgetBinding(AppCompatTextView rootView, AppCompatTextView footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    // The root view is the text view itself.
    public static LinkFooterWidgetBinding bind(View view) {
        // Unlike the other bind methods, this one never searches children. A null view throws
        // NullPointerException with the message rootView, and a view of another type fails the
        // cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        AppCompatTextView textView = (AppCompatTextView) view;
        return new LinkFooterWidgetBinding(textView, textView);
    }

    public static LinkFooterWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.link_footer_widget, parent, false);
        // The parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public AppCompatTextView getRoot() {
        return this.rootView;
    }
}
