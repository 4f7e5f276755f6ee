/*
 * Binds a favorite show list item: a ConstraintLayout root with a nested image container, a kebab
 * icon, a badge label and a title. bind looks up each child in order. For the image container, it
 * wraps the found view in its own ImageContainerBinding by calling that class's bind. The first
 * child not found stops the lookups and yields a NullPointerException naming its resource.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.badge.ui.CustomBadgeLabelView;

public final class SecondaryFavoriteShowListWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Nested binding for the image container child, not a plain view.
     */
    public final ImageContainerBinding imageContainer;

    public final AppCompatImageView kebabIcon;

    public final CustomBadgeLabelView labelBadge;

    public final AppCompatTextView title;

    public SecondaryFavoriteShowListWidgetBinding(ConstraintLayout rootView,
            ImageContainerBinding imageContainer,
            AppCompatImageView kebabIcon,
            CustomBadgeLabelView labelBadge,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.kebabIcon = kebabIcon;
        this.labelBadge = labelBadge;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SecondaryFavoriteShowListWidgetBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets it supply layout params; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.secondary_favorite_show_list_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SecondaryFavoriteShowListWidgetBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.imageContainer;
            // Held as a plain View because it is only needed as input to
            // ImageContainerBinding.bind.
            View imageContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind gets a non-null view. Any
            // exception it throws propagates unchanged and skips the remaining lookups.
            ImageContainerBinding imageContainerBinding = ImageContainerBinding.bind(imageContainer);

            id = R.id.kebabIcon;
            AppCompatImageView kebabIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (kebabIcon == null) {
                break missingId;
            }

            id = R.id.labelBadge;
            CustomBadgeLabelView labelBadge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelBadge == null) {
                break missingId;
            }

            // The title id constant is taken from the com.comscore R class, not the app's R used
            // by the other lookups.
            id = com.comscore.R.id.title;
            AppCompatTextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Root is cast only here, after every child resolved; a non-ConstraintLayout root
            // throws ClassCastException.
            return new SecondaryFavoriteShowListWidgetBinding((ConstraintLayout) rootView,
                    imageContainerBinding, kebabIcon, labelBadge, title);
        }
        // Resolves the failed id to its resource name so the exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
