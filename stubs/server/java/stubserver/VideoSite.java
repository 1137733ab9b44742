package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the video site's content server (it can't be had). It serves the content kept in
 * DATA_DIR/video/: a path P answers with P.json as it is, or with the entries of P.jsonl (one JSON
 * object a line) as a JSON array, keeping those whose text holds the "keyword" field and cutting
 * page "page" of "pagesize" (10) entries when a page is asked for. Search results come wrapped as
 * {"pages", "items"}, a member's videos as {"count", "vlist"}.
 */
final class VideoSite {
    static final int PAGE_SIZE = 10;

    private VideoSite() {
    }

    static void register(final AppServer server) {
        server.route("video/", request -> content(server, request.path, request));
        server.route("api/member/getCardByMid", request -> content(server, "members/" + request.intField("mid"), request));
        server.route("ajax/member/getSubmitVideos", request -> content(server, "members/" + request.intField("mid") + "/videos", request));
        server.route("index/rank/", request -> content(server, "rank/" + request.path, request));
    }

    private static Object content(AppServer server, String path, AppServer.Request request) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        File dir = server.dir("video");
        File json = new File(dir, path + ".json");
        if (json.isFile()) {
            return new AppServer.Page(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        }
        File lines = new File(dir, path + ".jsonl");
        if (!lines.isFile()) {
            return null;
        }
        String keyword = request.field("keyword").toLowerCase(Locale.ROOT);
        List<String> entries = new ArrayList<>();
        for (String line : Files.readAllLines(lines.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && line.toLowerCase(Locale.ROOT).contains(keyword)) {
                entries.add(line.trim());
            }
        }
        int count = entries.size();
        int size = request.intField("pagesize") > 0 ? request.intField("pagesize") : PAGE_SIZE;
        int page = request.intField("page");
        if (page > 0) {
            entries = entries.subList(Math.min(count, (page - 1) * size), Math.min(count, page * size));
        }
        // A Page is sent as it is, so the array is written here.
        String array = "[" + String.join(",", entries) + "]";
        if (path.startsWith("search/")) {
            array = "{\"pages\":" + (count + size - 1) / size + ",\"items\":" + array + "}";
        } else if (path.startsWith("members/")) {
            array = "{\"count\":" + count + ",\"vlist\":" + array + "}";
        }
        return new AppServer.Page(array);
    }
}
