/*
 * Binds a show list item: a ConstraintLayout root with a rounded image, a brand logo and a title
 * text. bind casts the root first, then looks up the three children in order. It fails with a
 * NullPointerException naming the first child not found. The contentLayout field is the root
 * itself, not a separate child.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomRoundedImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ShowListWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Same instance as rootView.
     */
    public final ConstraintLayout contentLayout;

    public final AtomRoundedImage image;

    public final AtomImage brandLogo;

    public final AtomText title;

    public ShowListWidgetBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            AtomRoundedImage image,
            AtomImage brandLogo, AtomText title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.image = image;
        this.brandLogo = brandLogo;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShowListWidgetBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets it supply layout params; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.show_list_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShowListWidgetBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Done before any id is assigned, and no break can occur here, so the error path
            // always has an assigned id to report. A wrong root type throws ClassCastException
            // instead.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.image;
            AtomRoundedImage image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageBrandLogo;
            AtomImage brandLogo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            // The title id comes from the com.comscore R class, unlike the other lookups, which
            // use the app's R.
            id = com.comscore.R.id.title;
            AtomText title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ShowListWidgetBinding((ConstraintLayout) rootView, constraintLayout, image,
                    brandLogo, title);
        }
        // Converts the failed id into its resource name so the exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
