// Stand-in for the app's backend (which can't be had): an HTTP server on 127.0.0.1 serving the app's
// endpoints from the data in stubs/server/data (or the directory in the system property
// nearkart.server.data). Paths are matched with duplicate slashes collapsed and any HTTP verb; a call whose
// token no session has gets HTTP 401.
package com.dradavel.nearkart.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final HttpServer http;
    private final Store store;
    private final Routes routes = new Routes();

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        List<Api> apis = Arrays.asList(
                new CoreApi(),
                new AccountApi(),
                new HomeApi(),
                new MessagingApi(),
                new SupportApi(),
                new CharityHostApi(),
                new WalletApi(),
                new MenuApi(),
                new SearchApi(),
                new LandingApi(),
                new OrderApi(),
                new BookingApi(),
                new ReviewApi(),
                new OperationsApi());
        for (Api api : apis) {
            api.register(routes);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /**
     * Starts the server on the port (0 picks a free one) with freshly loaded data.
     */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Store.load(Path.of(System.getProperty("nearkart.server.data", "stubs/server/data"))));
    }

    /**
     * "http://127.0.0.1:<port>/", the value for the app's nearkart.api.url.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Requests are handled one at a time, so endpoints read and change the store without further
     * locking.
     */
    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, store);
        // The request target as sent: URI would read a leading "//nk/..." as a host name.
        String target = exchange.getRequestURI().toString().split("\\?")[0];
        String path = target.replaceAll("/+", "/").replaceFirst("^/", "");
        synchronized (store) {
            Routes.Route route = routes.find(path);
            try {
                if (route == null) {
                    call.error(404, "No endpoint " + path);
                } else if (call.hasUnknownToken()) {
                    call.error(401, "Session expired");
                } else {
                    route.handle(call);
                }
            } catch (Call.Unauthorized e) {
                call.error(401, "Session expired");
            } catch (Exception e) {
                e.printStackTrace();
                call.error(500, String.valueOf(e));
            }
        }
        call.send();
    }
}
