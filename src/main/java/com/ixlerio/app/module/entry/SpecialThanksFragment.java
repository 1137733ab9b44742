/*
 * Shows a list of thanks entries, each a name with a count. loadData sets the toolbar and the
 * bottom button, marks the fragment initialized and calls onUserVisible. When the lazy gate
 * allows, onUserVisible wires swipe-to-refresh, the RecyclerView with a footer-wrapped adapter and
 * a load-more scroll listener, and posts the first refresh. loadEntries splits the fixed
 * thanksText at commas, merges equal names into one counted entity, sorts the result and hands it
 * to SpecialThanksCallback on the main thread through an Rx Observable bound to the fragment's
 * lifecycle. The adapter shows whatever the shared entries list holds.
 */
package com.ixlerio.app.module.entry;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import listener.BottomButtonClickListener;
import listener.LoadMoreScrollListener;
import listener.NavigationClickListener;

import app.library.recycler.HeaderFooterAdapter;
import app.library.recycler.ItemClickAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialThanksFragment extends BaseFragment {

    /**
     * When true, onUserVisible runs its setup only if both initialized and userVisible are set.
     */
    public static boolean lazyLoadEnabled = true;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_bottom_button)
    LinearLayout  ll_bottom_button;
    public final ArrayList cachedEntries = new ArrayList<>();
    public final ArrayList cachedNames = new ArrayList<>();
    public final ArrayList cachedScores = new ArrayList<>();
    /**
     * Shared by reference with ThanksAdapter, which reads its size and items directly.
     */
    public final ArrayList<SpecialThanksEntity> entries = new ArrayList<>();
    public final int pageSize = 10;
    public final String thanksText = "PixelFox (Winlator-style InputControls @git.example/pixelfox/winlator),ember" +
            "(Provides MTool-style translation.json),kite & ember(Provides Joiplay-style patches.json)," +
            "ember(Provides translatable CheatMenu),ember(Provides 雷神游戏厅-style FPS meters),Sparrow(Provides the storage path of Tencent QQ)";
    public int pageIndex = 1;
    public LoadMoreScrollListener scrollListener;
    public View loadMoreView;
    public HeaderFooterAdapter loadMoreAdapter;

    /**
     * Shows the refresh spinner first, then starts a reload.
     */
    public static void refreshEntries(SpecialThanksFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadEntries();
    }

    @Override
    public final void onUserVisible() {
        // With lazy loading on, setup is skipped until the view is both initialized and visible to
        // the user.
        if (lazyLoadEnabled && (!initialized || !userVisible)) return;

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting delays the first refresh until the layout has been attached, so the spinner can
        // appear.
        mSwipeRefreshLayout.post(() -> refreshEntries(this));
        mSwipeRefreshLayout.setOnRefreshListener(new SpecialThanksCallback(this, 0));


        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // ThanksAdapter is wrapped so that a footer can be added; the load-more footer starts
        // hidden.
        loadMoreAdapter = new HeaderFooterAdapter(new ThanksAdapter(mRecyclerView, entries));
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        loadMoreAdapter.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);


        scrollListener = new LoadMoreScrollListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Cleared so that, with lazy loading on, later calls return at the gate until loadData
        // sets the flag again.
        initialized = false;
    }

    public final void loadEntries() {
        String thanksText = this.thanksText;
        List<SpecialThanksEntity> specialThanksEntities = null;
        if (!TextUtils.isEmpty(thanksText)) {
            // Splits at every comma, e.g. "a,b,a" gives three names that merge into a with 2 and b
            // with 1.
            String[] names = thanksText.split(",");
            List<SpecialThanksEntity> entities = new ArrayList<>();

            // Entries with the same name are merged and counted in their score.
            for (int i = 0; i < names.length; i++) {
                SpecialThanksEntity entry = new SpecialThanksEntity(names[i], 1);
                // indexOf finds an earlier entry with the same name, because equals compares names
                // only.
                int pos = entities.indexOf(entry);
                if (pos >= 0) {
                    // The score counts how many times the name occurs.
                    entities.get(pos).score++;
                }
                else entities.add(entry);
            }

            Collections.sort(entities, new com.ixlerio.app.module.entry.ThanksComparator());
            specialThanksEntities = entities;
        }

        // Emits null when thanksText is empty. The list is built on the calling thread before
        // just(), and delivery happens on the main thread. The first callback receives the list
        // and the second receives errors. bindToLifecycle ends the subscription with the
        // fragment's lifecycle.
        Observable.just(specialThanksEntities)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpecialThanksCallback(this, 1), new SpecialThanksCallback(this, 2));
    }

    @Override
    public final void loadData() {
        mToolbar.setTitle(getString(R.string.item_special_tanks));
        mToolbar.setNavigationIcon(R.drawable.action_button_back_pressed_light);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this, 7));
        // Set before onUserVisible so that the lazy gate can pass on this call.
        initialized = true;
        ll_bottom_button.setOnClickListener(new BottomButtonClickListener(this));
        onUserVisible();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_special_thanks;
    }



    /**
     * Identity is by name only: equals and hashCode ignore score, which is what lets loadEntries
     * merge duplicates while counting.
     */
    public static final class SpecialThanksEntity {
        public final String name;
        public int score;

        @NonNull
        @Override
        public String toString() {
            return "SpecicalThanksEntity{" +
                    "name='" + name + '\'' +
                    ", score=" + score +
                    '}';
        }

        public SpecialThanksEntity(String name, int score) {
            this.name = name;
            this.score = score;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            SpecialThanksEntity entity = ((SpecialThanksEntity) other);
            return name.equals(entity.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }

    /**
     * Binds each entry's name and score into rows inflated from item_special_thanks.
     */
    public final class ThanksAdapter extends ItemClickAdapter {
        public final List<SpecialThanksEntity> entries;

        public ThanksAdapter(RecyclerView recyclerView, List<SpecialThanksEntity> entries) {
            super(recyclerView);
            this.entries = entries;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Keeps the parent's context in the base class field before inflating.
            context = parent.getContext();
            return new ThanksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_thanks, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is delegated to attachItemListeners; the cast requires every holder to be an
            // ItemHolder.
            attachItemListeners(position, (ItemHolder) holder);
        }


        @Override
        public int getItemCount() {
            return entries.size();
        }



        @Override
        public void attachItemListeners(int position, ItemHolder holder) {
            // Only ThanksViewHolder rows get text; the base wiring runs for every holder.
            if (holder instanceof ThanksViewHolder) {
                ThanksViewHolder viewHolder = (ThanksViewHolder) holder;
                SpecialThanksEntity entity = entries.get(position);
                viewHolder.nameView.setText(entity.name);
                // The count is shown as decimal text, e.g. 2 becomes "2".
                String score = entity.score+"";
                viewHolder.scoreView.setText(score);
            }
            super.attachItemListeners(position, holder);
        }

        public final class ThanksViewHolder extends ItemHolder {
            public final TextView nameView;
            public final TextView scoreView;

            public ThanksViewHolder(View itemView) {
                super(itemView);
                nameView = findViewById(R.id.tv_name);
                scoreView = findViewById(R.id.tv_score);
            }
        }
    }


}
