/*
 * Binds a secondary list item: a ConstraintLayout root with a headline, an image, an overline and
 * an underline. inflate creates the item, adds it to the parent only on request, and delegates to
 * bind. bind finds the four children in that order. A null result for any of them stops the
 * sequence and raises a NullPointerException whose message carries the resource name of the failed
 * id.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;

public final class SecondaryListWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView headline;

    public final AppCompatImageView image;

    public final AppCompatTextView overline;

    public final AppCompatTextView underline;

    /**
     * Three parameters share the AppCompatTextView type, so argument order must match the fields:
     * headline, then overline, then underline.
     */
    public SecondaryListWidgetBinding(ConstraintLayout rootView,
            AppCompatTextView headline, AppCompatImageView image,
            AppCompatTextView overline,
            AppCompatTextView underline) {
        this.rootView = rootView;
        this.headline = headline;
        this.image = image;
        this.overline = overline;
        this.underline = underline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SecondaryListWidgetBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.secondary_list_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SecondaryListWidgetBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // Example: if headline and image resolve but overline does not, the break leaves id at
        // R.id.overline and underline is never searched.
        missingId: {
            id = R.id.headline;
            AppCompatTextView headline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.overline;
            AppCompatTextView overline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (overline == null) {
                break missingId;
            }

            id = R.id.underline;
            AppCompatTextView underline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            // The root is cast last, after every child was found; a root of another type throws
            // ClassCastException.
            return new SecondaryListWidgetBinding((ConstraintLayout) rootView, headline, image,
                    overline, underline);
        }
        // getResourceName turns the failed int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
