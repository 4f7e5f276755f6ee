/*
 * Holds references to seventeen views under a ConstraintLayout root: two buttons, three
 * guidelines, two plain Views, two images, a card, a container and six text views. bind looks all
 * of them up by id, casts the root and calls the constructor, which stores each argument
 * unchanged. The first missing id ends the lookups with a NullPointerException naming it.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;

public final class QrCodeActivationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AtomButton btMayBeLater;

  @NonNull
  public final AtomButton btRefreshCode;

  @NonNull
  public final View endGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout layoutActivationCode;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView middle;

  @NonNull
  public final CardView qrCodeCard;

  @NonNull
  public final View startGuide;

  @NonNull
  public final AppCompatTextView tvActivationCode;

  @NonNull
  public final AppCompatTextView tvQrCodeMessage;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUrl;

  /**
   * Parameter order follows the field order, which differs from bind's lookup order; callers
   * passing views positionally must follow this signature.
   */
  public QrCodeActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AtomButton btMayBeLater, @NonNull AtomButton btRefreshCode, @NonNull View endGuide,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineTop, @NonNull ImageView qrCodeImage,
      @NonNull LinearLayout layoutActivationCode, @NonNull ImageView logo,
      @NonNull AppCompatTextView middle, @NonNull CardView qrCodeCard, @NonNull View startGuide,
      @NonNull AppCompatTextView tvActivationCode, @NonNull AppCompatTextView tvQrCodeMessage,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUrl) {
    this.rootView = rootView;
    this.btMayBeLater = btMayBeLater;
    this.btRefreshCode = btRefreshCode;
    this.endGuide = endGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineTop = guidelineTop;
    this.qrCodeImage = qrCodeImage;
    this.layoutActivationCode = layoutActivationCode;
    this.logo = logo;
    this.middle = middle;
    this.qrCodeCard = qrCodeCard;
    this.startGuide = startGuide;
    this.tvActivationCode = tvActivationCode;
    this.tvQrCodeMessage = tvQrCodeMessage;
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
   * Views are found in order of their id names, not field order: qrCodeImage is looked up under
   * iv_qr_code_image after the guidelines, and startGuide near the end. For example, with tv_title
   * and iv_qr_code_image both absent, the error names iv_qr_code_image because it is reached
   * first.
   */
  @NonNull
  public static QrCodeActivationBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_may_be_later;
      // findChildViewById's generic result is cast to the declared local type at assignment, so a
      // view of another class under this id throws ClassCastException rather than the missing-view
      // error.
      AtomButton btMayBeLater = ViewBindings.findChildViewById(rootView, id);
      if (btMayBeLater == null) {
        break missingId;
      }

      id = R.id.bt_refresh_code;
      AtomButton btRefreshCode = ViewBindings.findChildViewById(rootView, id);
      if (btRefreshCode == null) {
        break missingId;
      }

      // The ids for endGuide and startGuide come from another package's R class rather than the
      // app's, so the layout must use those same ids for these lookups to succeed.
      id = com.comscore.R.id.end;
      View endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // qrCodeImage uses the id iv_qr_code_image, so a missing image is reported under that name,
      // not the field name.
      id = R.id.iv_qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.layout_activation_code;
      LinearLayout layoutActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivationCode == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.middle;
      AppCompatTextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.qr_code_card;
      CardView qrCodeCard = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCard == null) {
        break missingId;
      }

      // startGuide is resolved late, after qr_code_card, because lookups follow id names; its
      // absence is reported only if every earlier view exists.
      id = com.comscore.R.id.start;
      View startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.tv_activation_code;
      AppCompatTextView tvActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_message;
      AppCompatTextView tvQrCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeMessage == null) {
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

      // The root cast runs only after all seventeen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new QrCodeActivationBinding((ConstraintLayout) rootView, btMayBeLater, btRefreshCode,
          endGuide, guidelineBottom, guidelineMiddle, guidelineTop, qrCodeImage,
          layoutActivationCode, logo, middle, qrCodeCard, startGuide, tvActivationCode,
          tvQrCodeMessage, tvSubTitle, tvTitle, tvUrl);
    }
    // getResourceName gives the full resource name for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
