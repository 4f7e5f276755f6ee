/*
 * Holds two fixed int constants that other code reads unchanged.
 */
package com.veltavo.adtech.playeroverlays;

public final class PlayerOverlayIds {

    public static final int overlayLayoutId = 2131428260;

    public static final int overlayButtonId = 2131428688;
}
