// Stand-in for the app's own server (Api.APP_DOMAIN): a JDK HTTP server on a loopback port with its data in
// memory. Every call is a POST under /public/index.php/<module>/<controller>/<action> (matched without case)
// with a form or multipart body, answered with HTTP 200 and the BaseJson envelope {"Code","Msg","Data"}.
// Code 200 is success, 400 only "login expired" (the app then logs out), any other code a message to show.
package com.td.muticalendar.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    public static final String PREFIX = "/public/index.php/";
    private static AppServer instance;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, FilePart> files = new HashMap<>();
    private final Gson gson = new Gson();
    public final Accounts accounts = new Accounts();
    public final Profile profile = new Profile();
    public final Calendars calendars = new Calendars();
    public final Events events = new Events();
    public final Channels channels = new Channels();
    public final Friends friends = new Friends();
    public final Shop shop = new Shop();

    /** One call: the parsed parameters in, the envelope out. */
    public interface Handler {
        Reply handle(Params p);
    }

    /** The envelope; Data is left out of the JSON when null. */
    public static class Reply {
        final int Code;
        final String Msg;
        final Object Data;

        Reply(int code, String msg, Object data) {
            Code = code;
            Msg = msg;
            Data = data;
        }

        public static Reply ok(String msg, Object data) {
            return new Reply(200, msg, data);
        }

        /** A refusal the app shows as a toast. */
        public static Reply fail(String msg) {
            return new Reply(201, msg, null);
        }

        /** Unknown or stale token: the app logs out. */
        public static Reply expired() {
            return new Reply(400, "登录已失效，请重新登录", null);
        }
    }

    /** A file part of a multipart body. */
    public static class FilePart {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Text parameters (form fields, query, multipart text parts) and multipart files by name. */
    public static class Params {
        public final Map<String, String> text = new HashMap<>();
        public final Map<String, List<FilePart>> files = new HashMap<>();

        /** "" when absent. */
        public String get(String name) {
            String v = text.get(name);
            return v == null ? "" : v;
        }
    }

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        accounts.install(this);
        profile.install(this);
        calendars.install(this);
        events.install(this);
        channels.install(this);
        friends.install(this);
        shop.install(this);
        // the guide's pages (GuideActivity)
        png("public/uploads/files/20190105/608d1b4f5b2204f2d4deb906078ed094.png", 360, 640, 1);
        png("public/uploads/files/20190105/784bd6eb276d69736ac19b8a128fd50a.png", 360, 640, 3);
        png("public/uploads/files/20190105/8cc0948daff09ebcca82526aa4277965.png", 360, 640, 5);
        http.start();
    }

    /**
     * Starts the server once per class loader (port from system property app.port, else a free one) and
     * points the app at it through the system property app.domain.
     */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer(Integer.getInteger("app.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("server replacement did not start", e);
            }
            System.setProperty("app.domain", instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** The root that files are served under, such as "http://127.0.0.1:8080/" (see file). */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers the handler of a path such as "register/user/login". */
    public void on(String path, Handler handler) {
        handlers.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Serves the bytes as a plain file at a root path such as "public/uploads/bell/a.wav" (a GET of host + path). */
    public synchronized void file(String path, String contentType, byte[] bytes) {
        files.put("/" + path, new FilePart(path, contentType, bytes));
    }

    /** A plain picture of one colour, served at the path. */
    public String png(String path, int w, int h, int shade) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(shade * 0.13f, 0.45f, 0.9f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        file(path, "image/png", out.toByteArray());
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            FilePart file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", file.contentType);
                ex.sendResponseHeaders(200, file.bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file.bytes);
                }
                return;
            }
            if (!path.startsWith(PREFIX)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String call = path.substring(PREFIX.length()).replaceAll("/+$", "");
            Params p = parse(ex);
            Handler h = handlers.get(call.toLowerCase(Locale.ROOT));
            Reply r = h == null ? new Reply(404, "接口不存在：" + call, null) : h.handle(p);
            System.out.println("[server] " + call + " " + p.text.keySet() + " -> " + r.Code + " " + r.Msg);
            byte[] body = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Params parse(HttpExchange ex) throws IOException {
        Params p = new Params();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (boundary != null && type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), p);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Params p) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.text.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Params p) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past "--boundary\r\n"
            int end = indexOf(body, delimiter, partStart);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end - 2); // minus "\r\n"
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
                if (filename == null) {
                    p.text.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    p.files.computeIfAbsent(name, k -> new ArrayList<>())
                            .add(new FilePart(filename, ct.find() ? ct.group(1) : "", content));
                }
            }
            start = end;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
