/*
 * Binds the expand button and the expandable text of a layout whose root is kept as a plain View,
 * so bind needs no cast on the root. inflate attaches the inflated layout to a given parent and
 * binds from that parent, which makes the parent the binding's root.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltavo.scitve.R;

public final class ExpandableTextViewBinding implements androidx.viewbinding.ViewBinding {
    public final androidx.appcompat.widget.AppCompatTextView expandButton;
    public final androidx.appcompat.widget.AppCompatTextView expandableText;
    public final View rootView;

    public ExpandableTextViewBinding(View rootView, androidx.appcompat.widget.AppCompatTextView expandButton, androidx.appcompat.widget.AppCompatTextView expandableText) {
        this.rootView = rootView;
        this.expandButton = expandButton;
        this.expandableText = expandableText;
    }

    /**
     * Looks up the button first, then the text. A missing one ends bind with a
     * NullPointerException that names that ID.
     */
    public static ExpandableTextViewBinding bind(View view) {
        int id = R.id.expand_button;
        androidx.appcompat.widget.AppCompatTextView expandButton = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.expand_button);
        if (expandButton != null) {
            id = R.id.expandable_tv;
            androidx.appcompat.widget.AppCompatTextView expandableText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.expandable_tv);
            if (expandableText != null) {
                return new ExpandableTextViewBinding(view, expandButton, expandableText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // Inflates straight into the parent and binds from it.
    public static ExpandableTextViewBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // A null parent is rejected before inflating because the layout is always attached. The
        // exception message is just parent.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.expandable_text_view, root);
        // The lookup runs under the whole parent, so getRoot returns the parent rather than a view
        // made by inflate.
        return bind(root);
    }

    public View getRoot() {
        return this.rootView;
    }
}
