// Stand-in for the app's API server (gsd_api.php), which can't be had here. It computes every
// reply from the data file /apistub/api-data.json and serves placeholder images and small HTML
// pages for the addresses it hands out.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's form posts to {@code /gsd_api.php}
 * (the field {@code method} selects the operation) with JSON whose keys are ResponseModel's and
 * CategoryModel's field names. It also serves {@code /images/*.png} (a one-colour placeholder) and
 * {@code /pages/<name>.html} (privacy, about and one page per cast member).
 */
public class ApiServer {

    private static final String SUCCESS = "1";
    private static final String FAILURE = "0";
    private static final String NO_RECORD = "No Record Found";

    private final HttpServer server;
    private final Data data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final List<Map<String, String>> posted = new ArrayList<>();

    private ApiServer(HttpServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Loads the data file from the class path and starts listening on 127.0.0.1.
     *
     * @param port the port to listen on; 0 picks any free port
     */
    public static ApiServer start(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apistub/api-data.json")) {
            if (in == null) {
                throw new IllegalStateException("/apistub/api-data.json is not on the class path");
            }
            Data data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ApiServer api = new ApiServer(http, data);
            http.createContext("/", api::handle);
            http.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's address with a trailing slash, e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops listening at once. */
    public void stop() {
        server.stop(0);
    }

    /** How many ad_click posts the ad with this id has had. */
    public int adClicks(String adId) {
        synchronized (clicks) {
            return clicks.getOrDefault(adId, 0);
        }
    }

    /** The forms posted so far with this method, oldest first. */
    public List<Map<String, String>> posted(String method) {
        List<Map<String, String>> forms = new ArrayList<>();
        synchronized (posted) {
            for (Map<String, String> form : posted) {
                if (method.equals(form.get("method"))) {
                    forms.add(form);
                }
            }
        }
        return forms;
    }

    /** Starts the server on the port given as the first argument (8089 if none) and keeps running. */
    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(api.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/gsd_api.php") && ex.getRequestMethod().equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                synchronized (posted) {
                    posted.add(form);
                }
                Map<String, Object> reply = reply(form);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/pages/") && path.endsWith(".html") && page(name(path)) != null) {
                send(ex, 200, "text/html; charset=utf-8", page(name(path)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Fields of a form-encoded body; an empty value is left out, as if not given. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty() && !value.isEmpty()) {
                form.put(key, value);
            }
        }
        return form;
    }

    private Map<String, Object> reply(Map<String, String> form) {
        switch (form.getOrDefault("method", "")) {
            case "get_device":
                return device(form);
            case "get_home":
                return home();
            case "get_video_list":
                return form.containsKey("cast_id") ? castVideos(form) : categoryVideos(form);
            case "get_cast_list":
                return castList(form);
            case "get_video_detail":
                return videoDetail(form);
            case "display_ad":
                return ads(form);
            case "ad_click":
                return adClick(form);
            default:
                return result(FAILURE, "Unknown method");
        }
    }

    private Map<String, Object> device(Map<String, String> form) {
        if (!form.containsKey("device_id")) {
            return result(FAILURE, "device_id is required");
        }
        Settings s = data.settings;
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("appShare", row("shareImage", url(s.shareImage), "shareMessage", s.shareMessage, "appMessage", s.appMessage));
        r.put("appShareCount", s.appShareCount);
        r.put("privacyPlicyPage", url(s.privacyPage));
        r.put("aboutUsPage", url(s.aboutPage));
        r.put("appPolicy", s.appPolicy);
        r.put("showAdd", s.showAdd);
        r.put("contactUsContent", s.contactUsContent);
        return r;
    }

    private Map<String, Object> home() {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Section s : data.home) {
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("type", s.type);
            section.put("title", s.title);
            List<Map<String, Object>> items = new ArrayList<>();
            if (s.type.equals("banner_slider")) {
                for (String id : s.videos) {
                    items.add(videoRow(video(id)));
                }
            } else if (s.type.equals("cat_list")) {
                for (Category c : data.categories) {
                    items.add(row("id", c.id, "name", c.name, "categoryImage", url(c.image)));
                }
            } else if (s.type.equals("top_cast")) {
                section.put("castType", s.castType);
                for (Cast c : data.cast) {
                    if (c.type.equals(s.castType)) {
                        items.add(castRow(c));
                    }
                }
            } else if (s.type.equals("videos")) {
                List<Video> videos;
                if (s.castId != null) {
                    section.put("castId", s.castId);
                    section.put("castTitle", cast(s.castId).name);
                    videos = videosOfCast(s.castId);
                } else {
                    section.put("catId", s.catId);
                    videos = videosOf(s.catId, null);
                }
                for (Video v : s.limit > 0 && videos.size() > s.limit ? videos.subList(0, s.limit) : videos) {
                    items.add(videoRow(v));
                }
            }
            section.put("items", items);
            sections.add(section);
        }
        if (sections.isEmpty()) {
            return result(FAILURE, NO_RECORD);
        }
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("homeDetails", sections);
        return r;
    }

    private Map<String, Object> categoryVideos(Map<String, String> form) {
        String catId = form.get("cat_id");
        String subId = form.get("sub_cat_id");
        Category cat = null;
        List<Video> videos = data.videos;
        if (catId != null) {
            cat = find(data.categories, c -> c.id, catId);
            if (cat == null || (subId != null && find(cat.subCategories, c -> c.id, subId) == null)) {
                return result(FAILURE, NO_RECORD);
            }
            videos = videosOf(catId, subId);
        }
        Map<String, Object> r = paged(videos, form.get("page"));
        if (!r.get("status").equals(SUCCESS)) {
            return r;
        }
        if (cat != null && !list(cat.subCategories).isEmpty()) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Category sub : cat.subCategories) {
                subs.add(row("id", cat.id, "subCategoryId", sub.id, "name", sub.name, "subCategoryImage", url(sub.image)));
            }
            r.put("item", data.settings.subCategoryTitle);
            r.put("data", subs);
        }
        List<Map<String, Object>> ads = adsOfType("3");
        if (!ads.isEmpty()) {
            r.put("adsData", ads);
        }
        return r;
    }

    private Map<String, Object> castVideos(Map<String, String> form) {
        Cast cast = cast(form.get("cast_id"));
        if (cast == null) {
            return result(FAILURE, NO_RECORD);
        }
        Map<String, Object> r = paged(videosOfCast(cast.id), form.get("page"));
        r.put("castTitle", cast.name);
        r.put("castImage", url(cast.image));
        r.put("castDetailLink", url("pages/cast-" + cast.id + ".html"));
        return r;
    }

    /** One page of videos with the paging numbers, or a failure when that page holds none. */
    private Map<String, Object> paged(List<Video> videos, String pageText) {
        int page;
        try {
            page = pageText == null ? 1 : Integer.parseInt(pageText.trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        int perPage = data.settings.perPage;
        int pages = (videos.size() + perPage - 1) / perPage;
        if (page < 1 || page > pages) {
            return result(FAILURE, NO_RECORD);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Video v : videos.subList((page - 1) * perPage, Math.min(videos.size(), page * perPage))) {
            rows.add(videoRow(v));
        }
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("mainData", rows);
        r.put("totalPages", String.valueOf(pages));
        r.put("totalItems", String.valueOf(videos.size()));
        r.put("perPage", String.valueOf(perPage));
        r.put("currentPage", String.valueOf(page));
        return r;
    }

    private Map<String, Object> castList(Map<String, String> form) {
        String type = form.get("cast_type");
        String page = form.getOrDefault("page", "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Cast c : data.cast) {
            if (type == null || c.type.equals(type)) {
                rows.add(castRow(c));
            }
        }
        if (rows.isEmpty() || !page.trim().equals("1")) {
            return result(FAILURE, NO_RECORD);
        }
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("castData", rows);
        return r;
    }

    private Map<String, Object> videoDetail(Map<String, String> form) {
        Video video = video(form.get("video_id"));
        if (video == null) {
            return result(FAILURE, NO_RECORD);
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Video v : videosOf(video.catId, null)) {
            if (v != video) {
                related.add(videoRow(v));
            }
        }
        List<Map<String, Object>> apps = new ArrayList<>();
        for (App a : data.suggestedApps) {
            apps.add(row("packageName", a.packageName, "title", a.title, "iconUrl", url(a.icon),
                    "bannerUrl", url(a.banner), "appUrl", url(a.url)));
        }
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("videoData", videoRow(video));
        r.put("relatedVideos", related);
        r.put("SuggestedApps", apps);
        return r;
    }

    private Map<String, Object> ads(Map<String, String> form) {
        List<Map<String, Object>> ads = adsOfType(form.get("ad_type"));
        if (ads.isEmpty()) {
            return result(FAILURE, NO_RECORD);
        }
        Map<String, Object> r = result(SUCCESS, "Success");
        r.put("adsData", ads);
        return r;
    }

    private Map<String, Object> adClick(Map<String, String> form) {
        String adId = form.get("ad_id");
        if (find(data.ads, a -> a.id, adId) == null) {
            return result(FAILURE, NO_RECORD);
        }
        synchronized (clicks) {
            clicks.merge(adId, 1, Integer::sum);
        }
        return result(SUCCESS, "Success");
    }

    private static Map<String, Object> result(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    /** A JSON object from key, value pairs, in that order; null values are left out. */
    private static Map<String, Object> row(String... keysAndValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                r.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return r;
    }

    private Map<String, Object> videoRow(Video v) {
        return row("id", v.id, "name", v.title, "videoId", v.id, "videoTitle", v.title, "videoThumb", url(v.thumb),
                "videoDescription", v.description, "videoUrl", v.url, "catId", v.catId);
    }

    private Map<String, Object> castRow(Cast c) {
        return row("id", c.id, "name", c.name, "castImage", url(c.image), "castType", c.type);
    }

    private List<Map<String, Object>> adsOfType(String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Ad a : data.ads) {
            if (a.type.equals(type)) {
                rows.add(row("id", a.id, "title", a.title, "description", a.description, "packageName", a.packageName,
                        "logoUrl", url(a.logo), "imageUrl", url(a.image), "buttonText", a.buttonText,
                        "linkUrl", url(a.link), "adValue", a.adValue));
            }
        }
        return rows;
    }

    /** A data file path made into an address on this server; full addresses and blanks stay as they are. */
    private String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : baseUrl() + path;
    }

    private static <T> T find(List<T> items, Function<T, String> idOf, String id) {
        for (T item : list(items)) {
            if (idOf.apply(item).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private Video video(String id) {
        return find(data.videos, v -> v.id, id);
    }

    private Cast cast(String id) {
        return find(data.cast, c -> c.id, id);
    }

    private List<Video> videosOf(String catId, String subId) {
        return videos(v -> v.catId.equals(catId) && (subId == null || subId.equals(v.subCatId)));
    }

    private List<Video> videosOfCast(String castId) {
        return videos(v -> list(v.cast).contains(castId));
    }

    private List<Video> videos(Predicate<Video> which) {
        List<Video> videos = new ArrayList<>();
        for (Video v : data.videos) {
            if (which.test(v)) {
                videos.add(v);
            }
        }
        return videos;
    }

    private static <T> List<T> list(List<T> items) {
        return items == null ? Collections.<T>emptyList() : items;
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    /** The HTML of a page named in the data file or of a cast member ("cast-ID"), or null. */
    private String page(String name) {
        String title = null;
        String text = null;
        if (data.pages.containsKey(name)) {
            title = data.pages.get(name).title;
            text = data.pages.get(name).text;
        } else if (name.startsWith("cast-") && cast(name.substring(5)) != null) {
            title = cast(name.substring(5)).name;
            text = cast(name.substring(5)).about;
        }
        if (title == null) {
            return null;
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>\n";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 64x64 PNG of one colour chosen from the path's hash. */
    private static byte[] png(String path) {
        int size = 64;
        int hash = path.hashCode();
        byte[] pixel = {(byte) (64 + (hash & 0x7f)), (byte) (64 + ((hash >> 7) & 0x7f)), (byte) (64 + ((hash >> 14) & 0x7f))};
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                System.arraycopy(pixel, 0, raw, y * (1 + 3 * size) + 1 + 3 * x, 3);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(idat)) {
                deflater.write(raw);
            }
            // width, height, 8 bits a sample, RGB, no interlace
            byte[] ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    /** The data file's shape. */
    static class Data {
        Settings settings;
        Map<String, Page> pages;
        List<Category> categories;
        List<Cast> cast;
        List<Video> videos;
        List<Section> home;
        List<Ad> ads;
        List<App> suggestedApps;
    }

    static class Settings {
        int perPage;
        String subCategoryTitle, shareImage, shareMessage, appMessage, appShareCount, privacyPage, aboutPage,
                appPolicy, showAdd, contactUsContent;
    }

    static class Page {
        String title, text;
    }

    static class Category {
        String id, name, image;
        List<Category> subCategories;
    }

    static class Cast {
        String id, type, name, image, about;
    }

    static class Video {
        String id, title, description, url, thumb, catId, subCatId;
        List<String> cast;
    }

    static class Section {
        String type, title, castType, catId, castId;
        List<String> videos;
        int limit;
    }

    static class Ad {
        String id, type, title, description, packageName, logo, image, buttonText, link, adValue;
    }

    static class App {
        String packageName, title, icon, banner, url;
    }
}
