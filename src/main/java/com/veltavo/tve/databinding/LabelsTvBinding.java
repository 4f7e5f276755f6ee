/*
 * Binds a layout whose root is itself a HorizontalGridView, with no child lookups. bind casts the
 * root and stores it in both rootView and gridView, so the two fields refer to the same object
 * whenever bind is used.
 */
package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.veltavo.scitve.R;

public final class LabelsTvBinding implements ViewBinding {
    @NonNull
    public final HorizontalGridView rootView;

    @NonNull
    public final HorizontalGridView gridView;

    public LabelsTvBinding(@NonNull HorizontalGridView horizontalGridView, @NonNull HorizontalGridView horizontalGridView2) {
        this.rootView = horizontalGridView;
        this.gridView = horizontalGridView2;
    }

    @NonNull
    public static LabelsTvBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with message rootView; a non-null view of
        // another type throws ClassCastException at the cast.
        if (view != null) {
            HorizontalGridView horizontalGridView = (HorizontalGridView) view;
            return new LabelsTvBinding(horizontalGridView, horizontalGridView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LabelsTvBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With z true, addView needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.component_labels_tv, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public HorizontalGridView getRoot() {
        return this.rootView;
    }
}
