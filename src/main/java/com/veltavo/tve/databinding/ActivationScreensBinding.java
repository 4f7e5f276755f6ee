/*
 * Binds a FrameLayout root that holds two included activation screens, one with a QR code and one
 * with a typed code. Each child's view is handed to that screen's own binding class. A missing
 * child stops bind with a NullPointerException that names the absent ID.
 */
package com.veltavo.tve.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.veltavo.scitve.R;

public final class ActivationScreensBinding implements androidx.viewbinding.ViewBinding {
    public final QrCodeActivationBinding activationScreenWithQrCode;
    public final ActivationCodeBinding activationScreenWithoutQrCode;
    public final FrameLayout rootView;

    public ActivationScreensBinding(FrameLayout rootView, QrCodeActivationBinding activationScreenWithQrCode, ActivationCodeBinding activationScreenWithoutQrCode) {
        this.rootView = rootView;
        this.activationScreenWithQrCode = activationScreenWithQrCode;
        this.activationScreenWithoutQrCode = activationScreenWithoutQrCode;
    }

    public static ActivationScreensBinding bind(View view) {
        // id starts at the QR screen and moves to the code screen only after the first one is
        // found, so the error names the first child that is absent.
        int id = R.id.activation_screen_with_qr_code;
        View withQrCodeView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.activation_screen_with_qr_code);
        if (withQrCodeView != null) {
            QrCodeActivationBinding activationScreenWithQrCode = QrCodeActivationBinding.bind(withQrCodeView);
            int withoutQrCodeId = R.id.activation_screen_without_qr_code;
            View withoutQrCodeView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.activation_screen_without_qr_code);
            if (withoutQrCodeView != null) {
                // The root must be a FrameLayout, or this cast throws ClassCastException.
                return new ActivationScreensBinding((FrameLayout) view, activationScreenWithQrCode, ActivationCodeBinding.bind(withoutQrCodeView));
            }
            id = withoutQrCodeId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
