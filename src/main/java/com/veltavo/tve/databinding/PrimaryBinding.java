/*
 * Binds a card layout whose root is a CardView, exposing an image and three text views: secondary
 * title, template and title. inflate creates the view from its layout resource, optionally adds it
 * to a parent, and delegates to bind. bind resolves the four children in order and stops at the
 * first missing one.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

public final class PrimaryBinding implements ViewBinding {
    public final AppCompatImageView image;
    public final AppCompatTextView secondaryTitle;
    public final AppCompatTextView template;
    public final AppCompatTextView title;
    public final CardView rootView;

    public PrimaryBinding(CardView cardView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = cardView;
        this.image = appCompatImageView;
        this.secondaryTitle = appCompatTextView;
        this.template = appCompatTextView2;
        this.title = appCompatTextView3;
    }

    public static PrimaryBinding bind(View view) {
        // i is advanced before each lookup, so the thrown message names the exact child that was
        // not found. For example, a missing template view yields the resource name of
        // R.id.template.
        int i = R.id.image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (appCompatImageView != null) {
            i = R.id.secondaryTitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.secondaryTitle);
            if (appCompatTextView != null) {
                i = R.id.template;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.template);
                if (appCompatTextView2 != null) {
                    // The title is looked up with the ID from com.comscore.R rather than the app's
                    // own R class, so the layout's title view must carry that ID.
                    i = com.comscore.R.id.title;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.comscore.R.id.title);
                    if (appCompatTextView3 != null) {
                        return new PrimaryBinding((CardView) view, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PrimaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.primary, viewGroup, false);
        // When z is true the parent must not be null, since addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
