/*
 * Binds a LinearLayout widget that holds one device ID text. It inflates the widget without
 * attaching it and adds it to the parent only when asked.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.veltavo.scitve.R;

public final class LinkDeviceWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatTextView adDeviceIdText;
    public final LinearLayout rootView;

    public LinkDeviceWidgetBinding(LinearLayout rootView, AppCompatTextView adDeviceIdText) {
        this.rootView = rootView;
        this.adDeviceIdText = adDeviceIdText;
    }

    public static LinkDeviceWidgetBinding bind(View view) {
        // The child's layout ID is adDeviceId while the field is adDeviceIdText. A missing child
        // throws a NullPointerException that names adDeviceId.
        AppCompatTextView adDeviceIdText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.adDeviceId);
        if (adDeviceIdText != null) {
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new LinkDeviceWidgetBinding((LinearLayout) view, adDeviceIdText);
        }
        String resourceName = view.getResources().getResourceName(R.id.adDeviceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LinkDeviceWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.link_device_widget, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflating with attach set to false means bind always
            // receives the new view itself. A null parent here throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
