/*
 * Binds a circular network card laid out in a ConstraintLayout that holds a rounded image and a
 * fallback text. bind finds the fallback text, then the image, and throws a NullPointerException
 * that names the first one absent. The root is stored twice, as rootView and as
 * networkCardContainer.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomRoundedImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class NetworkCircleItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout networkCardContainer;
    public final AtomText networkCardFallbackText;
    public final AtomRoundedImage networkCardImage;
    public final ConstraintLayout rootView;

    /**
     * Parameter order is fallback text, image, container, which differs from the field order. bind
     * passes the root as both the first and the last argument.
     */
    public NetworkCircleItemBinding(ConstraintLayout rootView, AtomText networkCardFallbackText, AtomRoundedImage networkCardImage, ConstraintLayout networkCardContainer) {
        this.rootView = rootView;
        this.networkCardFallbackText = networkCardFallbackText;
        this.networkCardImage = networkCardImage;
        this.networkCardContainer = networkCardContainer;
    }

    public static NetworkCircleItemBinding bind(View view) {
        int id = R.id.networkCardFallbackText;
        AtomText networkCardFallbackText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.networkCardFallbackText);
        if (networkCardFallbackText != null) {
            id = R.id.networkCardImage;
            AtomRoundedImage networkCardImage = (AtomRoundedImage) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.networkCardImage);
            if (networkCardImage != null) {
                // The same cast root fills rootView and networkCardContainer, so changing the
                // container's layout params or visibility changes the root.
                return new NetworkCircleItemBinding((ConstraintLayout) view, networkCardFallbackText, networkCardImage, (ConstraintLayout) view);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NetworkCircleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view to the parent when asked. The parent must
        // be non-null in that case.
        View view = inflater.inflate(R.layout.network_circle_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
