package com.ixlerio.app.module.home.node;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.testing.OnMainThread;
import io.objectbox.Box;

/** The node grid in a plain host activity (the home page's tab joins it in the app). */
@RunWith(RobolectricTestRunner.class)
public class HomeNodeFragmentTest {
    @Rule
    public OnMainThread onMainThread = new OnMainThread();

    private Box<NodeMetaEntity> box;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        box = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);
        box.removeAll();
        GlobalState.nodeMeta = null;
        GlobalState.nodeEdited = false;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static NodeMetaEntity node(String name, int timestamp) {
        return new NodeMetaEntity(0, false, false, false, 1, timestamp, 0, 10, "http://127.0.0.1:1/" + name + "/",
                name, "icon.png", "cover.png", "v1", "sid", "", "");
    }

    private HomeNodeFragment open() throws Exception {
        HomeNodeFragment fragment = new HomeNodeFragment();
        fragment.userVisible = true;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        OnMainThread.waitFor(() -> fragment.adapter != null, 200, Duration.ofMillis(50));
        return fragment;
    }

    private static List<String> names(HomeNodeFragment f) {
        List<String> names = new ArrayList<>();
        for (NodeMetaEntity e : f.nodes) names.add(e.getName());
        return names;
    }

    private static View tile(HomeNodeFragment f, int i) {
        RecyclerView list = f.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void gridShowsStoredNodesNewestFirstOrTheEmptyText() throws Exception {
        HomeNodeFragment empty = open();
        assertEquals(View.VISIBLE, empty.mCustomEmptyView.getVisibility());
        assertEquals(View.GONE, empty.mRecyclerView.getVisibility());
        // a node added by AddNodeActivity comes first and the grid shows
        GlobalState.nodeMeta = node("Added", 3);
        empty.onResume();
        assertEquals(List.of("Added"), names(empty));
        assertEquals(View.VISIBLE, empty.mRecyclerView.getVisibility());

        box.put(node("Old", 1));
        box.put(node("New", 2));
        HomeNodeFragment f = open();
        assertEquals(List.of("New", "Old"), names(f));
        assertEquals("New", ((TextView) tile(f, 0).findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.GONE, f.mCustomEmptyView.getVisibility());
    }

    @Test
    public void removeAsksAndDeletesTheNode() throws Exception {
        box.put(node("Old", 1));
        box.put(node("New", 2));
        HomeNodeFragment f = open();
        tile(f, 0).performClick();
        shadowOf(latest()).clickOnItem(1);
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Old"), names(f));
        assertEquals(1, box.count());
        assertEquals("Old", box.getAll().get(0).getName());
    }

    @Test
    public void editOpensTheNodeAndItsSavedCopyMovesToTheTop() throws Exception {
        box.put(node("Old", 1));
        box.put(node("New", 2));
        HomeNodeFragment f = open();
        tile(f, 1).performClick();
        shadowOf(latest()).clickOnItem(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNodeActivity.class.getName(), intent.getComponent().getClassName());
        NodeMetaEntity edited = (NodeMetaEntity) intent.getSerializableExtra("extra_node_meta_bean");
        assertEquals("Old", edited.getName());

        // what AddNodeActivity hands back on submit in edit mode
        GlobalState.nodeMeta = edited;
        GlobalState.nodeEdited = true;
        f.onResume();
        assertEquals(List.of("Old", "New"), names(f));
        assertEquals(false, GlobalState.nodeEdited);
    }

    @Test
    public void anEditedNodeShowsItsNewNameAtTheTop() throws Exception {
        box.put(node("Old", 1));
        box.put(node("New", 2));
        HomeNodeFragment f = open();
        tile(f, 0);
        NodeMetaEntity edited = box.getAll().get(0);
        edited.setName("Renamed");
        GlobalState.nodeMeta = edited;
        GlobalState.nodeEdited = true;
        f.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Renamed", ((TextView) tile(f, 0).findViewById(R.id.item_title)).getText().toString());
    }
}
