package com.ixlerio.app.module.home.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.NodeApi;
import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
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

    private long post(String title, int images) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "" + node.getUid()).addFormDataPart("sid", "sid-a").addFormDataPart("id", "0")
                .addFormDataPart("title", title).addFormDataPart("content", "about " + title);
        for (int i = 0; i < images; i++) {
            body.addFormDataPart("images[]", "" + i, RequestBody.create(MediaType.parse("image/webp"), new byte[]{1, 2, 3}));
        }
        return api.postNews("v1", body.build()).toBlocking().first().id;
    }

    private List<NodeNewsBean> list() {
        return api.listNews("v1", 1).toBlocking().first();
    }

    /** The news screen of the newest news, once its detail has arrived. */
    private NodeNewsFragment openNews(String content) throws Exception {
        Intent intent = new Intent().putExtra("extra_node_meta_bean", node).putExtra("extra_node_news_bean", list().get(0));
        NodeNewsActivity activity = Robolectric.buildActivity(NodeNewsActivity.class, intent).setup().get();
        NodeNewsFragment fragment = (NodeNewsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainerView);
        OnMainThread.waitFor(() -> content.equals(fragment.tv_content.getText().toString()), 200, Duration.ofMillis(50));
        return fragment;
    }

    private static Menu menu(NodeNewsFragment fragment) {
        ShadowLooper.idleMainLooper();
        return ((NodeNewsActivity) fragment.requireActivity()).mToolbar.getMenu();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    @Test
    public void listPagesThroughTheNodesNewsAndRefreshesItsMeta() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post("news " + i, 0);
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

        // The admin gets "add news", which opens the post form for this node.
        Menu menu = activity.mToolbar.getMenu();
        OnMainThread.waitFor(() -> menu.findItem(R.id.id_action_add).isVisible(), 200, Duration.ofMillis(50));
        menu.performIdentifierAction(R.id.id_action_add, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNodeNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(node.getRootUrl(), ((NodeMetaEntity) started.getSerializableExtra("extra_node_meta_bean")).getRootUrl());
    }

    @Test
    public void detailShowsContentAndImagesAndOpensTheViewer() throws Exception {
        post("pictures", 2);
        NodeNewsFragment fragment = openNews("about pictures");
        assertEquals("pictures", fragment.tv_title.getText().toString());
        assertEquals(2, fragment.newsAdapter.getItemCount());
        assertTrue(fragment.imageUrls.get(0).startsWith(node.getRootUrl() + "files/"));

        // Tapping the second image opens the viewer there, with its "2 / 2" counter.
        RecyclerView carousel = fragment.carousel_recycler;
        carousel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 480, 200);
        RecyclerView.ViewHolder holder = carousel.findViewHolderForAdapterPosition(1);
        assertNotNull(holder);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(fragment.imageViewer);
        assertEquals("2", fragment.imageOverlay.positionText.getText().toString());
        assertEquals("2", fragment.imageOverlay.totalText.getText().toString());
    }

    @Test
    public void likeTogglesFromTheInitialState() throws Exception {
        long id = post("liked", 0);
        NodeNewsFragment fragment = openNews("about liked");
        Menu menu = menu(fragment);
        OnMainThread.waitFor(() -> menu.findItem(R.id.id_action_like).isVisible(), 200, Duration.ofMillis(50));
        assertFalse(fragment.liking);

        menu.performIdentifierAction(R.id.id_action_like, 0);
        OnMainThread.waitFor(() -> !fragment.liked, 200, Duration.ofMillis(50));
        assertEquals(1, fragment.newsItem.likes);
        assertTrue(api.isLiked("v1", node.getUid(), "sid-a", id).toBlocking().first().isSuccess());

        menu.performIdentifierAction(R.id.id_action_like, 0);
        OnMainThread.waitFor(() -> !fragment.liked, 200, Duration.ofMillis(50));
        assertEquals(0, fragment.newsItem.likes);
        assertFalse(api.isLiked("v1", node.getUid(), "sid-a", id).toBlocking().first().isSuccess());
    }

    @Test
    public void adminDeletesNewsAfterConfirming() throws Exception {
        post("kept", 0);
        post("doomed", 0);
        NodeNewsFragment fragment = openNews("about doomed");
        Activity activity = fragment.requireActivity();
        menu(fragment).performIdentifierAction(R.id.id_action_del, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnMainThread.waitFor(activity::isFinishing, 200, Duration.ofMillis(50));
        assertTrue(GlobalState.syncDone);
        assertEquals(1, list().size());
        assertEquals("kept", list().get(0).title);
        GlobalState.syncDone = false;
        GlobalState.nodeEntity = null;
    }

    @Test
    public void postWithTwoOfThreePickedImagesArrivesAndListsBack() throws Exception {
        Intent intent = new Intent().putExtra("extra_node_meta_bean", node);
        AddNodeNewsActivity activity = Robolectric.buildActivity(AddNodeNewsActivity.class, intent).setup().get();
        activity.et_name.setText("trip");
        activity.et_content.setText("two photos");

        // The add tile opens the picker; it hands back two images.
        layOut(activity.mRecyclerView);
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.webp", "b.webp", "c.webp"}) {
            File file = temp.newFile(name);
            Files.write(file.toPath(), name.getBytes());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/webp");
            picked.add(media);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.adapter.medias.size());
        // One of them is taken out again with its delete button.
        layOut(activity.mRecyclerView);
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.adapter.medias.size());
        assertTrue(activity.adapter.medias.get(1).getAvailablePath().endsWith("c.webp"));
        assertEquals(3, activity.adapter.getItemCount());

        activity.btn_submit.performClick();
        OnMainThread.waitFor(activity::isFinishing, 200, Duration.ofMillis(50));
        assertEquals("trip", GlobalState.nodeEntity.title);
        GlobalState.nodeEntity = null;
        NodeNewsBean posted = list().get(0);
        assertEquals("trip", posted.title);
        NodeNewsBean detail = api.fetchNews("v1", posted.id).toBlocking().first();
        assertEquals("two photos", detail.content);
        assertEquals(2, detail.images.length);
    }

    @Test
    public void postWithoutAUserIdSaysSoAndDropsTheLoadingOverlay() {
        node.setUid(0);
        Intent intent = new Intent().putExtra("extra_node_meta_bean", node);
        AddNodeNewsActivity activity = Robolectric.buildActivity(AddNodeNewsActivity.class, intent).setup().get();
        activity.et_name.setText("t");
        activity.et_content.setText("c");
        activity.btn_submit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.layout_loading_indicator.getVisibility());
        assertEquals(activity.getString(R.string.uid_cannot_be_zero), activity.tv_result.getText().toString());
    }

    @Test
    public void aMissingWatermarkFileStillGivesAMarkedCopy() throws Exception {
        node.setWatermarkLocalPath(new File(temp.getRoot(), "gone.png").getAbsolutePath());
        Intent intent = new Intent().putExtra("extra_node_meta_bean", node);
        AddNodeNewsActivity activity = Robolectric.buildActivity(AddNodeNewsActivity.class, intent).setup().get();
        File photo = temp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] mark = new String[1];
        activity.new WatermarkListener(temp.newFolder("marks").getAbsolutePath())
                .onAddBitmapWatermark(activity, photo.getAbsolutePath(), "image/png", (src, result) -> mark[0] = result);
        OnMainThread.waitFor(() -> mark[0] != null, 200, Duration.ofMillis(50));
        assertTrue(new File(mark[0]).isFile());
    }
}
