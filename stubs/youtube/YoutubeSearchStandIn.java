// Stand-in for the YouTube Data API search, which can't be reached here: a server on 127.0.0.1 that
// answers GET /search from catalogue.txt (kind|id|title|description a line).
package youtube;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import org.json.JSONObject;

public class YoutubeSearchStandIn {

    public static String start(File folder) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The key and part parameters are ignored here, whereas the YouTube Data API rejects
        // requests without a valid key.
        server.createContext("/search", exchange -> {
            Uri uri = Uri.parse(exchange.getRequestURI().toString());
            String[] words = uri.getQueryParameter("q").toLowerCase().split(" ");
            List<Object> found = new ArrayList<>();
            for (String line : Files.readAllLines(new File(folder, "catalogue.txt").toPath())) {
                String[] item = line.split("\\|");
                if (Arrays.stream(words).allMatch((item[2] + " " + item[3]).toLowerCase()::contains)) {
                    found.add(Map.of("id", Map.of("kind", "youtube#" + item[0], item[0] + "Id", item[1]),
                            "snippet", Map.of("title", item[2], "description", item[3], "thumbnails",
                                    Map.of("medium", Map.of("url", new File(folder, "thumb.png").toURI().toString())))));
                }
            }
            String token = uri.getQueryParameter("pageToken");
            // Page tokens here are item offsets written as decimal text; YouTube's are opaque
            // strings.
            int start = token == null || token.isBlank() ? 0 : Integer.parseInt(token);
            int end = Math.min(found.size(), start + Integer.parseInt(uri.getQueryParameter("maxResults")));
            List<Object> items = found.subList(start, end);
            byte[] body = new JSONObject(end < found.size() ? Map.of("items", items, "nextPageToken", "" + end)
                    : Map.of("items", items)).toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
