package com.veltavo.luna;

/**
 * Layout resources of the SDK's own screens, read by the classes that inflate them.
 */
public final class LayoutIds {

    public static final int activityWebAuth = R.layout.luna_activity_web_auth;
    public static final int fragmentWebAuth = R.layout.luna_fragment_web_auth;
    public static final int activityDebug = R.layout.luna_activity_debug;
    public static final int fragmentDebug = R.layout.luna_fragment_debug;
    public static final int dropdownItem = R.layout.luna_dropdown_item;
    public static final int itemPage = R.layout.luna_item_page;
    public static final int lunaListView = R.layout.luna_list_view;
}
