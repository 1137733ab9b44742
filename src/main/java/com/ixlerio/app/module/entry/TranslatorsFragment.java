/*
 * Shows which translators worked on each language, built from a fixed string, in a pull-to-refresh
 * list with a footer and endless scrolling. loadData sets up the toolbar, bottom button and locale
 * text, marks the fragment initialized and calls onUserVisible. When lazy loading lets it through,
 * onUserVisible wires the list, adapter and scroll listener and posts a first loadEntries.
 * loadEntries parses the string into TranslatorsEntity records, with names ranked by how often
 * they repeat, and emits them through RxJava to TranslatorsCallback, which fills entries.
 * TranslatorsCallback.onRefresh clears the shared lists and paging fields before loading again.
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

import butterknife.BindView;

import app.base.BaseFragment;
import app.library.recycler.HeaderFooterAdapter;
import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listener.BottomClickListener;
import listener.EndlessScrollListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 翻译者列表
 */
public class TranslatorsFragment extends BaseFragment {

    /* 是否启用懒加载 */
    public static boolean lazyLoadEnabled = true;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ll_bottom_button)
    LinearLayout ll_bottom_button;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    @BindView(R.id.tv_locale)
    TextView tv_locale;

    /**
     * Created in onUserVisible. TranslatorsCallback.onRefresh resets its loading, previousTotal
     * and currentPage fields.
     */
    public EndlessScrollListener scrollListener;

    /**
     * These three lists are cleared on refresh together with entries. Nothing in this class adds
     * to them.
     */
    public final ArrayList cachedEntries = new ArrayList<>();
    public final ArrayList cachedNames = new ArrayList<>();
    public final ArrayList cachedScores = new ArrayList<>();
    /**
     * The adapter reads this list directly. TranslatorsCallback appends to it after a load and
     * clears it on refresh.
     */
    public final ArrayList<TranslatorsEntity> entries = new ArrayList<>();

    public HeaderFooterAdapter loadMoreAdapter;
    public View loadMoreView;

    /**
     * One-based page counter. TranslatorsCallback reads it to work out which rows to notify, and
     * onRefresh resets it to 1.
     */
    public int pageIndex = 1;
    public final int pageSize = 10;

    /* 格式: 语言:名字,名字;语言:名字; */
    public final String translatorList = "Vietnamese (Viet Nam) (vi_VN):Jane Doe;" +
            "Vietnamese (vi):Jane Doe;" +
            "Chinese (China) (zh_CN):John Roe,Richard Miles;" +
            "Spanish (Latin America) (es_419):Mary Major;";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_translators;
    }

    @Override
    public final void loadData() {

        mToolbar.setTitle(getString(R.string.item_translators));
        mToolbar.setNavigationIcon(R.drawable.action_button_back_pressed_light);
        mToolbar.setNavigationOnClickListener(view -> {
            assert getActivity() != null;
            getActivity().finish();
        });

        // Set before onUserVisible so the lazy-load check can pass on this first call.
        initialized = true;

        ll_bottom_button.setOnClickListener(new BottomClickListener(this));

        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();
        // Shows the device's default locale as language_COUNTRY, the same form as the tags in
        // translatorList, such as zh_CN.
        tv_locale.setText(getString(R.string.your_locale, localeStr));

        onUserVisible();
    }


    @Override
    public final void onUserVisible() {
        // With lazy loading on, setup waits until the view is ready (initialized) and the fragment
        // is also user-visible.
        if (lazyLoadEnabled) {
            if (!(initialized && userVisible)) return;
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting runs the spinner and the first load on a later turn of the main thread, after
        // the setup below has finished.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            loadEntries();
        });
        // onRefresh does not read the type given here.
        mSwipeRefreshLayout.setOnRefreshListener(new TranslatorsCallback(this, 2));

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        TranslatorsAdapter mAdapter = new TranslatorsAdapter(mRecyclerView, entries);
        loadMoreAdapter = new HeaderFooterAdapter(mAdapter);
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer stays hidden until scrolling asks for more, and TranslatorsCallback hides it
        // again after each load.
        loadMoreAdapter.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        scrollListener = new EndlessScrollListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Cleared so that, with lazy loading on, a later onUserVisible does not rebuild the list
        // until loadData runs again.
        initialized = false;
    }


    public final void loadEntries() {

        String mTranslators = translatorList;

        ArrayList<TranslatorsEntity> list = null;
        if (!TextUtils.isEmpty(mTranslators)) {
            // String.split drops trailing empty strings, so the final ';' adds no empty entry, and
            // the fixed string yields four language entries.
            String[] splits = mTranslators.split(";");
            if (splits.length >= 1) {
                list = new ArrayList<>();
                for (String the_split : splits) {
                    // The language comes before ':' and the names after it. The language labels
                    // here contain no ':', so each entry splits into two parts.
                    String[] split = the_split.split(":");
                    if (split.length < 1) {
                        list = null;
                        break;
                    }
                    String language = split[0];
                    String[] names = split[1].split(",");
                    ArrayList<TranslatorsEntity.NameBean> nameBeans = new ArrayList<>();
                    for (int j = 0; j < names.length; j++) {
                        TranslatorsEntity.NameBean nameBean = new TranslatorsEntity.NameBean(names[j], 1);
                        // NameBean equality uses only the name, so a repeated name finds the
                        // earlier bean and raises its score instead of adding a row. For example,
                        // names "A,B,A" give A with score 2 and B with score 1.
                        int index = nameBeans.indexOf(nameBean);
                        if (index >= 0) {
                            nameBeans.get(index).score++;
                        } else {
                            nameBeans.add(nameBean);
                        }
                    }
                    // Sorts by highest score first. Collections.sort is stable, so names with
                    // equal scores keep their order from the string.
                    Collections.sort(nameBeans, (o1, o2) -> Integer.compare(o2.score, o1.score));
                    list.add(new TranslatorsEntity(language, nameBeans));
                }
            }
        }

        // just emits the finished list once. Because of observeOn, the callbacks that update views
        // run on the main thread. Type 0 handles the value and type 1 handles any error.
        Observable.just(list)
                .compose(TranslatorsFragment.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TranslatorsCallback(this, 0),
                        new TranslatorsCallback(this, 1));
    }

    /**
     * One language with its translators, ranked by score.
     */
    public static final class TranslatorsEntity {
        public final String language;
        public final List<NameBean> nameBeans;

        public TranslatorsEntity(String language, List<NameBean> nameBeans) {
            this.language = language;
            this.nameBeans = nameBeans;
        }

        @Override
        public final String toString() {
            return "TranslatorsEntity{" +
                    "language='" + language + '\'' +
                    ", nameBeans=" + nameBeans +
                    '}';
        }

        public static final class NameBean {
            public final String name;
            /**
             * Counts how often this name appears within one language entry. It is mutable so a
             * duplicate can raise it in place.
             */
            public int score;

            public NameBean(String name, int score) {
                this.name = name;
                this.score = score;
            }

            @NonNull
            @Override
            public final String toString() {
                return "NameBean{" +
                        "name='" + name + '\'' +
                        ", score=" + score +
                        '}';
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                NameBean nameBean = (NameBean) o;
                return name.equals(nameBean.name);
            }

            @Override
            public final int hashCode() {
                return Objects.hash(name);
            }
        }
    }

    /**
     * Holds the same list object as the fragment's entries, so rows appended by
     * TranslatorsCallback appear once the adapter is notified.
     */
    public final class TranslatorsAdapter extends ItemClickAdapter {

        public final List<TranslatorsEntity> entries;

        public TranslatorsAdapter(RecyclerView orgRecycler, List<TranslatorsEntity> entries) {
            super(orgRecycler);
            this.entries = entries;
        }

        public final class TranslatorsViewHolder extends ItemHolder {

            public final TextView namesText;
            public final TextView languageText;

            public TranslatorsViewHolder(View itemView) {
                super(itemView);
                namesText = findViewById(R.id.tv_names);
                languageText = findViewById(R.id.tv_language);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the parent's context in the inherited context field before inflating the row.
            context = parent.getContext();
            return new TranslatorsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_translators, parent, false));
        }

        @Override
        public final int getItemCount() {
            return entries.size();
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Binding is done inside attachItemListeners, so this class's text setup and the base
            // class's listener setup happen in one call.
            attachItemListeners(position, (ItemHolder) holder);
        }

        @Override
        public final void attachItemListeners(int position, ItemHolder mItemHolder) {
            if (mItemHolder instanceof TranslatorsAdapter.TranslatorsViewHolder) {
                TranslatorsViewHolder holder = (TranslatorsViewHolder) mItemHolder;
                TranslatorsEntity entity = entries.get(position);
                // Joins the names with ", " starting from the first, for example "A, B". An entry
                // needs at least one name, or get(0) throws.
                StringBuilder namesBuilder = new StringBuilder(entity.nameBeans.get(0).name);
                for (int j = 1; j < entity.nameBeans.size(); j++) {
                    namesBuilder.append(", ").append(entity.nameBeans.get(j).name);
                }

                holder.namesText.setText(namesBuilder.toString());
                holder.languageText.setText(entity.language);
            }
            // The base adapter's listener setup runs for every holder type, after this class's own
            // binding.
            super.attachItemListeners(position, mItemHolder);
        }
    }

}
