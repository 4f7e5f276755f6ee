package com.veltavo.tve;

public final class TveFlags {

    /**
     * Boxed Boolean values are not compile-time constants, so they are read at run time. All three
     * are false.
     */
    public static final Boolean defaultFlag = false;
    /**
     * This must stay below defaultFlag, since a forward reference to it would not compile.
     */
    public static final Boolean alternateFlag = defaultFlag;
    public static final Boolean secondaryFlag = alternateFlag;
    /** A TV build: no phone or tablet form factor, and more than one network. */
    public static final Boolean mobileFormFactor = false;
    public static final Boolean singleNetwork = false;
}
