package com.telralor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's backend: an HTTP server on a loopback port that takes the app's form posts
 * at {@code /welfare/employee-api/v2/<path>} and {@code /welfare/employee-api/api/update-android-version}
 * and answers {@code {"code", "message", "data"}}. The endpoints come from the {@link Area} classes in
 * {@code com.telralor.backend.area}; the state is seeded from {@code backend/*.json} on the class path.
 *
 * <pre>
 * try (Backend backend = Backend.start(0)) {          // 0: any free port
 *     System.setProperty("server.url", backend.url()); // the app posts here
 *     ...
 * }
 * </pre>
 */
public final class Backend implements AutoCloseable {

    public static final String ROOT = "/welfare/employee-api/";
    private static final String AREAS = "com/telralor/backend/area";
    private static final String SEEDS = "backend";

    private final Routes routes = new Routes();
    private final State state = new State();
    private final List<String> seeds = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String origin;

    private Backend(int port) throws IOException, ReflectiveOperationException {
        for (String name : list(AREAS, ".class")) {
            Class<?> type = Class.forName(AREAS.replace('/', '.') + "." + name.substring(0, name.length() - 6),
                    true, Backend.class.getClassLoader());
            if (Area.class.isAssignableFrom(type) && Modifier.isPublic(type.getModifiers())
                    && !Modifier.isAbstract(type.getModifiers())) {
                ((Area) type.getDeclaredConstructor().newInstance()).register(routes);
            }
        }
        for (String name : list(SEEDS, ".json")) {
            try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(SEEDS + "/" + name)) {
                seeds.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        state.load(seeds);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the backend on the port (0 for any free one), with the state freshly seeded. */
    public static Backend start(int port) throws IOException {
        try {
            return new Backend(port);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register the endpoint areas", e);
        }
    }

    /** The base the app's ApiHttpClient takes from {@code server.url}: {@code http://127.0.0.1:<port>/welfare/employee-api/}. */
    public String url() {
        return origin + ROOT;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Drops every change, session and SMS code and loads the seed again. */
    public void reset() {
        synchronized (state) {
            state.load(seeds);
        }
    }

    /** The live state; hold its lock while reading it beside running requests. */
    public State state() {
        return state;
    }

    /** The SMS code last sent to the mobile for the purpose and not yet used, or null. */
    public String lastSmsCode(String mobile, String purpose) {
        return state.sms().last(mobile, purpose);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                Call.Upload file;
                synchronized (state) {
                    file = state.file(path.substring(7));
                }
                if (file == null) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    send(exchange, 200, file.contentType() == null ? "application/octet-stream" : file.contentType(), file.bytes());
                }
                return;
            }
            String key = path.startsWith(ROOT + "v2/") ? path.substring(ROOT.length() + 2)
                    : path.startsWith(ROOT) ? path.substring(ROOT.length()) : null;
            int status = 200;
            JSONObject reply;
            String json;
            synchronized (state) {
                Call call = new Call(state, routes, origin, exchange.getRequestHeaders(),
                        body, exchange.getRequestURI().getRawQuery());
                Routes.Handler handler = key == null ? null : routes.find(key, call.pathParams);
                if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
                    status = 404;
                    reply = envelope(Fail.FAILED, "接口不存在", null);
                } else {
                    try {
                        reply = envelope(Fail.SUCCESS, "成功", handler.handle(call));
                    } catch (Fail fail) {
                        reply = envelope(fail.code(), fail.getMessage(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = 500;
                        reply = envelope(Fail.FAILED, "服务器繁忙，请稍后再试", null);
                    }
                }
                json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            }
            System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + status + " " + reply.get("code"));
            send(exchange, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject envelope(String code, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The names of the files directly in a class-path folder (in folders and jars), sorted. */
    private static List<String> list(String folder, String suffix) throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = Backend.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files;
                try {
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(suffix)) {
                        names.add(file.getName());
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(folder + "/") && name.endsWith(suffix) && name.indexOf('/', folder.length() + 1) < 0) {
                            names.add(name.substring(folder.length() + 1));
                        }
                    }
                }
            }
        }
        return new ArrayList<>(names);
    }

    /** Runs the backend alone: {@code Backend [port]} (default: any free port); stop it with Ctrl-C. */
    public static void main(String[] args) throws IOException, InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] listening at " + backend.url());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
        Thread.currentThread().join();
    }
}
