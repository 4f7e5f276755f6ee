/*
 * Binds a channel filter item: a ConstraintLayout root holding a channel image, a selector layout
 * and a channel text. inflate creates the item and delegates to bind, which looks up
 * image_channel, lyt_channel_selector and text_channel in that order. If a lookup returns null,
 * the later ones are skipped and a NullPointerException names the resource that failed.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ItemChannelFilterTvBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final AtomImage channelImage;

    /**
     * Found as child lyt_channel_selector, a layout distinct from rootView.
     */
    public final ConstraintLayout channelSelector;

    public final AtomText channelText;

    public ItemChannelFilterTvBinding(ConstraintLayout rootView,
            AtomImage channelImage,
            ConstraintLayout channelSelector,
            AtomText channelText) {
        this.rootView = rootView;
        this.channelImage = channelImage;
        this.channelSelector = channelSelector;
        this.channelText = channelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemChannelFilterTvBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets it provide layout params; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_channel_filter_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChannelFilterTvBinding bind(View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // Example: if image_channel resolves but lyt_channel_selector does not, the break leaves
        // id at R.id.lyt_channel_selector and text_channel is never searched.
        missingId: {
            id = R.id.image_channel;
            AtomImage channelImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (channelImage == null) {
                break missingId;
            }

            id = R.id.lyt_channel_selector;
            ConstraintLayout channelSelector = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (channelSelector == null) {
                break missingId;
            }

            id = R.id.text_channel;
            AtomText channelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (channelText == null) {
                break missingId;
            }

            // The root is cast only after all three children are found; a non-ConstraintLayout
            // root throws ClassCastException here.
            return new ItemChannelFilterTvBinding((ConstraintLayout) rootView, channelImage,
                    channelSelector, channelText);
        }
        // getResourceName yields the full package:type/entry name of the failed id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
