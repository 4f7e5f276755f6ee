/*
 * Holds one fixed int constant that other code reads unchanged.
 */
package com.veltavo.common;

public final class CommonResourceIds {

    public static final int resourceId = 2131034121;
}
