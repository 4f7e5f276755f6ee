package com.veltavo.tve;

/**
 * Ids of the data binding variables, as the data binding compiler generates them.
 */
public class BR {
  public static final int _all = 0;

  public static final int dialog = 1;
}
