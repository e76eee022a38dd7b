package com.dradavel.nearkart.volley;

public class NearKartUrlManager {

    private static final int apiUrlVal = 2;

    /**
     * Returns the base URL, which ends in a slash: the system property nearkart.api.url when it is
     * set, otherwise the fixed host.
     */
    public static String getAPIUrl() {
        String url = "";

        try {
            url = System.getProperty("nearkart.api.url", "https://www.shop.example/api/");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

}
