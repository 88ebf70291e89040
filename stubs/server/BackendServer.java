package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own back-end servers: a small HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1:18090, where src/main/assets/config.properties points every host.
 * <p>
 * One handler per path, registered with {@link #on}; each area registers its handlers in its own class
 * (LoginHandlers, CourseHandlers, ...), all called by {@link #start()}. A handler reads the request's
 * parameters (GET query string and POST application/x-www-form-urlencoded body, UTF-8) with
 * {@link Request#param} and answers with {@link Request#json}; an unregistered path answers 404.
 * <p>
 * Its data is the JSON files in stubs/server/data/ (read from the working directory, the project root), one
 * file per area, whose top-level members are loaded once at start into one Gson JsonObject that stays in
 * memory: {@link #data()} gives it to the handlers, which read
 * and change it (an add or a delete changes it; the file itself is not written). Each area keeps its
 * data under its own top-level key.
 * <p>
 * Tests and the start command call {@code BackendServer.start()}.
 */
public final class BackendServer {

    public static final int PORT = 18090;
    private static final String DATA_DIR = "stubs/server/data";
    /** The JDK server, kept where every class loader of this JVM finds it (see {@link #start()}). */
    private static final String SHARED_KEY = BackendServer.class.getName() + ".http";

    private static BackendServer instance;

    /** Answers one call. */
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject data;
    private final Gson gson = new Gson();

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts the server once and returns it; later calls return the same server. Robolectric loads this
     * class again in each of its sandboxes, while the port is one per JVM: so the JDK server is kept in
     * the system properties, and a new load of this class puts its own handlers and data (read afresh
     * from the file) on it.
     */
    public static BackendServer start() {
        synchronized (System.getProperties()) {
            if (instance != null) {
                return instance;
            }
            try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(DATA_DIR), "*.json")) {
                JsonObject data = new JsonObject();
                for (Path file : files) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(member -> data.add(member.getKey(), member.getValue()));
                    }
                }
                BackendServer server = new BackendServer(data);
                LoginHandlers.register(server);
                NetHandlers.register(server);
                CourseHandlers.register(server);
                CourseFreeHandlers.register(server);
                HomeHandlers.register(server);
                PersonalHandlers.register(server);
                MessageHandlers.register(server);
                PlayerHandlers.register(server);
                SchoolHandlers.register(server);
                ShopHandlers.register(server);
                ScanHandlers.register(server);
                QuestionHandlers.register(server);

                HttpServer http = (HttpServer) System.getProperties().get(SHARED_KEY);
                if (http == null) {
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                    http.start();
                    System.getProperties().put(SHARED_KEY, http);
                } else {
                    http.removeContext("/");
                }
                http.createContext("/", server::dispatch);
                instance = server;
                return server;
            } catch (IOException e) {
                throw new IllegalStateException("back-end stand-in did not start", e);
            }
        }
    }

    /** Registers the handler of one path, such as "/user/login". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The server's data, in memory; handlers read and change it. */
    public JsonObject data() {
        return data;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, gson);
            Handler handler = handlers.get(request.path());
            if (handler == null) {
                request.send(404, "text/plain; charset=utf-8", "no handler for " + request.path());
            } else {
                handler.handle(request);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** One call: its path and parameters, and the ways to answer it. */
    public static final class Request {
        private final HttpExchange exchange;
        private final Gson gson;
        private final String body;
        private final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange, Gson gson) throws IOException {
            this.exchange = exchange;
            this.gson = gson;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The path, without the query string, such as "/user/login". */
        public String path() {
            return exchange.getRequestURI().getPath();
        }

        /** "GET", "POST", ... */
        public String method() {
            return exchange.getRequestMethod();
        }

        /** A query or form parameter, or null; a form value wins over a query value of the same name. */
        public String param(String name) {
            return params.get(name);
        }

        /** All query and form parameters. */
        public Map<String, String> params() {
            return Collections.unmodifiableMap(params);
        }

        /** A request header, or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The raw body, as UTF-8 text. */
        public String body() {
            return body;
        }

        /** Answers 200 with the JSON of a Gson tree (JsonObject, JsonArray) or of any object Gson writes. */
        public void json(Object value) throws IOException {
            send(200, "application/json; charset=utf-8", gson.toJson(value));
        }

        /** Answers with any status, content type and text. */
        public void send(int status, String contentType, String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
