package com.beltabex.tingtingserver.config;

/**
 * Base address of the backend; the application replaces it with the saved "url" preference.
 */
public class HttpUrlConfig {
    public static String URL = "https://server.example";
}
