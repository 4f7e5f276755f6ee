/*
 * Holds one fixed int constant, resourceId, read by other code.
 */
package com.veltavo.luna.tv;

public final class TvDrawableIds {

    public static final int resourceId = 2131231403;
}
