package com.dradavel.nearkart.volley;

/**
 * Base URL of the support and sales (WhatMate) services.
 */
public class WhatMateUrlManager {

    /**
     * Returns the base URL, which ends in a slash: the system property nearkart.api.url when it is
     * set, otherwise the fixed host.
     */
    public static String getAPIUrl() {
        return System.getProperty("nearkart.api.url", "https://www.whatmate.example/api/");
    }

}
