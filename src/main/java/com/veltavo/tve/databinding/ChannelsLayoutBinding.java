/*
 * Resolves the channel screen's views under a ScrollView root: header, body, footer and welcome
 * containers, two channel grids, a progress bar and a network message text. bind looks up the
 * eight children one at a time in a fixed order and keeps the ID it is looking for in id. The
 * first absent child ends the chain and is named in the thrown NullPointerException. The fields
 * are final and are set once by the constructor.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ChannelsLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout body;
    public final ConstraintLayout footer;
    public final ConstraintLayout header;
    public final GridLayout lytChannels;
    public final GridLayout lytChannelsSub;
    public final ProgressBar progressBar;
    public final AtomText textAvailableNetworkMessage;
    public final ConstraintLayout welcomeLayout;
    public final ScrollView rootView;

    public ChannelsLayoutBinding(ScrollView rootView, ConstraintLayout body, ConstraintLayout footer, ConstraintLayout header, GridLayout lytChannels, GridLayout lytChannelsSub, ProgressBar progressBar, AtomText textAvailableNetworkMessage, ConstraintLayout welcomeLayout) {
        this.rootView = rootView;
        this.body = body;
        this.footer = footer;
        this.header = header;
        this.lytChannels = lytChannels;
        this.lytChannelsSub = lytChannelsSub;
        this.progressBar = progressBar;
        this.textAvailableNetworkMessage = textAvailableNetworkMessage;
        this.welcomeLayout = welcomeLayout;
    }

    public static ChannelsLayoutBinding bind(View view) {
        // Each nested check assigns id before its lookup, so the throw after the chain needs no
        // extra bookkeeping. For example, if body and footer exist but header does not, id holds
        // R.id.header when control falls out of the nesting, and the message names the header
        // resource.
        int id = R.id.body;
        ConstraintLayout body = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
        if (body != null) {
            id = R.id.footer;
            ConstraintLayout footer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.footer);
            if (footer != null) {
                id = R.id.header;
                ConstraintLayout header = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header);
                if (header != null) {
                    id = R.id.lytChannels;
                    GridLayout lytChannels = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lytChannels);
                    if (lytChannels != null) {
                        id = R.id.lytChannelsSub;
                        GridLayout lytChannelsSub = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lytChannelsSub);
                        if (lytChannelsSub != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progressBar);
                            if (progressBar != null) {
                                id = R.id.textAvailableNetworkMessage;
                                AtomText textAvailableNetworkMessage = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textAvailableNetworkMessage);
                                if (textAvailableNetworkMessage != null) {
                                    id = R.id.welcomeLayout;
                                    ConstraintLayout welcomeLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.welcomeLayout);
                                    if (welcomeLayout != null) {
                                        // This is reached only when all eight lookups succeed. The
                                        // root must be a ScrollView, and each found child must
                                        // match its cast, or a ClassCastException is thrown.
                                        return new ChannelsLayoutBinding((ScrollView) view, body, footer, header, lytChannels, lytChannelsSub, progressBar, textAvailableNetworkMessage, welcomeLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message. It
        // throws Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the ScrollView passed to bind, as the ViewBinding interface requires.
     */
    public ScrollView getRoot() {
        return this.rootView;
    }
}
