package com.ixlerio.app.module.home.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.user.UserEditorNicknameActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.testing.OnMainThread;
import app.util.Digests;
import io.objectbox.Box;
import stubserver.AppServer;

/** Adding and editing a node against the node stand-in (stubserver.NodeSite). */
@RunWith(RobolectricTestRunner.class)
public class AddNodeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public OnMainThread onMainThread = new OnMainThread();

    /** Node requests go through the stand-in on other threads; a busy machine answers slowly. */
    private static final int TRIES = 600;
    private AppServer server;
    private String root;
    private Box<NodeMetaEntity> box;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(tmp.newFolder("server"), 0);
        root = server.baseUrl + "node/";
        box = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);
        box.removeAll();
        GlobalState.nodeMeta = null;
        GlobalState.nodeEdited = false;
        device("device-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void device(String uuid) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DEVICE_UUID", uuid).commit();
    }

    private static void click(View v) {
        v.performClick();
        // ButterKnife's debouncer takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the add screen and checks the URL as typed; waits for the sign-in and the admin check. */
    private AddNodeActivity check(String url) throws Exception {
        AddNodeActivity a = Robolectric.buildActivity(AddNodeActivity.class).setup().get();
        a.et_url.setText(url);
        click(a.iv_url_check);
        OnMainThread.waitFor(() -> a.node != null && a.node.getUid() > 0 && a.layout_loading_indicator.getVisibility() == View.GONE,
                TRIES, Duration.ofMillis(50));
        return a;
    }

    private static boolean hasWatermark(AddNodeActivity a) {
        String path = a.node.getWatermarkLocalPath();
        return path != null && !path.isEmpty();
    }

    @Test
    public void addingANodeSignsInChecksAdminAndStoresIt() throws Exception {
        AddNodeActivity a = check(root.substring(0, root.length() - 1));
        assertEquals(root, a.et_url.getText().toString());
        assertEquals("Local node", a.tv_name.getText().toString());
        String sid = Digests.digestHex("SHA-256", "device-1" + a.getString(R.string.node_sid_salt));
        assertEquals(sid, a.node.getSid());
        // the first to sign in is the node's admin: the watermark is downloaded and placed
        OnMainThread.waitFor(() -> a.node.isAdmin() && hasWatermark(a), TRIES, Duration.ofMillis(50));
        assertTrue(new File(a.node.getWatermarkLocalPath()).length() > 0);
        assertEquals(View.VISIBLE, a.layout_watermark_preview.getVisibility());
        assertEquals(2, a.node.getWatermarkPosition());

        click(a.btn_submit);
        assertTrue(a.isFinishing());
        assertEquals(1, box.count());
        NodeMetaEntity stored = box.getAll().get(0);
        assertEquals(a.node.getUid(), stored.getUid());
        assertEquals(root, stored.getRootUrl());
        assertTrue(stored.isAdmin());
        assertEquals(stored.getId(), GlobalState.nodeMeta.getId());
    }

    @Test
    public void anotherDeviceIsNoAdminAndTheSameNodeIsNotAddedTwice() throws Exception {
        AddNodeActivity first = check(root);
        click(first.btn_submit);

        device("device-2");
        AddNodeActivity a = check(root);
        assertTrue(a.node.getUid() != box.getAll().get(0).getUid());
        // the admin check's answer goes on to the watermark
        OnMainThread.waitFor(() -> hasWatermark(a), TRIES, Duration.ofMillis(50));
        assertFalse(a.node.isAdmin());
        click(a.btn_submit);
        assertEquals(a.getString(R.string.node_exists), a.tv_result.getText().toString());
        assertEquals(1, box.count());
    }

    @Test
    public void editingANodeSavesItInPlace() throws Exception {
        AddNodeActivity first = check(root);
        click(first.btn_submit);
        NodeMetaEntity stored = box.getAll().get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNodeActivity.class)
                .putExtra("extra_node_meta_bean", stored);
        AddNodeActivity a = Robolectric.buildActivity(AddNodeActivity.class, intent).setup().get();
        assertEquals(root, a.et_url.getText().toString());
        assertEquals(a.getString(R.string.edit), a.btn_submit.getText().toString());
        click(a.btn_submit);
        assertEquals(1, box.count());
        assertEquals(stored.getId(), box.getAll().get(0).getId());
        assertTrue(GlobalState.nodeEdited);
    }

    @Test
    public void nicknameFromTheEditorIsSavedWithTheNode() throws Exception {
        ActivityController<AddNodeActivity> c = Robolectric.buildActivity(AddNodeActivity.class).setup();
        AddNodeActivity a = c.get();
        a.et_url.setText(root);
        click(a.iv_url_check);
        OnMainThread.waitFor(() -> a.node != null && a.node.getUid() > 0, TRIES, Duration.ofMillis(50));

        click(a.rl_nickname);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(UserEditorNicknameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("EXTRA_IS_SYNC_NODE", false));

        // what the nickname editor leaves when it returns
        GlobalState.nickname = "Ann";
        c.pause().resume();
        assertEquals(null, GlobalState.nickname);
        assertEquals("Ann", a.user_nickname.getText().toString());
        assertEquals("Ann", box.get(a.node.getId()).getNickname());
    }

    @Test
    public void anEmptyUrlIsReportedAsEmpty() throws Exception {
        AddNodeActivity a = Robolectric.buildActivity(AddNodeActivity.class).setup().get();
        click(a.iv_url_check);
        assertEquals(a.getString(R.string.empty_url), String.valueOf(a.et_url.getError()));
    }
}
