/*
 * Binds a confirmation dialog laid out in a ConstraintLayout, with a message text and negative and
 * positive buttons. It checks the negative button, then the positive one, then the message, and
 * throws a NullPointerException that names the first one absent.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ConfirmationDialogBinding implements androidx.viewbinding.ViewBinding {
    public final AtomButton buttonNegative;
    public final AtomButton buttonPositive;
    public final AtomText confirmationMessage;
    public final ConstraintLayout rootView;

    public ConfirmationDialogBinding(ConstraintLayout rootView, AtomButton buttonNegative, AtomButton buttonPositive, AtomText confirmationMessage) {
        this.rootView = rootView;
        this.buttonNegative = buttonNegative;
        this.buttonPositive = buttonPositive;
        this.confirmationMessage = confirmationMessage;
    }

    public static ConfirmationDialogBinding bind(View view) {
        int id = R.id.buttonNegative;
        AtomButton buttonNegative = (AtomButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.buttonNegative);
        if (buttonNegative != null) {
            id = R.id.buttonPositive;
            AtomButton buttonPositive = (AtomButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.buttonPositive);
            if (buttonPositive != null) {
                // The message is looked up under R.id.confirmationMsg although the field is called
                // confirmationMessage, so renaming either side must keep this ID.
                id = R.id.confirmationMsg;
                AtomText confirmationMessage = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.confirmationMsg);
                if (confirmationMessage != null) {
                    // This is reached only when all three children are found. A root that is not a
                    // ConstraintLayout makes the cast throw ClassCastException.
                    return new ConfirmationDialogBinding((ConstraintLayout) view, buttonNegative, buttonPositive, confirmationMessage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
