// Stand-in for the wallpaper search API (a server on the internet), run on this machine by the
// tests and the README's start: method=search answers a term and a page over the placeholder
// images in a catalogue folder (an image matches when its file name holds the term, in name order),
// with pages of the size given at start; each image is served from /images/ and /thumbs/.
package wallpaperapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperApiServer {
    private final HttpServer mServer;
    private final List<File> mCatalogue;
    private final int mPageSize;
    private final String mAddress;

    public WallpaperApiServer(File catalogue, int pageSize) throws IOException {
        mCatalogue = Arrays.asList(catalogue.listFiles());
        mCatalogue.sort(null);
        mPageSize = pageSize;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mAddress = "http://" + loopback.getHostAddress() + ":" + mServer.getAddress().getPort();
        mServer.createContext("/api2.0/get.php", this::search);
        mServer.createContext("/images/", this::image);
        mServer.createContext("/thumbs/", this::image);
        mServer.start();
    }

    /** The API's address, for the app's api.url setting. */
    public String getUrl() {
        return mAddress + "/api2.0/get.php";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String term = query.get("term");
        if (!"search".equals(query.get("method")) || term == null) {
            send(exchange, "application/json", "{\"success\":false,\"error\":\"Unknown method\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<File> matches = new ArrayList<>();
        for (File file : mCatalogue) {
            if (file.getName().contains(term)) {
                matches.add(file);
            }
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        StringBuilder json = new StringBuilder("{\"success\":true,\"wallpapers\":[");
        for (int i = (page - 1) * mPageSize; i >= 0 && i < Math.min(page * mPageSize, matches.size()); i++) {
            File file = matches.get(i);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":\"").append(101 + mCatalogue.indexOf(file))
                    .append("\",\"url_image\":\"").append(mAddress).append("/images/").append(file.getName())
                    .append("\",\"url_thumb\":\"").append(mAddress).append("/thumbs/").append(file.getName())
                    .append("\",\"file_size\":\"").append(file.length()).append("\"}");
        }
        json.append("],\"total_match\":\"").append(matches.size()).append("\"}");
        send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(mCatalogue.get(0).getParentFile(), exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()));
        if (!mCatalogue.contains(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
