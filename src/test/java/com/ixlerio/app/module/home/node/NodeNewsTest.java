package com.ixlerio.app.module.home.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.node.NodeMetaEntity;

import java.time.Duration;

import okhttp3.MultipartBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.api.NodeApi;
import app.runtime.BoxStoreHolder;
import app.testing.OnMainThread;
import io.objectbox.Box;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.AppServer;

/** A node's news against the node stand-in: list, detail, like, delete, post. */
@RunWith(RobolectricTestRunner.class)
public class NodeNewsTest {
    @Rule
    public OnMainThread onMainThread = new OnMainThread();
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppServer server;
    private NodeApi api;
    private Box<NodeMetaEntity> box;
    private NodeMetaEntity node;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(temp.newFolder("data"), 0);
        String root = server.baseUrl + "node/";
        api = new Retrofit.Builder().baseUrl(root)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(NodeApi.class);
        // The first account to sign in is the node's admin.
        int uid = api.signIn("v1", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "0").addFormDataPart("sid", "sid-a").build()).toBlocking().first().id;
        box = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);
        box.removeAll();
        // nodeUptm 0: the node changed since, so the list screen refetches its meta.
        node = new NodeMetaEntity(0L, true, false, false, uid, 1, 0, 10, root, "old name", "files/icon.png",
                "files/cover.png", "v1", "sid-a", "me", "");
        box.put(node);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long post(String title) {
        return api.postNews("v1", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "" + node.getUid()).addFormDataPart("sid", "sid-a").addFormDataPart("id", "0")
                .addFormDataPart("title", title).addFormDataPart("content", "about " + title).build())
                .toBlocking().first().id;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    @Test
    public void listPagesThroughTheNodesNewsAndRefreshesItsMeta() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post("news " + i);
        }
        Intent intent = new Intent().putExtra("extra_node_meta_bean", node);
        NodeListActivity activity = Robolectric.buildActivity(NodeListActivity.class, intent).setup().get();
        NodeListFragment fragment = (NodeListFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.ixlerio.app.R.id.fragmentContainerView);
        OnMainThread.waitFor(() -> fragment.nodeList.size() == 10, 200, Duration.ofMillis(50));
        assertEquals("news 12", fragment.nodeList.get(0).title);
        // The stand-in's meta is newer than the saved one: it is fetched again and saved.
        OnMainThread.waitFor(() -> "Local node".equals(box.get(node.getId()).getName()), 200, Duration.ofMillis(50));

        // Scrolling to the end loads page 2, the last (short) page, and the footer goes.
        RecyclerView list = fragment.mRecyclerView;
        layOut(list);
        list.scrollBy(0, 100000);
        OnMainThread.waitFor(() -> fragment.nodeList.size() == 12, 200, Duration.ofMillis(50));
        assertEquals("news 1", fragment.nodeList.get(11).title);
        assertTrue(fragment.adapter.footers.isEmpty());
        assertEquals(12, fragment.adapter.getItemCount());
    }
}
