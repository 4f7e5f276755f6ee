package com.veltavo.luna;

/**
 * String arrays of the debug screen's pre-production environments.
 */
public final class ArrayIds {

    public static final int preprodEnvRealms = R.array.luna_preprod_env_realms;
    public static final int preprodEnvProxy = R.array.luna_preprod_env_proxy;
    public static final int preprodEnvSite = R.array.luna_preprod_env_site;
    public static final int preprodEnvUrls = R.array.luna_preprod_env_urls;
}
