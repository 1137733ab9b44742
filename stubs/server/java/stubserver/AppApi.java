package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.AppServer.map;

/**
 * The app server stand-in's endpoints (the calls of app.api.FeedbackApi, UpdateCheckTask and the
 * site pages). Versions are the files DATA_DIR/versions/CODE-NAME.apk, each with an optional
 * CODE-NAME.txt holding its change log; uploads are kept under DATA_DIR/images and DATA_DIR/crash,
 * everything else in the server's store.
 */
final class AppApi {
    static final int PAGE_SIZE = 10;
    private static final Pattern VERSION_FILE = Pattern.compile("(\\d+)-(.+)\\.apk");

    private AppApi() {
    }

    static void register(final AppServer server) {
        server.route("app/v2/update", request -> update(server, request));
        server.route("app/v2/cl", request -> changelog(server, request));
        server.route("files/", request -> file(server.dir("versions"), request.path));
        server.route("images/", request -> file(server.dir("images"), request.path));
        server.route("site/", request -> sitePage(request.path));
        server.route("app/v2/af", request -> addMessage(server, request, false));
        server.route("app/v2/afi", request -> addMessage(server, request, true));
        server.route("app/v2/fpl", request -> threads(server, request));
        server.route("app/v2/fml", request -> messages(server, request));
        server.route("app/v2/df", request -> deleteThread(server, request));
        server.route("app/v2/crash", request -> crash(server, request));
        server.route("app/v2/agl", request -> addGameLog(server, request));
        server.route("app/v2/dgl", request -> deleteGameLog(server, request));
        server.route("app/si", request -> signIn(server, request));
        server.route("app/so", request -> signOut(server, request));
        server.route("app/pa", request -> avatar(server, request));
        server.route("app/pn", request -> nickname(server, request));
        server.route("app/pw", request -> password(server, request));
        server.route("app/pp", request -> purchase(server, request));
    }

    // ---- versions: update check, version files, change log ----

    /** The versions held, newest first: {code, name, file}. */
    static List<Object[]> versions(AppServer server) {
        List<Object[]> versions = new ArrayList<>();
        File[] files = server.dir("versions").listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher m = VERSION_FILE.matcher(file.getName());
            if (m.matches()) {
                versions.add(new Object[]{Integer.parseInt(m.group(1)), m.group(2), file});
            }
        }
        Collections.sort(versions, (a, b) -> (Integer) b[0] - (Integer) a[0]);
        return versions;
    }

    static String changelogText(File apk) throws IOException {
        File txt = new File(apk.getParentFile(), apk.getName().replaceAll("\\.apk$", ".txt"));
        return txt.isFile() ? new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    /** s: 1 a newer version (u url, l size, m message, n name, h SHA-256), 2 newest, 3 none held, 4 no version code sent. */
    static Object update(AppServer server, AppServer.Request request) throws IOException {
        if (request.field("co").trim().isEmpty()) {
            return map("s", 4);
        }
        List<Object[]> versions = versions(server);
        if (versions.isEmpty()) {
            return map("s", 3);
        }
        Object[] newest = versions.get(0);
        if ((Integer) newest[0] <= request.intField("co")) {
            return map("s", 2);
        }
        File file = (File) newest[2];
        return map("s", 1, "u", server.baseUrl + "files/" + file.getName(), "l", file.length(),
                "m", changelogText(file), "n", newest[1], "h", sha256(file));
    }

    /** The version whose code is i (a solved feedback's status holds it). */
    static Object changelog(AppServer server, AppServer.Request request) throws IOException {
        for (Object[] version : versions(server)) {
            if ((Integer) version[0] == request.intField("i")) {
                File file = (File) version[2];
                double size = file.length();
                int unit = 0;
                while (size >= 1024 && unit < 3) {
                    size /= 1024;
                    unit++;
                }
                return map("code", 1, "card", map("id", version[0], "timestamp", (int) (file.lastModified() / 1000),
                        "versionCode", version[0], "size", String.format(Locale.US, "%.2f", size), "sizeUnit", unit,
                        "versionName", version[1], "changelog", changelogText(file)));
            }
        }
        return map("code", 0, "error", error("no such version"));
    }

    static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** A plain file of dir named by the path (no folders). */
    static Object file(File dir, String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? new AppServer.FileReply(file) : null;
    }

    static Object sitePage(String path) {
        String title;
        String body;
        if (path.isEmpty() || path.equals("index.html")) {
            title = "Home";
            body = "<p>Local HTML5 games on your phone.</p><ul><li><a href=\"privacy-policy.html\">Privacy policy</a></li>"
                    + "<li><a href=\"terms-of-service.html\">Terms of service</a></li></ul>";
        } else if (path.equals("privacy-policy.html")) {
            title = "Privacy policy";
            body = "<p>The app sends its version, the device model and a device id with update checks, feedback and crash logs. "
                    + "They are kept only to answer you and to fix faults.</p>";
        } else if (path.equals("terms-of-service.html")) {
            title = "Terms of service";
            body = "<p>The app is offered as it is. Play only games you have the right to play.</p>";
        } else {
            return null;
        }
        return new AppServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static LinkedHashMap<String, Object> error(String text) {
        return map("type", 1, "data", 0, "error", text, "errors", new ArrayList<Object>());
    }

    // ---- feedback threads and messages, per device id ----

    static ArrayList<LinkedHashMap<String, Object>> rows(AppServer server, String table) {
        return server.table(table, new ArrayList<LinkedHashMap<String, Object>>());
    }

    static LinkedHashMap<String, Object> thread(AppServer server, int id, String device) {
        for (LinkedHashMap<String, Object> thread : rows(server, "threads")) {
            if ((Integer) thread.get("id") == id && thread.get("device_uuid").equals(device)) {
                return thread;
            }
        }
        return null;
    }

    /** af: text c; afi: the images img[]. Thread i, or a new one when i is 0. */
    static Object addMessage(AppServer server, AppServer.Request request, boolean images) throws IOException {
        String device = request.field("di");
        List<String> texts = new ArrayList<>();
        if (images) {
            for (AppServer.Upload upload : request.files("img[]")) {
                // An image message holds the file name; the app puts IMAGE_URL_PREFIX before it.
                texts.add(server.saveUpload("images", upload));
            }
        } else if (!request.field("c").trim().isEmpty()) {
            texts.add(request.field("c"));
        }
        if (device.isEmpty() || texts.isEmpty()) {
            return map("code", 0, "error", error(device.isEmpty() ? "no device id" : "nothing sent"));
        }
        int timestamp = request.intField("st") > 0 ? request.intField("st") : (int) (System.currentTimeMillis() / 1000);
        LinkedHashMap<String, Object> thread;
        if (request.intField("i") == 0) {
            String subject = images ? "Image" : texts.get(0).split("\n")[0];
            thread = map("id", server.nextId("thread"), "uid", 0, "device_uuid", device, "avatar", "", "nickname", "",
                    "subject", subject.length() > 50 ? subject.substring(0, 50) : subject, "msg", "", "timestamp", timestamp,
                    "msgtype", 0, "status", 0, "brand", request.field("b"), "model", request.field("m"),
                    "osversion", request.field("o"), "appversion", request.field("v"));
            rows(server, "threads").add(thread);
        } else {
            thread = thread(server, request.intField("i"), device);
            if (thread == null) {
                return map("code", 0, "error", error("no such thread"));
            }
        }
        int id = 0;
        for (String text : texts) {
            id = server.nextId("message");
            rows(server, "messages").add(map("id", id, "fid", thread.get("id"), "fromUid", 0, "toUid", request.intField("ti"),
                    "deviceUUID", device, "msg", text, "timestamp", timestamp, "msgtype", images ? 1 : 0,
                    "status", thread.get("status"), "brand", request.field("b"), "model", request.field("m"),
                    "osVersion", request.field("o"), "appVersion", request.field("v")));
        }
        thread.put("msg", texts.get(texts.size() - 1));
        thread.put("timestamp", timestamp);
        thread.put("msgtype", images ? 1 : 0);
        server.save();
        return map("code", 1, "card", map("status", thread.get("status"), "fid", thread.get("id"), "id", id));
    }

    /** One page (p, from 1) of rows, newest first, as {code, total, pages, list}. */
    static Object page(List<LinkedHashMap<String, Object>> rows, int page, String... hidden) {
        Collections.sort(rows, (a, b) -> (Integer) b.get("timestamp") - (Integer) a.get("timestamp") != 0
                ? (Integer) b.get("timestamp") - (Integer) a.get("timestamp") : (Integer) b.get("id") - (Integer) a.get("id"));
        int from = Math.max(page, 1) * PAGE_SIZE - PAGE_SIZE;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE_SIZE, rows.size()); i++) {
            LinkedHashMap<String, Object> row = new LinkedHashMap<>(rows.get(i));
            for (String key : hidden) {
                row.remove(key);
            }
            list.add(row);
        }
        return map("code", 1, "total", rows.size(), "pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list);
    }

    /** The threads of device u. */
    static Object threads(AppServer server, AppServer.Request request) {
        List<LinkedHashMap<String, Object>> mine = new ArrayList<>();
        for (LinkedHashMap<String, Object> thread : rows(server, "threads")) {
            if (thread.get("device_uuid").equals(request.field("u"))) {
                mine.add(thread);
            }
        }
        return page(mine, request.intField("p"));
    }

    /** The messages of thread fi, when it is device u's. */
    static Object messages(AppServer server, AppServer.Request request) {
        if (thread(server, request.intField("fi"), request.field("u")) == null) {
            return map("code", 0, "total", 0, "pages", 0, "list", new ArrayList<Object>());
        }
        List<LinkedHashMap<String, Object>> list = new ArrayList<>();
        for (LinkedHashMap<String, Object> message : rows(server, "messages")) {
            if (message.get("fid").equals(request.intField("fi"))) {
                list.add(message);
            }
        }
        return page(list, request.intField("p"), "fid");
    }

    /** Deletes thread i of device di with its messages and their images. */
    static Object deleteThread(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> thread = thread(server, request.intField("i"), request.field("di"));
        if (thread == null) {
            return map("code", 0);
        }
        rows(server, "threads").remove(thread);
        for (Iterator<LinkedHashMap<String, Object>> it = rows(server, "messages").iterator(); it.hasNext(); ) {
            LinkedHashMap<String, Object> message = it.next();
            if (message.get("fid").equals(thread.get("id"))) {
                if ((Integer) message.get("msgtype") == 1) {
                    new File(server.dir("images"), (String) message.get("msg")).delete();
                }
                it.remove();
            }
        }
        server.save();
        return map("code", 1);
    }

    // ---- crash logs and usage reports ----

    static Object crash(AppServer server, AppServer.Request request) throws IOException {
        List<Object> files = new ArrayList<>();
        for (AppServer.Upload upload : request.files("file[]")) {
            files.add(server.saveUpload("crash", upload));
        }
        int id = server.nextId("crash");
        LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>(request.fields);
        row.put("id", id);
        row.put("files", files);
        rows(server, "crashes").add(row);
        server.save();
        return map("code", 1, "card", map("status", 0, "fid", 0, "id", id));
    }

    /** agl: game i (type t, engine e, name gn) was added or started on device di. */
    static Object addGameLog(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>(request.fields);
        row.put("id", server.nextId("gamelog"));
        row.put("time", (int) (System.currentTimeMillis() / 1000));
        rows(server, "gamelogs").add(row);
        server.save();
        return map("code", 1);
    }

    /** dgl: game i was deleted on device di: its logs go. */
    static Object deleteGameLog(AppServer server, AppServer.Request request) throws IOException {
        int removed = 0;
        for (Iterator<LinkedHashMap<String, Object>> it = rows(server, "gamelogs").iterator(); it.hasNext(); ) {
            LinkedHashMap<String, Object> row = it.next();
            if (row.get("i").equals(request.field("i")) && row.get("di").equals(request.field("di"))) {
                it.remove();
                removed++;
            }
        }
        server.save();
        return map("code", removed > 0 ? 1 : 0);
    }

    // ---- sign-in stand-in: the accounts it was given, checked by name and password ----

    static HashMap<String, LinkedHashMap<String, Object>> accounts(AppServer server) {
        return server.table("accounts", new HashMap<String, LinkedHashMap<String, Object>>());
    }

    static void addAccount(AppServer server, String name, String password) throws IOException {
        LinkedHashMap<String, Object> account = accounts(server).get(name);
        if (account == null) {
            account = map("uid", server.nextId("uid"), "nickname", name, "avatar", "", "avatar_uptm", 0,
                    "nickname_uptm", 0, "role", 0, "lv", 1, "exp", 0, "credit", 0, "credit_rating", 0);
            accounts(server).put(name, account);
        }
        account.put("password", password);
        server.save();
    }

    /** The signed-in account of session s whose uid is sent as uidField, or null. */
    static LinkedHashMap<String, Object> session(AppServer server, AppServer.Request request, String uidField) {
        Integer uid = server.table("sessions", new HashMap<String, Integer>()).get(request.field("s"));
        if (uid == null || uid != request.intField(uidField)) {
            return null;
        }
        for (LinkedHashMap<String, Object> account : accounts(server).values()) {
            if (uid.equals(account.get("uid"))) {
                return account;
            }
        }
        return null;
    }

    static Object card(LinkedHashMap<String, Object> account, String sid) {
        LinkedHashMap<String, Object> card = new LinkedHashMap<>(account);
        card.remove("password");
        card.put("sid", sid);
        return map("code", 1, "card", card);
    }

    static Object refused(String text) {
        return map("code", 0, "error", text);
    }

    /** si: name u, password p (as the app sends it), device d. */
    static Object signIn(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> account = accounts(server).get(request.field("u"));
        if (account == null || !account.get("password").equals(request.field("p"))) {
            return refused("wrong name or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        server.table("sessions", new HashMap<String, Integer>()).put(sid, (Integer) account.get("uid"));
        server.save();
        return card(account, sid);
    }

    /** so: uid i, session s. */
    static Object signOut(AppServer server, AppServer.Request request) throws IOException {
        if (session(server, request, "i") == null) {
            return refused("not signed in");
        }
        server.table("sessions", new HashMap<String, Integer>()).remove(request.field("s"));
        server.save();
        return map("code", 1);
    }

    /** pa: uid u, session s, image a. */
    static Object avatar(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> account = session(server, request, "u");
        List<AppServer.Upload> files = request.files("a");
        if (account == null || files.isEmpty()) {
            return refused(account == null ? "not signed in" : "no image");
        }
        account.put("avatar", server.baseUrl + "images/" + server.saveUpload("images", files.get(0)));
        account.put("avatar_uptm", (int) (System.currentTimeMillis() / 1000));
        server.save();
        return card(account, request.field("s"));
    }

    /** pn: uid i, session s, nickname n; -2 when it is the same. */
    static Object nickname(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> account = session(server, request, "i");
        if (account == null || request.field("n").trim().isEmpty()) {
            return refused(account == null ? "not signed in" : "empty nickname");
        }
        if (account.get("nickname").equals(request.field("n"))) {
            return map("code", -2, "error", "changed nothing");
        }
        account.put("nickname", request.field("n"));
        account.put("nickname_uptm", (int) (System.currentTimeMillis() / 1000));
        server.save();
        return card(account, request.field("s"));
    }

    /** pw: uid i, session s, old password o, new password p. */
    static Object password(AppServer server, AppServer.Request request) throws IOException {
        LinkedHashMap<String, Object> account = session(server, request, "i");
        if (account == null || !account.get("password").equals(request.field("o")) || request.field("p").isEmpty()) {
            return refused(account == null ? "not signed in" : "wrong password");
        }
        account.put("password", request.field("p"));
        server.save();
        return card(account, request.field("s"));
    }

    /** pp: a billing stand-in. An order is unpaid unless a test set it paid (AppServer.setPaid). */
    static Object purchase(AppServer server, AppServer.Request request) {
        Boolean paid = server.table("paid", new HashMap<String, Boolean>()).get(request.field("o"));
        return paid != null && paid ? map("code", 1) : refused("unpaid");
    }
}
