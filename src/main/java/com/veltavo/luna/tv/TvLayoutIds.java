/*
 * Holds a single fixed int constant, resourceId, for other code.
 */
package com.veltavo.luna.tv;

public final class TvLayoutIds {

    public static final int resourceId = 2131493031;
}
