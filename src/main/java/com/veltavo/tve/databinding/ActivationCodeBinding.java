/*
 * Holds direct references to a refresh button, a container and four text views under a
 * ConstraintLayout root. The static bind method looks each view up by id in a fixed order and
 * hands them all to the constructor, which only stores them. If a view cannot be found, bind fails
 * with a NullPointerException naming the first id it could not find. getRoot returns the root that
 * was given to bind.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class ActivationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AtomButton btRefreshCode;

  @NonNull
  public final LinearLayout layoutActivationCode;

  @NonNull
  public final AppCompatTextView tvActivationCode;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUrl;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none is null.
   */
  public ActivationCodeBinding(@NonNull ConstraintLayout rootView, @NonNull AtomButton btRefreshCode,
      @NonNull LinearLayout layoutActivationCode, @NonNull AppCompatTextView tvActivationCode,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUrl) {
    this.rootView = rootView;
    this.btRefreshCode = btRefreshCode;
    this.layoutActivationCode = layoutActivationCode;
    this.tvActivationCode = tvActivationCode;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order below, so when several views are missing the error names the
   * earliest; with tv_title and tv_url both absent it reports tv_title. The root is cast to
   * ConstraintLayout only after every lookup succeeds, so a wrong root type surfaces as a
   * ClassCastException rather than this method's own error.
   */
  @NonNull
  public static ActivationCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_refresh_code;
      AtomButton btRefreshCode = ViewBindings.findChildViewById(rootView, id);
      if (btRefreshCode == null) {
        break missingId;
      }

      id = R.id.layout_activation_code;
      LinearLayout layoutActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_activation_code;
      AppCompatTextView tvActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      AppCompatTextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new ActivationCodeBinding((ConstraintLayout) rootView, btRefreshCode,
          layoutActivationCode, tvActivationCode, tvSubTitle, tvTitle, tvUrl);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
