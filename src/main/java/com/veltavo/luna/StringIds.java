package com.veltavo.luna;

/**
 * String resources of the SDK's sign-in error dialog and debug screen.
 */
public final class StringIds {

    public static final int errorDialogTitle = R.string.luna_error_dialog_title;
    public static final int errorDialogMessage = R.string.luna_error_dialog_message;
    public static final int errorDialogPositiveButton = R.string.luna_error_dialog_positive_button;
    public static final int errorDialogNegativeButton = R.string.luna_error_dialog_negative_button;
    /** One argument: the error. */
    public static final int debugServerError = R.string.luna_debug_server_error;
}
