/*
 * Holds one fixed int constant, resourceId, read by other code.
 */
package com.veltavo.luna.tv;

public final class TvStyleIds {

    public static final int resourceId = 2132083364;
}
