// Stand-in for the game's server (can't be had): the calls the app makes, its state kept in memory
// from stubs/data/backend.json, and the files that its icon and download urls point at.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** Each request as "path?query", in order of arrival. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject state;
    private final HttpServer server;

    /** Starts on the port, serving urls under http://localhost:port/. */
    public BackendServer(int port) throws IOException {
        String base = "http://localhost:" + port + "/";
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/backend.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            state = new Gson().fromJson(text, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + "?" + (query == null ? "" : query));
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (path.startsWith("files/")) {
            sendFile(exchange, path.substring("files/".length()));
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "ok");
        JsonObject task = task(params.get("task_id"));
        switch (path) {
            case "wall/task_list":
                JsonArray list = new JsonArray();
                for (JsonElement each : state.getAsJsonArray("tasks")) {
                    JsonObject info = each.getAsJsonObject().getAsJsonObject("task_info");
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "title", "icon", "award"}) {
                        item.add(key, info.get(key));
                    }
                    list.add(item);
                }
                reply.add("data", wrap("list", list));
                break;
            case "wall/task":
            case "wall/answer":
            case "wall/draw":
                if (task == null) {
                    reply.addProperty("code", 404);
                    reply.addProperty("message", "任务不存在");
                } else if (path.equals("wall/task")) {
                    reply.add("data", task);
                } else if (path.equals("wall/answer")) {
                    reply.add("data", answer(task, params.get("answer_id"), params.get("is")));
                } else {
                    reply.add("data", draw(task));
                }
                break;
            case "boxver/info":
                reply.add("data", wrap("list", state.getAsJsonArray("box")));
                break;
            case "boxver/click":
            case "monitor/Activate":
                // recorded in requests; nothing to answer
                break;
            default:
                reply.addProperty("code", 404);
                reply.addProperty("message", "没有这个接口");
        }
        send(exchange, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject task(String taskId) {
        for (JsonElement each : state.getAsJsonArray("tasks")) {
            if (each.getAsJsonObject().getAsJsonObject("task_info").get("id").getAsString().equals(taskId)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app sends is=-1 for a right answer and 1 for a wrong one; the task stores 1 for right. */
    private JsonObject answer(JsonObject task, String answerId, String is) {
        JsonObject info = task.getAsJsonObject("task_info");
        int status = 1;
        for (JsonElement each : task.getAsJsonArray("answer")) {
            JsonObject answer = each.getAsJsonObject();
            if (answer.get("id").getAsString().equals(answerId)) {
                answer.addProperty("is", "-1".equals(is) ? 1 : 0);
                info.addProperty("answer_num", info.get("answer_num").getAsInt() + 1);
                status = 0;
            }
        }
        return wrap("status", status);
    }

    /** Pays out (status 0) only when every answer was right and every video was watched. */
    private JsonObject draw(JsonObject task) {
        JsonObject info = task.getAsJsonObject("task_info");
        boolean paid = info.get("video_num").getAsInt() == info.get("already_video").getAsInt();
        for (JsonElement each : task.getAsJsonArray("answer")) {
            paid &= each.getAsJsonObject().get("is").getAsInt() == 1;
        }
        return wrap("status", paid ? 0 : 1);
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    /** The icon is the placeholder image; an apk is a small file made from its name. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        if (name.endsWith(".apk")) {
            send(exchange, "application/vnd.android.package-archive", ("placeholder apk " + name + "\n").repeat(200).getBytes(StandardCharsets.UTF_8));
        } else {
            try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/" + name)) {
                if (in == null) {
                    send(exchange, "text/plain", new byte[0], 404);
                } else {
                    send(exchange, "image/png", in.readAllBytes());
                }
            }
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, type, body, 200);
    }

    private static void send(HttpExchange exchange, String type, byte[] body, int status) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on the port given (default 8777) until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8777;
        new BackendServer(port);
        System.out.println("backend stand-in on http://localhost:" + port + "/");
    }
}
