// Stand-in for the app's backend (which can't be had): the endpoints by path ("nk/login"; no leading slash,
// any HTTP verb).
package com.dradavel.nearkart.server;

import java.util.HashMap;
import java.util.Map;

public final class Routes {

    public interface Route {
        void handle(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();

    public void on(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("Two routes for " + path);
        }
    }

    Route find(String path) {
        return routes.get(path);
    }
}
