/*
 * Binds a RelativeLayout widget whose only required child is one title text. inflate creates the
 * layout without attaching it, adds it to the parent on request, then binds it.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.veltavo.scitve.R;

public final class LinkButtonWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatTextView titleText;

    public LinkButtonWidgetBinding(RelativeLayout rootView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public static LinkButtonWidgetBinding bind(View view) {
        AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.titleText);
        if (titleText != null) {
            return new LinkButtonWidgetBinding((RelativeLayout) view, titleText);
        }
        // With only one lookup, the failing ID is always titleText, so no id variable is tracked.
        String resourceName = view.getResources().getResourceName(R.id.titleText);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LinkButtonWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params for
        // that parent. The parent must be non-null when attachToParent is true, or addView throws.
        View view = inflater.inflate(R.layout.link_button_widget, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
