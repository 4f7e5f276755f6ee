/*
 * Binds a show preview layout: a ConstraintLayout root with an image, a secondary title and a
 * title. inflate creates the view, attaches it only on request, and passes it to bind. bind finds
 * image, secondaryTitle and title in that order and constructs the binding only when all three are
 * found.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;

public final class ShowPreviewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView image;

    public final AppCompatTextView secondaryTitle;

    public final AppCompatTextView title;

    public ShowPreviewBinding(ConstraintLayout rootView,
            AppCompatImageView image,
            AppCompatTextView secondaryTitle,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.secondaryTitle = secondaryTitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShowPreviewBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.show_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShowPreviewBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // A null lookup breaks out with id at the failing entry. For example, a preview without
        // secondaryTitle reports that name, and title is never searched.
        missingId: {
            id = R.id.image;
            AppCompatImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.secondaryTitle;
            AppCompatTextView secondaryTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryTitle == null) {
                break missingId;
            }

            // Taken from the com.comscore R class rather than the app's R.
            id = com.comscore.R.id.title;
            AppCompatTextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after all children resolve; a non-ConstraintLayout root
            // throws ClassCastException.
            return new ShowPreviewBinding((ConstraintLayout) rootView, image, secondaryTitle, title);
        }
        // Converts the int id into its resource name so the exception text identifies the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
