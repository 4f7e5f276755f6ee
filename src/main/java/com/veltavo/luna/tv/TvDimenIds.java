/*
 * Holds a single fixed int constant, resourceId, for callers elsewhere.
 */
package com.veltavo.luna.tv;

public final class TvDimenIds {

    public static final int resourceId = 2132213778;
}
