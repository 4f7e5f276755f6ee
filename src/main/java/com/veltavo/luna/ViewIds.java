package com.veltavo.luna;

/**
 * View ids inside the SDK's own layouts.
 */
public final class ViewIds {

    public static final int toolbar = R.id.toolbar;
    public static final int progressSpinner = R.id.progressSpinner;
    public static final int loginWebView = R.id.loginWebView;
    public static final int PAGE_RECYCLER_VIEW = R.id.pageRecycler;
    public static final int configEditText = R.id.configEditText;
    public static final int configLayout = R.id.configLayout;
    public static final int realmEditText = R.id.realmEditText;
    public static final int realmLayout = R.id.realmLayout;
    public static final int siteEditText = R.id.siteEditText;
    public static final int serverUrlDropdown = R.id.serverUrlDropdown;
    public static final int serverLayout = R.id.serverLayout;
    public static final int brandIdEditText = R.id.brandIdEditText;
    public static final int brandIdLayout = R.id.brandIdLayout;
    public static final int appNameEditText = R.id.appNameEditText;
    public static final int appNameLayout = R.id.appNameLayout;
    public static final int homeTerritoryHintEditText = R.id.homeTerritoryHintEditText;
    public static final int progressBar = R.id.progressBar;
    public static final int saveConfigButton = R.id.saveConfigButton;
    public static final int openPageButton = R.id.openPageButton;
    public static final int pagePathEditText = R.id.pagePathEditText;
    public static final int cardPagesList = R.id.cardPagesList;
    public static final int pagesList = R.id.pagesList;
    public static final int configSwitch = R.id.configSwitch;
    public static final int switchCompat = R.id.switchCompat;
    public static final int realmDropdown = R.id.realmDropdown;
    public static final int preprodLayout = R.id.preprodLayout;
}
