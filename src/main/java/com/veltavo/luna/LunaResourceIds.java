/*
 * Holds a single fixed int constant, resourceId, for other code.
 */
package com.veltavo.luna;

public final class LunaResourceIds {

    public static final int resourceId = 2131165650;
}
