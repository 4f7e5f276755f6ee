/*
 * Holds two fixed int constants, primaryId and secondaryId, for callers.
 */
package com.veltavo.luna.tv;

public final class TvResourceIds {

    public static final int primaryId = 2131166776;
    public static final int secondaryId = 2131166777;
}
