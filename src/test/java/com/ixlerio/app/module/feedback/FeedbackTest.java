package com.ixlerio.app.module.feedback;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClientFactory;
import app.state.GlobalState;
import app.testing.OnMainThread;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebSettings;

import stubserver.AppServer;

/** The feedback screens against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public OnMainThread onMainThread = new OnMainThread();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(tmp.newFolder("server"), 18080);
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit()
                .putString("DEVICE_UUID", "dev1").commit();
        // A device WebView's user agent; the reports carry its Chrome version.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) Chrome/120.0.0.0 Mobile Safari/537.36");
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private static void layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static int newThread(String text) {
        return ApiClientFactory.createDefaultService().reportAnalytics(0, 0, 0, 1000, "dev1", text, "b", "m", "14", "1.0",
                "120", "21110", 0L).toBlocking().first().getCard().getFid();
    }

    private static FeedbackMsgActivity openThread(Intent intent) {
        FeedbackMsgActivity activity = Robolectric.buildActivity(FeedbackMsgActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aSentMessageListsBackFromTheServer() throws Exception {
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        list.findViewById(R.id.fab_add).performClick();
        FeedbackMsgActivity activity = openThread(shadowOf(list).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_msg)).setText("Saves vanish");
        activity.findViewById(R.id.btn_send).performClick();

        FeedbackMsgFragment fragment = FeedbackMsgActivity.fragment;
        OnMainThread.waitFor(() -> !fragment.messages.isEmpty() && ((FeedbackMsgInfo.ListBean) fragment.messages.get(0)).getId() > 0, 250, Duration.ZERO);
        assertEquals("Saves vanish", ((FeedbackMsgInfo.ListBean) fragment.messages.get(0)).getMsg());
        assertTrue(FeedbackMsgActivity.feedbackInfo.getId() > 0);
    }

    @Test
    public void tapOpensAThreadAndLongPressDeletesIt() throws Exception {
        int id = newThread("Crash on start");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FeedbackFragment fragment = (FeedbackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        OnMainThread.waitFor(() -> fragment.feedbackItems.size() == 1, 250, Duration.ZERO);
        layout(fragment.mRecyclerView);

        fragment.mRecyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((FeedbackInfo.Bean) intent.getParcelableExtra("FeedbackInfoBean")).getId());

        fragment.mRecyclerView.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        DeleteFeedbackDialog dialog = (DeleteFeedbackDialog) fragment.getChildFragmentManager().getFragments().get(0);
        Button delete = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        delete.performClick();
        OnMainThread.waitFor(fragment.feedbackItems::isEmpty, 250, Duration.ZERO);
        assertEquals(0, ApiClientFactory.createDefaultService().fetchFeedbackList(0, "", 1, "dev1")
                .toBlocking().first().body().getTotal());
    }

    @Test
    public void aDeleteQuestionRecreatedByRotationClosesInsteadOfCrashing() throws Exception {
        newThread("Crash on start");
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackFragment fragment = (FeedbackFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        OnMainThread.waitFor(() -> fragment.feedbackItems.size() == 1, 250, Duration.ZERO);
        layout(fragment.mRecyclerView);
        fragment.mRecyclerView.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertTrue(f.getChildFragmentManager().getFragments().isEmpty());
        }
    }

    @Test
    public void deletingTheThreadPendingInGlobalStateRemovesItsRow() throws Exception {
        newThread("Crash on start");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FeedbackFragment fragment = (FeedbackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        OnMainThread.waitFor(() -> fragment.feedbackItems.size() == 1, 250, Duration.ZERO);
        layout(fragment.mRecyclerView);
        // An upload answered after the user came back to the list leaves the thread pending.
        GlobalState.feedbackInfo = fragment.feedbackItems.get(0);
        GlobalState.feedbackIsNewThread = true;

        fragment.mRecyclerView.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        DeleteFeedbackDialog dialog = (DeleteFeedbackDialog) fragment.getChildFragmentManager().getFragments().get(0);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnMainThread.waitFor(() -> GlobalState.feedbackInfo == null, 250, Duration.ZERO);
        assertTrue(fragment.feedbackItems.isEmpty());
        assertFalse(GlobalState.feedbackIsNewThread);
    }

    @Test
    public void aRecreatedThreadScreenKeepsOneMessageList() throws Exception {
        newThread("Crash on start");
        FeedbackInfo.Bean thread = ApiClientFactory.createDefaultService().fetchFeedbackList(0, "", 1, "dev1")
                .toBlocking().first().body().getList().get(0);
        ActivityController<FeedbackMsgActivity> controller = Robolectric.buildActivity(FeedbackMsgActivity.class,
                new Intent().putExtra("FeedbackInfoBean", thread)).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void aShortLastPageOfMessagesIsListedWhole() throws Exception {
        newThread("Crash on start");
        FeedbackInfo.Bean thread = ApiClientFactory.createDefaultService().fetchFeedbackList(0, "", 1, "dev1")
                .toBlocking().first().body().getList().get(0);
        openThread(new Intent().putExtra("FeedbackInfoBean", thread));
        FeedbackMsgFragment fragment = FeedbackMsgActivity.fragment;
        OnMainThread.waitFor(() -> fragment.messages.size() == 1, 250, Duration.ZERO);
        for (int[] page : new int[][] {{1, 10}, {2, 3}}) {
            ArrayList<FeedbackMsgInfo.ListBean> beans = new ArrayList<>();
            for (int i = 0; i < page[1]; i++) {
                beans.add(new FeedbackMsgInfo.ListBean(i + 1, 0, 0, "dev1", "m" + i, 1000, 0, 0, "b", "m", "14", "1.0"));
            }
            fragment.page = page[0];
            new FeedbackMsgListener(fragment, 1).call(beans);
            new FeedbackMsgListener(fragment, 2).call(beans);
            layout(fragment.mRecyclerView);
        }
        assertEquals(14, fragment.mRecyclerView.getLayoutManager().getItemCount());
    }

    @Test
    public void pickedImagesUploadShowAndOpenInTheViewer() throws Exception {
        int id = newThread("Broken icons");
        FeedbackInfo.Bean thread = ApiClientFactory.createDefaultService().fetchFeedbackList(0, "", 1, "dev1")
                .toBlocking().first().body().getList().get(0);
        FeedbackMsgActivity activity = openThread(new Intent().putExtra("FeedbackInfoBean", thread));
        FeedbackMsgFragment fragment = FeedbackMsgActivity.fragment;
        OnMainThread.waitFor(() -> fragment.messages.size() == 1, 250, Duration.ZERO);

        File picture = tmp.newFile("shot.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_plus).performClick();
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        PictureSelectionConfig.getInstance().resultCallListener.onResult(picked);

        File images = new File(server.dataDir, "images");
        OnMainThread.waitFor(() -> images.list() != null && images.list().length == 1, 250, Duration.ZERO);
        OnMainThread.waitFor(() -> FeedbackMsgActivity.feedbackInfo.getMsgType() == 1, 250, Duration.ZERO);
        assertEquals(id, FeedbackMsgActivity.feedbackInfo.getId());

        layout(fragment.mRecyclerView);
        View row = fragment.mRecyclerView.getChildAt(0);
        View image = row.findViewById(R.id.iv_img_self);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackPictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(picture.getPath(), intent.getStringExtra("extra_img_url"));
        Activity viewer = Robolectric.buildActivity(FeedbackPictureActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.large_image).getVisibility());
    }
}
