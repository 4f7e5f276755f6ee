/*
 * Holds a single fixed int constant, resourceId, for other code.
 */
package com.veltavo.player.cast.chromecast;

public final class ChromecastResourceIds {

    public static final int resourceId = 2131428436;
}
