// Stand-in for the movie API server (the real one can't be had here): a small HTTP server on this
// machine answering the paths of unnamed.MovieApi with JSON computed from stubs/data/catalogue.json.
// Run: java ... com.dalrivik.standin.StandInApiServer [port] (8089, the port base_url names).
package com.dalrivik.standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInApiServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Pattern BY_ID = Pattern.compile("/(movies|seasons)/(\\d+)(/suggestions)?");
    private static final String[] MOVIE_FIELDS = {"id", "title", "original_title", "description", "thumbnail",
            "release_year", "language", "quality", "imdb_rate", "country", "actors", "director", "duration",
            "view_count", "created_at", "parent_id", "season_id"};

    private static StandInApiServer running;

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Object> data;
    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    private volatile String lastAppVersion;
    private HttpServer server;

    @SuppressWarnings("unchecked")
    public StandInApiServer(String dataFile) throws IOException {
        data = (Map<String, Object>) json.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        StandInApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in API server on http://127.0.0.1:" + s.server.getAddress().getPort() + "/");
    }

    /** Starts the server on the port with the catalogue from stubs/data (or -Dstandin.data). */
    public static synchronized StandInApiServer start(int port) throws IOException {
        stop();
        StandInApiServer s = new StandInApiServer(System.getProperty("standin.data", "stubs/data/catalogue.json"));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        running = s;
        return s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The reports received so far, each as its request body. */
    public List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** The App-version header of the last request. */
    public String lastAppVersion() {
        return lastAppVersion;
    }

    private void handle(HttpExchange ex) throws IOException {
        lastAppVersion = ex.getRequestHeaders().getFirst("App-version");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        Object answer;
        int status = 200;
        try {
            answer = route(ex.getRequestMethod(), path, q, ex.getRequestBody());
            if (answer instanceof Status) {
                status = ((Status) answer).code;
                answer = ((Status) answer).body;
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = map("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private Object route(String method, String path, Map<String, String> q, InputStream body) throws IOException {
        int page = intOr(q.get("page"), 1), limit = intOr(q.get("limit"), 20);
        if (method.equals("POST")) {
            Map<String, Object> request = (Map<String, Object>) json.fromJson(new String(readAll(body), StandardCharsets.UTF_8));
            if (path.equals("/login")) {
                for (Map<String, Object> a : list("accounts")) {
                    if (a.get("username").equals(request.get("username")) && a.get("password").equals(request.get("password"))) {
                        return map("success", true);
                    }
                }
                return map("success", false);
            }
            if (path.equals("/reports")) {
                reports.add(request);
                return map("success", true);
            }
            return notFound();
        }
        switch (path) {
            case "/banners": return list("banners").subList(0, Math.min(limit, list("banners").size()));
            case "/menu-items": return map("data", list("menu_items"));
            case "/settings/ads": return data.get("ads");
            case "/settings/force-update": return data.get("force_update");
            case "/settings/time-control": return map("value", data.get("time_control"));
            case "/settings/login-config": return map("value", data.get("login_config"));
            case "/settings/account-link": return map("value", data.get("account_link"));
            case "/settings/announcement": return map("value", data.get("announcement"));
            case "/categories": return map("data", page(categoriesWithMovies(), page, q.containsKey("limit") ? limit : 100).get("list"));
            case "/movies/top": return moviesPage(titles(q.get("type"), null), Comparator.comparing(m -> -num(m.get("view_count"))), page, limit);
            case "/movies/latest": return moviesPage(titles(q.get("type"), null), Comparator.comparing(m -> -num(m.get("id"))), page, limit);
            case "/movies": return moviesPage(titles(q.get("type"), q.get("q")), null, page, limit);
            default: break;
        }
        Matcher m = BY_ID.matcher(path);
        if (!m.matches()) return notFound();
        int id = Integer.parseInt(m.group(2));
        if (m.group(1).equals("seasons")) {
            Map<String, Object> season = byId("seasons", id);
            if (season == null) return notFound();
            Map<String, Object> out = new LinkedHashMap<>(season);
            List<Object> episodes = new ArrayList<>();
            for (Map<String, Object> e : list("movies")) if (num(e.get("season_id")) == id) episodes.add(summary(e));
            out.put("movies", episodes);
            return out;
        }
        Map<String, Object> movie = byId("movies", id);
        if (movie == null) return notFound();
        return m.group(3) == null ? detail(movie) : suggestions(movie, page, limit);
    }

    private Map<String, Object> detail(Map<String, Object> movie) {
        Map<String, Object> out = summary(movie);
        out.put("movie_type", movie.get("movie_type"));
        out.put("servers", movie.get("servers"));
        List<Object> cats = new ArrayList<>();
        for (Object c : (List<?>) movie.get("categories")) cats.add(byId("categories", (int) num(c)));
        out.put("categories", cats);
        List<Object> seasons = new ArrayList<>();
        for (Map<String, Object> s : list("seasons")) if (num(s.get("movie_id")) == num(movie.get("id"))) seasons.add(s);
        out.put("seasons", seasons);
        Map<String, Object> parent = movie.get("parent_id") == null ? null : byId("movies", (int) num(movie.get("parent_id")));
        if (parent != null) {
            out.put("parent", map("id", parent.get("id"), "movie_id", parent.get("id"), "title", parent.get("title"),
                    "thumbnail", parent.get("thumbnail"), "release_year", parent.get("release_year"), "type", parent.get("movie_type")));
        }
        return out;
    }

    /** The movie's first category and the other titles in it. */
    private Map<String, Object> suggestions(Map<String, Object> movie, int page, int limit) {
        List<?> cats = (List<?>) movie.get("categories");
        if (cats.isEmpty()) return map("category", null, "movies", new ArrayList<>(), "meta", meta(page, 0, limit));
        int category = (int) num(cats.get(0));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> m : inCategory(category)) if (num(m.get("id")) != num(movie.get("id"))) others.add(m);
        Map<String, Object> paged = page(others, page, limit);
        return map("category", byId("categories", category), "movies", paged.get("list"), "meta", paged.get("meta"));
    }

    private List<Map<String, Object>> categoriesWithMovies() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list("categories")) {
            Map<String, Object> withMovies = new LinkedHashMap<>(c);
            withMovies.put("movies", inCategory((int) num(c.get("id"))));
            out.add(withMovies);
        }
        return out;
    }

    private List<Map<String, Object>> inCategory(int category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list("movies")) {
            for (Object c : (List<?>) m.get("categories")) if (num(c) == category) out.add(summary(m));
        }
        return out;
    }

    /** Titles that are not episodes, of the type if one is given, whose title holds the text if given. */
    private List<Map<String, Object>> titles(String type, String text) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list("movies")) {
            Object t = m.get("movie_type");
            if (type == null ? "episode".equals(t) : !type.equals(t)) continue;
            if (text != null && !String.valueOf(m.get("title")).toLowerCase().contains(text.trim().toLowerCase())) continue;
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> moviesPage(List<Map<String, Object>> movies, Comparator<Map<String, Object>> order, int page, int limit) {
        if (order != null) movies.sort(order);
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Map<String, Object> m : movies) summaries.add(summary(m));
        Map<String, Object> paged = page(summaries, page, limit);
        return map("movies", paged.get("list"), "meta", paged.get("meta"));
    }

    private Map<String, Object> page(List<Map<String, Object>> all, int page, int limit) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * limit));
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))), "meta", meta(page, all.size(), limit));
    }

    private Map<String, Object> meta(int page, int total, int limit) {
        return map("total_page", Math.max(1, (total + limit - 1) / limit), "current_page", page);
    }

    private Map<String, Object> summary(Map<String, Object> movie) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : MOVIE_FIELDS) if (movie.get(f) != null) out.put(f, movie.get(f));
        return out;
    }

    private Map<String, Object> byId(String table, int id) {
        for (Map<String, Object> row : list(table)) if (num(row.get("id")) == id) return row;
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String table) {
        return (List<Map<String, Object>>) data.get(table);
    }

    private static Status notFound() {
        return new Status(404, map("message", "not found"));
    }

    private static double num(Object o) {
        return o == null ? -1 : ((Number) o).doubleValue();
    }

    private static int intOr(String s, int fallback) {
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] instanceof Double && (Double) kv[i + 1] % 1 == 0 ? ((Double) kv[i + 1]).longValue() : kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }
}
