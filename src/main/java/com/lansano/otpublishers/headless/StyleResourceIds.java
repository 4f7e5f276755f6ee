/*
 * Holds two integer constants, each equal to the number in its name, assigned once when the class
 * initializes.
 */
package com.lansano.otpublishers.headless;

public final class StyleResourceIds {

    public static final int ID_2132083407;

    public static final int ID_2132083752;

    static {
        ID_2132083407 = 2132083407;
        ID_2132083752 = 2132083752;
    }
}
