/*
 * Binds a single button found under a ConstraintLayout root. bind looks up btnDebug and, only when
 * it exists, casts the root and builds the binding. If the button is missing, bind throws a
 * NullPointerException naming its id.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class DebugButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AtomButton btnDebug;

  public DebugButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AtomButton btnDebug) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnDebug;
      AtomButton btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the button
      // lookup has already succeeded.
      return new DebugButtonBinding((ConstraintLayout) rootView, btnDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
