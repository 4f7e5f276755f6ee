/*
 * Binds an error screen in a ConstraintLayout: a back button, an error code, an info message, a
 * link message and two help texts. bind checks the six children one by one in a fixed order and
 * remembers the ID it is looking for. The first missing child ends the chain with a
 * NullPointerException that names it. The binding is built only when all six exist.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomButton;
import com.veltavo.tve.ui.components.views.atom.AtomText;

public final class ErrorInfoBinding implements androidx.viewbinding.ViewBinding {
    public final AtomButton backButton;
    public final AtomText errorCodeText;
    public final AtomText infoMessageText;
    public final AtomText linkMessageText;
    public final AtomText needHelpLinkText;
    public final AtomText needHelpText;
    public final ConstraintLayout rootView;

    /**
     * Parameter order differs from the field order: backButton, needHelpLinkText and errorCodeText
     * come first, then infoMessageText, linkMessageText and needHelpText. bind passes them in
     * exactly this order.
     */
    public ErrorInfoBinding(ConstraintLayout rootView, AtomButton backButton, AtomText needHelpLinkText, AtomText errorCodeText, AtomText infoMessageText, AtomText linkMessageText, AtomText needHelpText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.needHelpLinkText = needHelpLinkText;
        this.errorCodeText = errorCodeText;
        this.infoMessageText = infoMessageText;
        this.linkMessageText = linkMessageText;
        this.needHelpText = needHelpText;
    }

    public static ErrorInfoBinding bind(View view) {
        // Layout IDs do not match the field names. backBtn feeds backButton, needHelpLinkTxt feeds
        // needHelpLinkText, txtNeedHelp feeds needHelpText, and the three text-prefixed IDs feed
        // the matching Text fields.
        int id = R.id.backBtn;
        AtomButton backButton = (AtomButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.backBtn);
        if (backButton != null) {
            id = R.id.needHelpLinkTxt;
            AtomText needHelpLinkText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.needHelpLinkTxt);
            if (needHelpLinkText != null) {
                id = R.id.textErrorCode;
                AtomText errorCodeText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textErrorCode);
                if (errorCodeText != null) {
                    id = R.id.textInfoMessage;
                    AtomText infoMessageText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textInfoMessage);
                    if (infoMessageText != null) {
                        id = R.id.textLinkMessage;
                        AtomText linkMessageText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textLinkMessage);
                        if (linkMessageText != null) {
                            id = R.id.txtNeedHelp;
                            AtomText needHelpText = (AtomText) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.txtNeedHelp);
                            if (needHelpText != null) {
                                // The root must be a ConstraintLayout, and each found child must
                                // be an AtomButton or AtomText as cast, or a ClassCastException is
                                // thrown.
                                return new ErrorInfoBinding((ConstraintLayout) view, backButton, needHelpLinkText, errorCodeText, infoMessageText, linkMessageText, needHelpText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
