/*
 * Lists the user's saved gestures from a gestures file in the app's external files directory,
 * seeding that file from a raw resource when it is missing, and lets the user draw on an overlay
 * and add or change gestures. Entries are read on an io thread at start and on each swipe refresh,
 * then shown through GestureAdapter inside a HeaderFooterAdapter that carries a load-more footer.
 * Each entry name is a decimal index into gesture_name_array. GestureEditActivity hands its result
 * back through GlobalState, and onResume merges it into gestureEntities before deciding whether
 * the add button still shows.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.widget.CustomEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;
import app.setting.callbacks.GestureDrawListener;
import app.setting.callbacks.GestureRemoveClickListener;
import app.setting.callbacks.GestureScrollListener;
import app.library.recycler.HeaderFooterAdapter;
import app.library.recycler.ItemClickAdapter;
import app.state.GlobalState;
import app.util.LoginPrefs;
import app.util.ToolbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GestureActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;
    @BindView(R.id.gestureOverlayView)
    GestureOverlayView gestureOverlayView;

    public GestureActivity activity;
    public View loadMoreView;
    public GestureAdapter adapter;
    public GestureScrollListener scrollListener;
    public HeaderFooterAdapter wrapperAdapter;
    public final ArrayList cacheList = new ArrayList<>();
    public final ArrayList tempList = new ArrayList<>();
    public final ArrayList bufferList = new ArrayList<>();

    /**
     * Shared by reference with GestureAdapter, so changing this list and then notifying
     * wrapperAdapter updates the rows.
     */
    public final ArrayList<GestureEntity> gestureEntities = new ArrayList<>();
    public int page = 1;
    public final int pageSize = 10;

    /**
     * Display names, where an entity named "3" shows gestureNames[3]; the array length also caps
     * how many gestures the add button allows.
     */
    public String[] gestureNames;
    /**
     * These initial values only hold until initData reads the preferences, and there the threshold
     * falls back to 3, not 5.
     */
    public int predictionThreshold = 5;
    public int drawDuration = 3000;
    public int recognizeDelay = 200;
    public int drawInterval = 200;
    public GestureLibrary gestureLibrary;

    /**
     * Shows the refresh spinner, then starts the background load whose results go to
     * GestureListener.
     */
    public static void startRefresh(GestureActivity activity) {
        activity.mSwipeRefreshLayout.setRefreshing(true);
        activity.loadGestures();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.gesture);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ToolbarHelper.setupStatusBar(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
    }

    @SuppressLint("LongLogTag")
    @Override
    public final void initData(Bundle savedInstanceState) {
        activity = this;
        gestureNames = getResources().getStringArray(R.array.gesture_name_array);

        predictionThreshold = LoginPrefs.getInt("GESTURE_PREDICTION_THRESHOLD", 3);
        drawDuration = LoginPrefs.getInt("GESTURE_DRAW_DURATION", 3000);
        recognizeDelay = LoginPrefs.getInt("GESTURE_RECOGNIZE_DELAY", 200);
        drawInterval = LoginPrefs.getInt("GESTURE_DRAW_INTERVAL", 200);

        // GestureEditActivity and loadGestureEntries use the same path, so all of them read and
        // write one file.
        gestureLibrary = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gestures");
        gestureOverlayView.setGestureColor(getResources().getColor(R.color.colorPrimary));
        gestureOverlayView.setGestureStrokeWidth(5);
        gestureOverlayView.setFadeOffset(200);
        gestureOverlayView.setOrientation(8);

        // Two-slot final arrays can still be changed in place, which lets GestureDrawListener keep
        // flags and timestamps between its callbacks.
        final boolean[] done = {false, false};
        final long[] touchDownTime = {0, 0};
        final long[] touchUpTime = {0, 0};

        // If the file does not exist yet, it is seeded first; if load() still fails, this activity
        // instance gets no draw listener.
        if (gestureLibrary.load() || (!loadGestureEntries().isEmpty() && gestureLibrary.load())) {
            // The first load short-circuits the rest of the condition, so seeding runs only when
            // that load fails, and an empty seeded list skips the second load.
            gestureOverlayView.addOnGestureListener(new GestureDrawListener(this, touchUpTime, done, touchDownTime));
        } else {
            Toast.makeText(activity, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting defers the first refresh until after the current UI work, so the spinner set in
        // startRefresh is shown; later pulls use the refresh listener below.
        mSwipeRefreshLayout.post(() -> activity.startRefresh(activity));
        mSwipeRefreshLayout.setOnRefreshListener(new GestureListener(this, 1));

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps gestureEntities itself, not a copy, and the wrapper adds footer rows
        // after its items.
        adapter = new GestureAdapter(mRecyclerView, gestureEntities);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        wrapperAdapter.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        scrollListener = new GestureScrollListener(this, linearLayoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.longClickListener = new GestureListener(this, 0);
        adapter.clickListener = new GestureRemoveClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // apply the gesture left by GestureEditActivity
        if (GlobalState.gesture != null) {
            if (GlobalState.gestureSaved) {
                // An edited gesture replaces the first row with the same name in place, so the
                // count and order stay the same; if no row matches, nothing changes.
                for (int i = 0, j = gestureEntities.size(); i < j; i++) {
                    if (gestureEntities.get(i).name.equals(GlobalState.gesture.name)) {
                        gestureEntities.set(i, GlobalState.gesture);
                        wrapperAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // A new gesture goes to the position given by its decimal name. For name "4", with
                // six rows it is inserted at position 4; with four rows add(4, ...) puts it last;
                // with two rows 4 > 2, so it is appended. A name that is already listed is
                // skipped.
                for (int j = gestureNames.length, i = 0; i < j; i++) {
                    if (!containsName(GlobalState.gesture.name) && GlobalState.gesture.name.equals("" + i)) {
                        if (i > gestureEntities.size()) {
                            gestureEntities.add(GlobalState.gesture);
                        } else {
                            gestureEntities.add(i, GlobalState.gesture);
                        }
                        wrapperAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            // Cleared so that a later resume does not apply the same result twice.
            GlobalState.gesture = null;
            GlobalState.gestureSaved = false;

            // Reloads this activity's library so the overlay sees what the editor just wrote.
            if (!gestureLibrary.load()) {
                Toast.makeText(activity, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every resume, also when no result came back, so the button follows the current
        // row count.
        updateAddButton();
    }

    /**
     * Results go to GestureListener type 2 and errors to type 3, both on the main thread.
     */
    public final void loadGestures() {
        // Observable.defer evaluates loadGestureEntries() at subscription, so subscribeOn moves it
        // to the io thread. bindToLifecycle ties the subscription to
        // this activity.
        Observable.defer(() -> Observable.just(loadGestureEntries()))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GestureListener(this, 2), new GestureListener(this, 3));
    }

    /**
     * Produces one entity per stored gesture, so an entry holding several gestures yields several
     * rows. When the file is missing, it is seeded from R.raw.gestures and, if the file was created,
     * the method calls itself to read back what was saved.
     */
    public final ArrayList<GestureEntity> loadGestureEntries() {
        ArrayList<GestureEntity> entities = new ArrayList<>();
        File file = new File(getExternalFilesDir(null) + "/gestures");
        GestureLibrary library = GestureLibraries.fromFile(file);
        // Whether the file exists, not whether it loads, chooses between reading and seeding.
        if (file.exists()) {
            entities = new ArrayList<>();

            // If the file exists but will not load, an empty list is returned.
            if (library.load()) {
                for (String entry : library.getGestureEntries()) {
                    for (Gesture gesture : library.getGestures(entry)) {
                        entities.add(new GestureEntity(entry, gesture));
                    }
                }
            }
        } else {
            GestureLibrary rawLibrary = GestureLibraries.fromRawResource(getApplicationContext(), R.raw.gestures);
            if (rawLibrary.load()) {
                for (String entry : rawLibrary.getGestureEntries()) {
                    for (Gesture gesture : rawLibrary.getGestures(entry)) {
                        // Raw gestures are copied under their own entry names, so the
                        // name-to-index numbering is kept.
                        library.addGesture(entry, gesture);
                        library.save();
                    }
                }
            }
            // The method recurses only once the file exists, and the second call then takes the
            // reading branch. If seeding wrote nothing, the empty list is returned and no
            // recursion happens.
            if (file.exists()) {
                entities = loadGestureEntries();
            }
        }
        return entities;
    }

    /**
     * Checks the displayed rows, not the file, so a gesture that is saved but not yet listed
     * counts as absent.
     */
    public final boolean containsName(String name) {
        for (GestureEntity entity : gestureEntities) {
            if (entity.name.equals(name)) return true;
        }
        return false;
    }

    /**
     * Hides the add button once the rows are at least as many as the names; with 8 names, the 8th
     * row hides it.
     */
    public final void updateAddButton() {
        if (gestureEntities.size() >= gestureNames.length) {
            fab_add.setVisibility(View.GONE);
        } else {
            fab_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null parcelable under extra_local_game_bean puts GestureEditActivity into add mode, where
     * it offers the name picker.
     */
    @OnClick({R.id.fab_add})
    public void onClick(View view) {
        if (view.getId() == R.id.fab_add) {
            Intent intent = new Intent(this, GestureEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_local_game_bean", null);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The home arrow acts as back, but the return value still comes from the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each GestureEntity to a row that shows its display name and a thumbnail drawn from its
     * gesture.
     */
    public final class GestureAdapter extends ItemClickAdapter {

        public final List<GestureEntity> items;

        public GestureAdapter(RecyclerView recyclerView, List<GestureEntity> items) {
            super(recyclerView);
            this.items = items;
        }

        @Override
        public final void attachItemListeners(int position, ItemHolder holder) {
            if (holder instanceof GestureViewHolder) {
                GestureViewHolder gestureViewHolder = ((GestureViewHolder) holder);
                GestureEntity data = items.get(position);
                // The entry name must be a decimal index within gestureNames.
                gestureViewHolder.titleView.setText(gestureNames[Integer.parseInt(data.name)]);
                int color = getResources().getColor(R.color.colorAccent);
                // Renders an 80 by 80 pixel thumbnail with an 8 pixel inset in the accent colour.
                Bitmap bitmap = data.gesture.toBitmap(80, 80, 8, color);
                gestureViewHolder.thumbnailView.setImageBitmap(bitmap);
            }
            super.attachItemListeners(position, holder);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            return new GestureViewHolder(inflater.inflate(R.layout.item_gesture, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding goes through attachItemListeners, so the row content and the superclass
            // listener wiring are set in one pass.
            attachItemListeners(position, ((ItemHolder) holder));
        }

        public final class GestureViewHolder extends ItemHolder {
            public final ImageView thumbnailView;
            public final TextView titleView;

            public GestureViewHolder(View itemView) {
                super(itemView);
                thumbnailView = ((ImageView) findViewById(R.id.item_image));
                titleView = ((TextView) findViewById(R.id.tv_subject));
            }
        }
    }

}
