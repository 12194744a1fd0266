// Replacement for the maker's core SDK (not served here): the hosts that the app sets at start.
package com.bridador.sdk.core.appconfig;

public class Config {
    /** Base address of the data API (recommendations). */
    public static String DATA_HOST = "";
    /** Base address of the online config. */
    public static String CONFIG_HOST = "";
}
