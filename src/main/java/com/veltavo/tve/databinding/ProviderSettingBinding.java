/*
 * Holds references to a link button, a logo and three text views under a LinearLayout root. bind
 * resolves each view by id in turn, casts the root to LinearLayout and passes everything to the
 * constructor, which stores it all unchecked. A missing view stops the lookups and raises a
 * NullPointerException carrying that view's resource name.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomImage;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ProviderSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AtomButton btnLinkProviderSetting;

  @NonNull
  public final AtomImage providerLogo;

  @NonNull
  public final AtomText tvProviderName;

  @NonNull
  public final AtomText tvProviderSettingSubTitle;

  @NonNull
  public final AtomText tvProviderSettingTitle;

  public ProviderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AtomButton btnLinkProviderSetting, @NonNull AtomImage providerLogo,
      @NonNull AtomText tvProviderName, @NonNull AtomText tvProviderSettingSubTitle,
      @NonNull AtomText tvProviderSettingTitle) {
    this.rootView = rootView;
    this.btnLinkProviderSetting = btnLinkProviderSetting;
    this.providerLogo = providerLogo;
    this.tvProviderName = tvProviderName;
    this.tvProviderSettingSubTitle = tvProviderSettingSubTitle;
    this.tvProviderSettingTitle = tvProviderSettingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the same order as the constructor parameters, so with tvProviderName and
   * tvProviderSettingTitle both absent the error names tvProviderName.
   */
  @NonNull
  public static ProviderSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnLinkProviderSetting;
      AtomButton btnLinkProviderSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkProviderSetting == null) {
        break missingId;
      }

      id = R.id.providerLogo;
      AtomImage providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      AtomText tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvProviderSettingSubTitle;
      AtomText tvProviderSettingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderSettingSubTitle == null) {
        break missingId;
      }

      id = R.id.tvProviderSettingTitle;
      AtomText tvProviderSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderSettingTitle == null) {
        break missingId;
      }

      // The cast happens only after all five views are found; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ProviderSettingBinding((LinearLayout) rootView, btnLinkProviderSetting,
          providerLogo, tvProviderName, tvProviderSettingSubTitle, tvProviderSettingTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not defined in the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
