/*
 * Serves JSON and image pages from stubs/backend/data.json on localhost, at the port of
 * Global.url_server, with every ${server} in the data replaced by that URL. Unknown paths and
 * failures answer 404 with the exception text. An unknown news id answers with status "Not found",
 * and registered tokens collect in deviceTokens.
 */
package backend;

import com.ixvoro.cricket.prediction.util.Global;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the app's backend server (not served), run on this machine at Global.url_server
 * from stubs/backend/data.json: the prediction info with its schedule, the news list, one news item
 * by id, the flag images, and push-token registration, kept in deviceTokens.
 */
public class Backend implements HttpHandler {

    public static final List<String> deviceTokens = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private final JSONObject data;

    private Backend(JSONObject data) {
        this.data = data;
    }

    public static synchronized void start() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(Global.url_server).getPort()), 0);
        server.createContext("/", new Backend(new JSONObject(text.replace("${server}", Global.url_server))));
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        try {
            if (path.startsWith("/img/")) {
                answer = Files.readAllBytes(Paths.get("stubs/img").resolve(Paths.get(path).getFileName()));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                answer = answer(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, answer.length);
        } catch (Exception e) {
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, answer.length);
        }
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private JSONObject answer(String path, String body) throws Exception {
        JSONObject result = new JSONObject().put("status", "Success");
        JSONArray news = data.getJSONArray("news");
        switch (path) {
            case "/prediction_info":
                return result.put("prediction_info", data.getJSONObject("prediction_info"));
            case "/news":
                JSONArray list = new JSONArray();
                for (int i = 0; i < news.length(); i++) {
                    JSONObject item = news.getJSONObject(i);
                    list.put(new JSONObject().put("news_id", item.getString("news_id")).put("heading", item.getString("heading")));
                }
                return result.put("news", list);
            case "/news_detail":
                String newsId = new JSONObject(body).optString("news_id");
                for (int i = 0; i < news.length(); i++) {
                    if (news.getJSONObject(i).getString("news_id").equals(newsId)) {
                        return result.put("news_detail", news.getJSONObject(i));
                    }
                }
                return result.put("status", "Not found");
            case "/push_notification_register":
                deviceTokens.add(new JSONObject(body).getString("device_token"));
                return result;
            default:
                throw new IOException("No such page: " + path);
        }
    }
}
