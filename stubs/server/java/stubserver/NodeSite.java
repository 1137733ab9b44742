package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.AppServer.map;

/**
 * Stand-in for a node (a self-hosted news site the app adds by its root URL; the real node server
 * can't be had). It lives under the root path "node/" of the app server stand-in, so the node's root
 * URL is http://127.0.0.1:PORT/node/. It answers app.api.NodeApi for real: meta, sign-in (the sid is
 * the session id, the first account to sign in is the node's admin), admin check, update time, paged
 * news, news detail, like toggle, delete, posting news with up to 9 images, nickname and avatar, and
 * the files it serves (icon, cover, watermark, uploads) under "files/".
 */
final class NodeSite {
    static final String VER = "v1";
    static final int PAGE_SIZE = 10;
    static final int MAX_IMAGES = 9;

    private NodeSite() {
    }

    static void register(final AppServer server) {
        server.route("node/", request -> handle(server, request));
    }

    private static Object handle(AppServer server, AppServer.Request request) throws IOException {
        String path = request.path;
        if (path.isEmpty()) {
            return meta();
        }
        if (path.startsWith("files/")) {
            return file(server, path.substring("files/".length()));
        }
        if (!path.startsWith(VER + "/")) {
            return null;
        }
        String[] parts = path.substring(VER.length() + 1).split("/");
        switch (parts[0]) {
            case "signin":
                return signIn(server, request);
            case "isadmin":
                return r(parts.length == 3 && isAdmin(server, user(server, parse(parts[1]), parts[2])));
            case "checkupdate":
                return map("timestamp", updated(server)[0]);
            case "list":
                return list(server, parts.length > 1 ? parse(parts[1]) : 1);
            case "news":
                return parts.length > 1 ? detail(server, news(server, parse(parts[1]))) : null;
            case "islike": {
                HashMap<String, Object> user = parts.length == 4 ? user(server, parse(parts[1]), parts[2]) : null;
                return r(user != null && likes(server).contains(user.get("id") + ":" + parse(parts[3])));
            }
            case "like":
                return like(server, request);
            case "delnews":
                return deleteNews(server, request);
            case "postnews":
                return postNews(server, request);
            case "postnickname":
                return nickname(server, request);
            case "postavatar":
                return avatar(server, request);
            default:
                return null;
        }
    }

    private static LinkedHashMap<String, Object> meta() {
        return map("openness", false, "reviewFirst", false, "editInterval", 0, "pageSize", PAGE_SIZE,
                "name", "Local node", "icon", "files/icon.png", "cover", "files/cover.png", "ver", VER,
                "watermark", map("position", 2, "offsetX", 10, "offsetY", 10, "path", "files/watermark.png"));
    }

    private static LinkedHashMap<String, Object> r(boolean yes) {
        return map("r", yes ? 1 : 0);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- accounts: uid by session id ----

    private static ArrayList<HashMap<String, Object>> users(AppServer server) {
        return server.table("node:users", new ArrayList<HashMap<String, Object>>());
    }

    /** The account with this uid and session id, or null. */
    private static HashMap<String, Object> user(AppServer server, int uid, String sid) {
        for (HashMap<String, Object> user : users(server)) {
            if (user.get("id").equals(uid) && user.get("sid").equals(sid)) {
                return user;
            }
        }
        return null;
    }

    private static HashMap<String, Object> user(AppServer server, AppServer.Request request) {
        return user(server, request.intField("uid"), request.field("sid"));
    }

    private static boolean isAdmin(AppServer server, HashMap<String, Object> user) {
        return user != null && Boolean.TRUE.equals(user.get("admin"));
    }

    /** A known session id gets its uid back; a new one becomes an account (the first is admin). */
    private static Object signIn(AppServer server, AppServer.Request request) throws IOException {
        String sid = request.field("sid");
        if (sid.isEmpty()) {
            return map("id", 0);
        }
        for (HashMap<String, Object> user : users(server)) {
            if (user.get("sid").equals(sid)) {
                return map("id", user.get("id"));
            }
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", server.nextId("node:user"));
        user.put("sid", sid);
        user.put("admin", users(server).isEmpty());
        user.put("nickname", request.field("nickname"));
        user.put("avatar", "");
        if (!request.files("avatar").isEmpty()) {
            user.put("avatar", "files/" + server.saveUpload("node", request.files("avatar").get(0)));
        }
        users(server).add(user);
        server.save();
        return map("id", user.get("id"));
    }

    private static Object nickname(AppServer server, AppServer.Request request) throws IOException {
        HashMap<String, Object> user = user(server, request);
        if (user == null || request.field("nickname").trim().isEmpty()) {
            return r(false);
        }
        user.put("nickname", request.field("nickname").trim());
        server.save();
        return r(true);
    }

    private static Object avatar(AppServer server, AppServer.Request request) throws IOException {
        HashMap<String, Object> user = user(server, request);
        if (user == null || request.files("avatar").isEmpty()) {
            return r(false);
        }
        user.put("avatar", "files/" + server.saveUpload("node", request.files("avatar").get(0)));
        server.save();
        return r(true);
    }

    // ---- news ----

    private static ArrayList<HashMap<String, Object>> newsList(AppServer server) {
        return server.table("node:news", new ArrayList<HashMap<String, Object>>());
    }

    private static HashSet<String> likes(AppServer server) {
        return server.table("node:likes", new HashSet<String>());
    }

    /** The node's last change, epoch seconds. */
    private static int[] updated(AppServer server) {
        return server.table("node:updated", new int[]{(int) (System.currentTimeMillis() / 1000)});
    }

    private static void touch(AppServer server) throws IOException {
        updated(server)[0] = (int) (System.currentTimeMillis() / 1000);
        server.save();
    }

    private static HashMap<String, Object> news(AppServer server, long id) {
        for (HashMap<String, Object> news : newsList(server)) {
            if (((Number) news.get("id")).longValue() == id) {
                return news;
            }
        }
        return null;
    }

    /** Newest first, PAGE_SIZE a page from page 1. */
    private static Object list(AppServer server, int page) {
        List<HashMap<String, Object>> all = newsList(server);
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1 - (Math.max(page, 1) - 1) * PAGE_SIZE; i >= 0 && out.size() < PAGE_SIZE; i--) {
            out.add(summary(server, all.get(i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static LinkedHashMap<String, Object> summary(AppServer server, HashMap<String, Object> news) {
        int likes = 0;
        for (String like : likes(server)) {
            if (like.endsWith(":" + news.get("id"))) {
                likes++;
            }
        }
        HashMap<String, Object> author = null;
        for (HashMap<String, Object> user : users(server)) {
            if (user.get("id").equals(news.get("uid"))) {
                author = user;
            }
        }
        List<String> images = (List<String>) news.get("images");
        return map("id", news.get("id"), "timestamp", news.get("timestamp"), "views", news.get("views"),
                "comments", 0, "likes", likes, "title", news.get("title"),
                "nickname", author == null ? "" : author.get("nickname"),
                "avatar", author == null ? "" : author.get("avatar"),
                "cover", images.isEmpty() ? "" : images.get(0));
    }

    private static Object detail(AppServer server, HashMap<String, Object> news) throws IOException {
        if (news == null) {
            return null;
        }
        news.put("views", (Integer) news.get("views") + 1);
        server.save();
        LinkedHashMap<String, Object> out = summary(server, news);
        out.put("content", news.get("content"));
        out.put("images", news.get("images"));
        return out;
    }

    private static Object like(AppServer server, AppServer.Request request) throws IOException {
        HashMap<String, Object> user = user(server, request);
        String id = request.field("id");
        if (user == null || news(server, parse(id)) == null) {
            return map("r", -1);
        }
        String key = user.get("id") + ":" + parse(id);
        boolean liked = likes(server).add(key) || !likes(server).remove(key);
        server.save();
        return r(liked);
    }

    /** The author or an admin may delete. */
    private static Object deleteNews(AppServer server, AppServer.Request request) throws IOException {
        HashMap<String, Object> user = user(server, request);
        HashMap<String, Object> news = news(server, parse(request.field("id")));
        if (user == null || news == null || !(isAdmin(server, user) || user.get("id").equals(news.get("uid")))) {
            return r(false);
        }
        newsList(server).remove(news);
        touch(server);
        return r(true);
    }

    /**
     * id 0 posts new news, another id edits it. Each "images[]" part is a new image (a body) or a
     * kept one (no body, its file name is the URL-encoded relative path). Only admins post to a node
     * that is not open; only the author or an admin edits.
     */
    @SuppressWarnings("unchecked")
    private static Object postNews(AppServer server, AppServer.Request request) throws IOException {
        HashMap<String, Object> user = user(server, request);
        long id = parse(request.field("id"));
        HashMap<String, Object> news = id == 0 ? new HashMap<String, Object>() : news(server, id);
        if (user == null || news == null || (id == 0 ? !isAdmin(server, user)
                : !(isAdmin(server, user) || user.get("id").equals(news.get("uid"))))) {
            return map("id", 0);
        }
        List<AppServer.Upload> uploads = request.files("images[]");
        if (uploads.size() > MAX_IMAGES) {
            return map("id", 0);
        }
        ArrayList<String> images = new ArrayList<>();
        for (AppServer.Upload upload : uploads) {
            images.add(upload.bytes.length == 0 ? URLDecoder.decode(upload.fileName, "UTF-8")
                    : "files/" + server.saveUpload("node", upload));
        }
        if (id == 0) {
            news.put("id", server.nextId("node:news"));
            news.put("uid", user.get("id"));
            news.put("views", 0);
            news.put("title", "");
            news.put("content", "");
            newsList(server).add(news);
        }
        if (request.fields.containsKey("title")) {
            news.put("title", request.field("title"));
        }
        if (request.fields.containsKey("content")) {
            news.put("content", request.field("content"));
        }
        news.put("images", images);
        news.put("timestamp", (int) (System.currentTimeMillis() / 1000));
        touch(server);
        return map("id", news.get("id"));
    }

    // ---- files: icon, cover and watermark are made on first use (one solid colour each) ----

    private static Object file(AppServer server, String name) throws IOException {
        File dir = server.dir("node");
        Color color = name.equals("icon.png") ? new Color(0x3F51B5) : name.equals("cover.png") ? new Color(0x009688)
                : name.equals("watermark.png") ? new Color(0xFFC107) : null;
        if (color != null && !new File(dir, name).isFile()) {
            int w = name.equals("cover.png") ? 160 : 48;
            BufferedImage image = new BufferedImage(w, name.equals("cover.png") ? 90 : 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ImageIO.write(image, "png", new File(dir, name));
        }
        return AppApi.file(dir, name);
    }
}
