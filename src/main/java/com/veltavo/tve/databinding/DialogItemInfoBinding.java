/*
 * Declares the data-binding type for the item info dialog layout. It exposes the layout's views as
 * final fields and one mutable variable, mDialog, of type ItemInfoDialogModel. inflate loads
 * R.layout.dialog_item_info through ViewDataBinding with the default binding component. setDialog
 * is left abstract, so a concrete subclass decides how a new model reaches the views. getDialog
 * only reads the field, so it returns whatever setDialog last stored, or null before any call.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.presentation.dialogs.ItemInfoDialogModel;
import com.veltavo.tve.ui.components.views.FocusAwareFrameLayout;
import com.veltavo.tve.ui.components.views.MyListButton;

public abstract class DialogItemInfoBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final ImageView closeButton;
    public final AppCompatTextView descriptionText;
    public final Guideline endGuideline;
    public final AppCompatTextView footerText;
    public final AppCompatTextView headerText;
    public final LinearLayout infoContainer;
    public final AppCompatTextView linkText;
    /**
     * Written by setDialog in the concrete class and read by its binding pass. Unlike the view
     * fields, it is not final.
     */
    public ItemInfoDialogModel mDialog;
    public final MyListButton myListButton;
    public final FocusAwareFrameLayout myListButtonHolder;
    public final androidx.appcompat.widget.AppCompatImageView networkLogo;
    public final androidx.appcompat.widget.AppCompatButton removeButton;
    public final Guideline startGuideline;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    /**
     * A child view with the ID view, distinct from the root view that is handed to the superclass
     * constructor.
     */
    public final View view;

    /**
     * Views arrive in a different order from the field declarations, with infoContainer first and
     * view2 last, so a caller must match this parameter list rather than the field list.
     * component, the root view and localFieldCount go to ViewDataBinding.
     */
    public DialogItemInfoBinding(Object component, View view, int localFieldCount, LinearLayout infoContainer, androidx.appcompat.widget.AppCompatButton actionButton, ImageView closeButton, AppCompatTextView titleText, AppCompatTextView descriptionText, Guideline endGuideline, AppCompatTextView subtitleText, MyListButton myListButton, FocusAwareFrameLayout myListButtonHolder, androidx.appcompat.widget.AppCompatImageView networkLogo, AppCompatTextView headerText, AppCompatTextView footerText, androidx.appcompat.widget.AppCompatButton removeButton, Guideline startGuideline, AppCompatTextView linkText, View view2) {
        super(component, view, localFieldCount);
        this.infoContainer = infoContainer;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.endGuideline = endGuideline;
        this.subtitleText = subtitleText;
        this.myListButton = myListButton;
        this.myListButtonHolder = myListButtonHolder;
        this.networkLogo = networkLogo;
        this.headerText = headerText;
        this.footerText = footerText;
        this.removeButton = removeButton;
        this.startGuideline = startGuideline;
        this.linkText = linkText;
        this.view = view2;
    }

    @Deprecated
    public static DialogItemInfoBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns a ViewDataBinding, and the cast throws ClassCastException unless
        // the layout's binding is this type.
        return (DialogItemInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_item_info, root, attachToRoot, component);
    }

    public static DialogItemInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public ItemInfoDialogModel getDialog() {
        return this.mDialog;
    }

    public abstract void setDialog(ItemInfoDialogModel dialog);
}
