// Stand-in for the app's backend (which can't be had): one area's endpoints.
package com.dradavel.nearkart.server;

public interface Api {

    void register(Routes routes);
}
