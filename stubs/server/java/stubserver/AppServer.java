package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server (it can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's calls for real from the data folder it is given.
 * This class holds the plumbing (routes, form and multipart parsing, JSON, the stored data, files);
 * AppApi holds the app's endpoints. Other stand-in routes register with {@link #route}.
 *
 * Start: java -cp target/test-classes stubserver.AppServer DATA_DIR [PORT] [name:password ...]
 */
public final class AppServer {

    /** A handler of one route: the request in, the JSON-ready answer (Map/List/String/Number) out. */
    public interface Route {
        Object handle(Request request) throws IOException;
    }

    /** One request: its path below the route, its fields (query, form or multipart) and files. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        /** Uploaded files: part name to list of {file name, bytes}. */
        public final Map<String, List<Upload>> files = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public int intField(String name) {
            try {
                return Integer.parseInt(field(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public List<Upload> files(String name) {
            List<Upload> list = files.get(name);
            return list == null ? new ArrayList<Upload>() : list;
        }
    }

    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A file to send as it is (images, version files). */
    public static final class FileReply {
        final File file;

        public FileReply(File file) {
            this.file = file;
        }
    }

    /** A page to send as text/html. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public final File dataDir;
    public final int port;
    /** What the app reaches this server under: http://127.0.0.1:PORT/ (AppConstants.BASE_URL). */
    public final String baseUrl;
    private final HttpServer server;
    /** Everything the server keeps besides files; saved to DATA_DIR/store.bin after each change. */
    private final HashMap<String, Object> store;
    private final File storeFile;

    public AppServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        this.baseUrl = "http://127.0.0.1:" + this.port + "/";
        this.storeFile = new File(dataDir, "store.bin");
        this.store = loadStore(storeFile);
        server.setExecutor(Executors.newFixedThreadPool(4));
        AppApi.register(this);
        NodeSite.register(this);
        VideoSite.register(this);
    }

    public static AppServer start(File dataDir, int port) throws IOException {
        AppServer appServer = new AppServer(dataDir, port);
        appServer.server.start();
        return appServer;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public File dir(String name) {
        File dir = new File(dataDir, name);
        dir.mkdirs();
        return dir;
    }

    /** Registers a route under a path prefix ("app/v2/update", "images/"). */
    public void route(String prefix, final Route route) {
        final String context = "/" + prefix;
        server.createContext(context, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Request request = parse(exchange, exchange.getRequestURI().getPath().substring(context.length()));
                    Object answer;
                    synchronized (store) {
                        answer = route.handle(request);
                    }
                    send(exchange, answer);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** The stored table of this name, created on first use (callers hold the store lock). */
    @SuppressWarnings("unchecked")
    public <T> T table(String name, T empty) {
        Object value = store.get(name);
        if (value == null) {
            store.put(name, empty);
            return empty;
        }
        return (T) value;
    }

    /** Next id of a counter, starting at 1. */
    public int nextId(String counter) {
        int[] value = table("counter:" + counter, new int[]{0});
        return ++value[0];
    }

    public void save() throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(storeFile))) {
            out.writeObject(store);
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> loadStore(File file) throws IOException {
        if (!file.isFile()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Object>) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** Saves bytes under DATA_DIR/dirName with a fresh name keeping the extension; returns the name. */
    public String saveUpload(String dirName, Upload upload) throws IOException {
        String name = upload.fileName == null ? "" : new File(upload.fileName).getName();
        int dot = name.lastIndexOf('.');
        String stored = System.nanoTime() + "_" + nextId("upload") + (dot >= 0 ? name.substring(dot) : "");
        Files.write(new File(dir(dirName), stored).toPath(), upload.bytes);
        return stored;
    }

    public static LinkedHashMap<String, Object> map(Object... keysAndValues) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- HTTP plumbing ----

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return request;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), request.fields);
        } else if (type.startsWith("multipart/form-data")) {
            int at = type.indexOf("boundary=");
            if (at >= 0) {
                parseMultipart(body, type.substring(at + 9).replace("\"", "").trim(), request);
            }
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> fields) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body at "--boundary" lines; each part is headers, a blank line, content. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length();
            if (text.startsWith("--", headersStart)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd < 0 ? headersStart : headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (name != null) {
                if (fileName != null) {
                    List<Upload> list = request.files.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        request.files.put(name, list);
                    }
                    list.add(new Upload(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content));
                } else {
                    request.fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + param + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        if (answer == null) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof FileReply) {
            File file = ((FileReply) answer).file;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody(); InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } else if (answer instanceof Page) {
            reply(exchange, 200, "text/html; charset=utf-8", ((Page) answer).html.getBytes(StandardCharsets.UTF_8));
        } else {
            StringBuilder json = new StringBuilder();
            json(answer, json);
            reply(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Writes Map, List, String, Number, Boolean and null as JSON. */
    static void json(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                json(String.valueOf(entry.getKey()), out);
                out.append(':');
                json(entry.getValue(), out);
                if (it.hasNext()) {
                    out.append(',');
                }
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                json(list.get(i), out);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            String s = value.toString();
            out.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    /** Test and start-command hooks kept out of HTTP: accounts and the billing state. */
    public void addAccount(String name, String password) throws IOException {
        synchronized (store) {
            AppApi.addAccount(this, name, password);
        }
    }

    /** Only a test's own call sets an order paid; no request can. */
    public void setPaid(String orderNo, boolean paid) throws IOException {
        synchronized (store) {
            HashMap<String, Boolean> orders = table("paid", new HashMap<String, Boolean>());
            orders.put(orderNo, paid);
            save();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AppServer DATA_DIR [PORT] [name:password ...]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        AppServer appServer = start(new File(args[0]), port);
        for (int i = 2; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            appServer.addAccount(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        System.out.println("App server stand-in at " + appServer.baseUrl + " with data in " + appServer.dataDir);
    }
}
