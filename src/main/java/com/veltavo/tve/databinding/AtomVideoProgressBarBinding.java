package com.veltavo.tve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.veltavo.scitve.R;

public final class AtomVideoProgressBarBinding implements androidx.viewbinding.ViewBinding {
    public final ProgressBar rootView;

    /**
     * Same instance as rootView.
     */
    public final ProgressBar progressBar;

    public AtomVideoProgressBarBinding(ProgressBar rootView,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public ProgressBar getRoot() {
        return rootView;
    }

    public static AtomVideoProgressBarBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.atom_video_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AtomVideoProgressBarBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        ProgressBar progressBar = (ProgressBar) rootView;

        return new AtomVideoProgressBarBinding((ProgressBar) rootView, progressBar);
    }
}
