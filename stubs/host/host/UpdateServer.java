/*
 * Serves firmware from one directory over HTTP on a loopback port that the system picks. The query
 * path takes the deviceName parameter, chooses the newest app and bootloader .bin files for it by
 * comparing dotted version numbers part by part, with missing parts counting as zero, and returns
 * each one's version and download URL along with the app file's .txt note. The files path serves a
 * file by its bare name.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the firmware update server, which can't be reached from here: a small HTTP server
 * on loopback. It holds firmware files named DEVICE-app-VERSION.bin and DEVICE-btl-VERSION.bin
 * (DEVICE as the app's deviceName query key sends it), each with an optional release note in the
 * same name ending .txt. GET /update/query answers with the newest of each as
 * {"Firmware": {"version", "fileLocate"}, "Bootloader": {...}, "releaseNote"}, and GET
 * /files/NAME serves a file. A run points Constant.DEVICE_UPDATE_EN_URL at queryUrl().
 */
public final class UpdateServer implements AutoCloseable {
    private final HttpServer server;
    private final File dir;

    public UpdateServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update/query", this::query);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String queryUrl() {
        return base() + "/update/query";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String device = params.getOrDefault("deviceName", "");
        try {
            JSONObject answer = new JSONObject();
            File app = newest(device + "-app-");
            File btl = newest(device + "-btl-");
            answer.put("Firmware", entry(app, device + "-app-"));
            answer.put("Bootloader", entry(btl, device + "-btl-"));
            File note = app == null ? null : new File(dir, app.getName().replace(".bin", ".txt"));
            answer.put("releaseNote", note != null && note.exists() ? new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8) : "");
            reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            reply(exchange, 500, new byte[0]);
        }
    }

    private JSONObject entry(File file, String prefix) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("version", file == null ? "" : version(file, prefix));
        entry.put("fileLocate", file == null ? "" : base() + "/files/" + file.getName());
        return entry;
    }

    private File newest(String prefix) {
        File best = null;
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".bin"));
        for (File file : files == null ? new File[0] : files) {
            if (best == null || compare(version(file, prefix), version(best, prefix)) > 0) {
                best = file;
            }
        }
        return best;
    }

    private static String version(File file, String prefix) {
        return file.getName().substring(prefix.length(), file.getName().length() - ".bin".length());
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
