/*
 * Wraps a view holding a rounded image and a card container, exposing both as final fields. bind
 * finds the two children by id and stores the root as a plain View, with no cast, so any root type
 * is accepted.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomRoundedImage;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AtomRoundedImage cardImage;

  @NonNull
  public final CardView cardImageContainer;

  public CardImageBinding(@NonNull View rootView, @NonNull AtomRoundedImage cardImage,
      @NonNull CardView cardImageContainer) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardImageContainer = cardImageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The image is looked up before its container, so if both are missing the error names
      // cardImage.
      id = R.id.cardImage;
      AtomRoundedImage cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardImageContainer;
      CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      return new CardImageBinding(rootView, cardImage, cardImageContainer);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
