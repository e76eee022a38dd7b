package com.dradavel.nearkart.volley;

public class NearKartUrlManager {

    private static final int apiUrlVal = 2;

    /**
     * Returns a fixed base URL that ends in a slash.
     */
    public static String getAPIUrl() {
        String url = "";

        try {
            url = "https://www.shop.example/api/";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

}
