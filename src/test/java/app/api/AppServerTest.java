package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bean.user.UserLoginInfo;
import app.config.AppConstants;
import app.net.ApiClientFactory;
import app.util.MultipartUploader;

import com.ixlerio.app.entity.changelog.ChangelogResponseInfo;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;

/** The app's server calls (FeedbackApi through ApiClientFactory, the update check's MultipartUploader) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppServer server;
    private FeedbackApi api;
    private String setting;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(temp.newFolder("data"), 0);
        // The app's own client, at the address of its server setting (here this stand-in's free port).
        setting = AppConstants.BASE_URL;
        AppConstants.BASE_URL = server.baseUrl;
        api = ApiClientFactory.createDefaultService();
    }

    @After
    public void tearDown() {
        AppConstants.BASE_URL = setting;
        server.stop();
    }

    private JSONObject checkUpdate(int versionCode) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("di", "dev1");
        params.put("co", "" + versionCode);
        params.put("v", "1.0");
        final String[] reply = new String[1];
        MultipartUploader.post(server.baseUrl + "app/v2/update", params, new HashMap<String, File>(),
                new MultipartUploader.UploadCallback() {
                    @Override
                    public void onProgress() {
                    }

                    @Override
                    public void onResponse(int code, String body) {
                        reply[0] = code + " " + body;
                    }
                });
        assertTrue(reply[0], reply[0].startsWith("200 "));
        return new JSONObject(reply[0].substring(4));
    }

    @Test
    public void updateCheckFindsTheNewestVersionAndServesIt() throws Exception {
        assertEquals(3, checkUpdate(5).getInt("s"));
        File versions = new File(server.dataDir, "versions");
        Files.write(new File(versions, "11-1.1.apk").toPath(), new byte[]{1, 2});
        byte[] apk = "newest apk".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(versions, "12-1.2.0.apk").toPath(), apk);
        Files.write(new File(versions, "12-1.2.0.txt").toPath(), "Faster scan".getBytes(StandardCharsets.UTF_8));

        JSONObject update = checkUpdate(11);
        assertEquals(1, update.getInt("s"));
        assertEquals("1.2.0", update.getString("n"));
        assertEquals("Faster scan", update.getString("m"));
        assertEquals(apk.length, update.getLong("l"));
        byte[] downloaded;
        try (InputStream in = new URL(update.getString("u")).openStream()) {
            downloaded = in.readAllBytes();
        }
        assertArrayEquals(apk, downloaded);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(downloaded)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), update.getString("h"));

        assertEquals(2, checkUpdate(12).getInt("s"));

        ChangelogResponseInfo changelog = api.getChangelog(12).toBlocking().first();
        assertEquals(1, changelog.getCode());
        assertEquals("1.2.0", changelog.getCard().getVersionName());
        assertEquals("Faster scan", changelog.getCard().getChangelog());
        assertEquals(0, changelog.getCard().getSizeUnit());
        assertEquals(0, api.getChangelog(13).toBlocking().first().getCode());
    }

    @Test
    public void feedbackRoundTripPerDevice() throws Exception {
        FeedbackResponseInfo sent = api.reportAnalytics(0, 0, 0, 1000, "dev1", "Saves vanish", "b", "m", "14", "v",
                "120", "21110", 3L).toBlocking().first();
        assertEquals(1, sent.getCode());
        int fid = sent.getCard().getFid();
        assertEquals(1, api.reportAnalytics(fid, 0, 0, 1001, "dev1", "Still there", "b", "m", "14", "v",
                "120", "21110", 3L).toBlocking().first().getCode());
        // Another device can't write to or read this thread.
        assertEquals(0, api.reportAnalytics(fid, 0, 0, 1002, "dev2", "x", "b", "m", "14", "v", "120", "21110", 3L)
                .toBlocking().first().getCode());

        File image = temp.newFile("shot.webp");
        Files.write(image.toPath(), new byte[]{7, 8, 9});
        MultipartBody body = new MultipartBody.Builder().addFormDataPart("i", "" + fid).addFormDataPart("di", "dev1")
                .addFormDataPart("st", "1003")
                .addFormDataPart("img[]", "shot.webp", RequestBody.create(MediaType.parse("image/webp"), image))
                .setType(MultipartBody.FORM).build();
        assertEquals(fid, api.submitFeedback(body).toBlocking().first().getCard().getFid());

        FeedbackInfo threads = api.fetchFeedbackList(0, "", 1, "dev1").toBlocking().first().body();
        assertEquals(1, threads.getTotal());
        assertEquals("Saves vanish", threads.getList().get(0).getSubject());
        assertEquals(0, api.fetchFeedbackList(0, "", 1, "dev2").toBlocking().first().body().getTotal());

        List<FeedbackMsgInfo.ListBean> messages = api.getFeedbackMessages(0, "", 1, fid, "dev1").toBlocking().first().getList();
        assertEquals(3, messages.size());
        assertEquals(1, messages.get(0).getMsgType());
        assertEquals("Still there", messages.get(1).getMsg());
        try (InputStream in = new URL(server.baseUrl + "images/" + messages.get(0).getMsg()).openStream()) {
            assertArrayEquals(new byte[]{7, 8, 9}, in.readAllBytes());
        }
        assertEquals(0, api.getFeedbackMessages(0, "", 1, fid, "dev2").toBlocking().first().getTotal());

        assertEquals(0, api.deleteFeedback(fid, "dev2").toBlocking().first().getCode());
        assertEquals(1, api.deleteFeedback(fid, "dev1").toBlocking().first().getCode());
        assertEquals(0, api.fetchFeedbackList(0, "", 1, "dev1").toBlocking().first().body().getTotal());
        assertEquals(0, new File(server.dataDir, "images").list().length);
    }

    @Test
    public void crashLogAndUsageReportsArrive() throws Exception {
        File log = temp.newFile("1700000000");
        Files.write(log.toPath(), "boom\nat Main".getBytes(StandardCharsets.UTF_8));
        MultipartBody body = new MultipartBody.Builder().addFormDataPart("di", "dev1").addFormDataPart("v", "1.0")
                .addFormDataPart("file[]", log.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), log))
                .setType(MultipartBody.FORM).build();
        assertEquals(1, api.uploadCrashLog(body).toBlocking().first().getCode());
        File[] stored = new File(server.dataDir, "crash").listFiles();
        assertEquals(1, stored.length);
        assertEquals("boom\nat Main", new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8));

        assertEquals(1, api.reportAnalytics(7, 1, 2, "Quest", "dev1", "b", "m", "14", "WIFI", "120", "21110", "1")
                .toBlocking().first().getCode());
        assertEquals(1, api.fetchLocalGames(7, "dev1").toBlocking().first().getCode());
        assertEquals(0, api.fetchLocalGames(7, "dev1").toBlocking().first().getCode());
    }

    @Test
    public void signInChecksNameAndPasswordAndSession() throws Exception {
        server.addAccount("ann", "hash1");
        assertEquals(0, api.login("ann", "wrong", "dev1", 2).toBlocking().first().code);
        assertEquals(0, api.login("bob", "hash1", "dev1", 2).toBlocking().first().code);
        UserLoginInfo info = api.login("ann", "hash1", "dev1", 2).toBlocking().first();
        assertEquals(1, info.code);
        assertNotNull(info.card.sid);
        int uid = info.card.uid;
        String sid = info.card.sid;

        assertEquals("Annie", api.editNickname(uid, sid, "Annie").toBlocking().first().card.nickname);
        assertEquals(0, api.editPassword(uid, sid, "bad", "hash2").toBlocking().first().code);
        assertEquals(1, api.editPassword(uid, sid, "hash1", "hash2").toBlocking().first().code);
        assertEquals(0, api.editNickname(uid, "other", "Eve").toBlocking().first().code);

        assertEquals(1, api.logout(uid, sid).toBlocking().first().code);
        assertEquals(0, api.editNickname(uid, sid, "Eve").toBlocking().first().code);
        assertEquals(1, api.login("ann", "hash2", "dev1", 2).toBlocking().first().code);
    }

    @Test
    public void purchaseIsUnpaidUnlessTheTestSetsIt() throws Exception {
        assertEquals(0, api.submitPurchase(1, "sid", "order-1", "pkg").toBlocking().first().code);
        server.setPaid("order-1", true);
        assertEquals(1, api.submitPurchase(1, "sid", "order-1", "pkg").toBlocking().first().code);
    }
}
