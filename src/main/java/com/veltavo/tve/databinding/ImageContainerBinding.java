/*
 * Binds the image_container layout. bind looks up the required image child under the root, wraps
 * both views, and getRoot returns that root as a CardView.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;

/**
 * Binding for image_container, the card that holds a list widget's image.
 */
public final class ImageContainerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  public ImageContainerBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageContainerBinding bind(@NonNull View rootView) {
    int id = R.id.image;
    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
    // A layout without an image child fails right away here. The exception carries the missing
    // id's resource name, so the failure does not surface later as a null field.
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the given view is the CardView at the layout's root. Any other view throws
    // ClassCastException.
    return new ImageContainerBinding((CardView) rootView, image);
  }
}
