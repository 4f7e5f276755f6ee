/*
 * Builds and holds references to nine views under a ConstraintLayout root: error and update
 * buttons, status and error texts, a progress bar, an icon, two help texts and a Group. The
 * inflate overloads inflate the layout, optionally attach it to a parent, and pass the root to
 * bind. bind resolves every view by id and fails with a NullPointerException naming the first one
 * missing.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AtomButton errorButton;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final Group helpUrlGroup;

  @NonNull
  public final AtomText needHelpLinkTxt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView splashNetworkIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AtomText txtNeedHelp;

  @NonNull
  public final AtomButton updateButton;

  /**
   * Stores its ten arguments without null checks; only bind enforces that each view exists.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull AtomButton errorButton,
      @NonNull AppCompatTextView errorText, @NonNull Group helpUrlGroup,
      @NonNull AtomText needHelpLinkTxt, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView splashNetworkIcon, @NonNull AppCompatTextView statusText,
      @NonNull AtomText txtNeedHelp, @NonNull AtomButton updateButton) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorText = errorText;
    this.helpUrlGroup = helpUrlGroup;
    this.needHelpLinkTxt = needHelpLinkTxt;
    this.progressBar = progressBar;
    this.splashNetworkIcon = splashNetworkIcon;
    this.statusText = statusText;
    this.txtNeedHelp = txtNeedHelp;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-based layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // while the inflated root itself, not the parent, is what gets returned and handed to bind.
    View root = inflater.inflate(R.layout.activity_splash_firetv, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown, so with both error_text and update_button absent the error
   * names error_text; the root's ConstraintLayout type is checked by the cast only after all nine
   * views are found.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.error_button;
      // The generic lookup result is cast to each local's type, so a view of a different class
      // under an id fails with ClassCastException, not the missing-view error.
      AtomButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helpUrlGroup;
      Group helpUrlGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpUrlGroup == null) {
        break missingId;
      }

      id = R.id.needHelpLinkTxt;
      AtomText needHelpLinkTxt = ViewBindings.findChildViewById(rootView, id);
      if (needHelpLinkTxt == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_network_icon;
      AppCompatImageView splashNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashNetworkIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.txtNeedHelp;
      AtomText txtNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      id = R.id.update_button;
      AtomButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, errorButton, errorText, helpUrlGroup,
          needHelpLinkTxt, progressBar, splashNetworkIcon, statusText, txtNeedHelp, updateButton);
    }
    // getResourceName throws Resources.NotFoundException if the root's resources do not know the
    // id, in place of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
