// Stands in for the app's backend: an HTTP server on 127.0.0.1 answering the app's endpoints by path.
package huazhong.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app names an endpoint by the path after its first segment: /drugapi/drug/cart/add,
 * /api/drug/cart/add and /x/drug/cart/add all reach the route "drug/cart/add". Every handler runs
 * while holding the Store's lock, so handlers need no locking of their own.
 */
public class Server {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One instance of each area per running server; add new areas here. */
    static Api[] apis() {
        return new Api[]{new AccountApi(), new PharmacyApi(), new CartApi(), new OrderApi(), new CommonApi(),
                new StaffApi(), new ConsultationApi(), new BookingApi(), new MonitoringApi(), new CloudImageApi()};
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService executor;

    private Server(Store store) {
        this.store = store;
    }

    public static Server start(int port) throws IOException {
        Server server = new Server(Store.fromSeed());
        for (Api api : apis()) {
            api.routes(server, server.store);
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "huazhong-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8007;
        Server server = start(port);
        System.out.println("huazhong stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    /** Registers a handler for a route such as "drug/cart/add" (no leading slash, no first segment). */
    public void on(String route, Handler handler) {
        routes.put(route, handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.file(path);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.contentType, file.data);
                }
                return;
            }
            String trimmed = path.startsWith("/") ? path.substring(1) : path;
            int slash = trimmed.indexOf('/');
            String route = slash < 0 ? trimmed : trimmed.substring(slash + 1);
            Handler handler = routes.get(route);
            if (handler == null) {
                handler = routes.get(trimmed);
            }
            if (handler == null) {
                System.out.println("[server] no route for " + ex.getRequestMethod() + " " + path);
                sendJson(ex, 404, Reply.fail("没有这个接口: " + path));
                return;
            }
            Req req = Req.read(ex, route, readAll(ex.getRequestBody()));
            Object reply;
            synchronized (store) {
                reply = handler.handle(req);
            }
            System.out.println("[server] " + ex.getRequestMethod() + " " + path);
            sendJson(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = Reply.fail("服务器错误");
            error.addProperty("status", "500");
            sendJson(ex, 500, error);
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        String json = body instanceof String ? (String) body : GSON.toJson(body);
        send(ex, code, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One endpoint: returns the reply object (usually from Reply.ok / Reply.fail). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One area of endpoints: registers its routes with server.on(...). */
    public interface Api {
        void routes(Server server, Store store);
    }
}
