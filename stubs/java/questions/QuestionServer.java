/*
 * Answers getQuestions from stubs/questions.json: keeps questions whose type matches, then returns
 * page pageNum of size pageSize, so pageNum 2, pageSize 10 gives matches 10 to 19, wrapped with
 * code 200.
 */
package questions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the question server (it can't be had): serves stubs/questions.json by type, paged by
 * pageNum and pageSize. start() points the JVM's HTTP proxy at it on 127.0.0.1, so the app's URL stays.
 */
public class QuestionServer {

    public static HttpServer start() throws IOException {
        JsonArray questions = JsonParser.parseString(Files.readString(Path.of("stubs/questions.json"))).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/yg-api/app/driving/getQuestions", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            JsonArray ofType = new JsonArray();
            for (JsonElement question : questions) {
                if (question.getAsJsonObject().get("type").getAsString().equals(query.get("type"))) {
                    ofType.add(question);
                }
            }
            int pageSize = Integer.parseInt(query.get("pageSize"));
            int from = (Integer.parseInt(query.get("pageNum")) - 1) * pageSize;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(from + pageSize, ofType.size()); i++) {
                rows.add(ofType.get(i));
            }
            byte[] bytes = new Gson().toJson(Map.of("code", 200, "rows", rows)).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
