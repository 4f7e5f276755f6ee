/*
 * Holds a card, its image and a VideoProgressBar, where the root itself is the card. bind casts
 * the root to CardView before any lookup, then finds the image and progress bar by id. It passes
 * the same root object as both rootView and rootCard.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.views.VideoProgressBar;

public final class VideoProgressCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final VideoProgressBar videoProgressBar;

  public VideoProgressCardBinding(@NonNull CardView rootView, @NonNull CardView rootCard,
      @NonNull AppCompatImageView image, @NonNull VideoProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.image = image;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgressCardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a CardView throws
      // ClassCastException at once rather than the missing-view error; rootCard and rootView end
      // up as the same object.
      CardView rootCard = (CardView) rootView;

      // The image is checked before the progress bar, so if both are missing the error names
      // image.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      VideoProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      return new VideoProgressCardBinding((CardView) rootView, rootCard, image, videoProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
