package com.veltavo.tve;

import com.veltavo.scitve.R;

/**
 * Styleable attribute arrays read by the app's custom views.
 */
public final class ResourceStyleables {

    /** Index 0: background tint, index 1: progress tint. */
    public static final int[] VideoProgressBar = R.styleable.VideoProgressBar;
}
