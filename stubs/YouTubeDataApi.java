// Stand-in for the YouTube Data API, which can't be reached here: serves the one call the app makes,
// GET /youtube/v3/playlistItems, from stubs/playlists.tsv (a line per video: playlistId, videoId, title).
// Runs alone from the project's root as `java stubs/YouTubeDataApi.java PORT`; tests start it in-process.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeDataApi {

    public static HttpServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs/playlists.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/playlistItems", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            // Defaults to 5 like the real API, but takes any count, where the real API accepts
            // only 0 to 50.
            int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            StringBuilder items = new StringBuilder();
            boolean known = false;
            for (String line : lines) {
                String[] video = line.split("\t", 3);
                if (video[0].equals(query.get("playlistId"))) {
                    known = true;
                    // Extra rows are dropped with no nextPageToken, unlike the real API, which
                    // pages through them.
                    if (max-- > 0) {
                        items.append(items.length() == 0 ? "" : ",").append("{\"snippet\":{\"title\":\"")
                                .append(video[2].replace("\\", "\\\\").replace("\"", "\\\""))
                                .append("\",\"resourceId\":{\"videoId\":\"").append(video[1]).append("\"}}}");
                    }
                }
            }
            String json = known ? "{\"items\":[" + items + "]}" : "{\"error\":{\"code\":404,\"message\":\"playlist not found\"}}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
