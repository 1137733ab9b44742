/*
 * Shows the games stored in the local ObjectBox box as a paged, filterable grid inside a
 * NestedScrollView, and keeps that list in step with games changed on other screens. loadData
 * wires the views and the box, then onUserVisible counts the games, builds the RecyclerView with
 * setupRecyclerView and starts loadPageAsync, which runs queryGames on an io thread and hands the
 * page to LocalGameListCallback on the main thread. Scrolling near the bottom raises currentPage
 * and loads the next page, using the pageSize that setupRecyclerView derived from the column
 * count. onResume reads GlobalState to apply a pending added, launched or moved game, and rebuilds
 * the list after layout or icon settings change. The static helpers show the delete and restore
 * dialogs and delete one game, keeping the games list, the counters and the adapter in step.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameEntity_;
import com.ixlerio.app.widget.CustomEmptyView;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.game.LocalGameAdapter;
import app.base.BaseFragment;
import app.dialogs.CloseDialogListener2;
import app.dialogs.DismissDialogListener;
import app.dialogs.ExtractDismissListener;
import app.dialogs.GameItemConfirmListener;
import app.dialogs.HomeLocalGameOptionListener;
import app.dialogs.HomeLocalGameSearchWatcher;
import app.dialogs.LoadLocalGamesTask;
import app.dialogs.LocalGameFilePickerListener;
import app.dialogs.GameListRestorePermissions;
import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.util.IconTypefaceCache;
import app.util.ImageViewerSupport;
import app.util.LoginPrefs;
import app.util.ResourceUtils;
import app.util.WebViewVersion;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class HomeLocalGameFragment extends BaseFragment {

    public static final int DEFAULT_ZERO = 0;

    public Context context;
    /**
     * totalCount is the number of stored games; filteredCount is the number matching filterText,
     * which queryGames rewrites on each query.
     */
    public long totalCount = DEFAULT_ZERO, filteredCount = DEFAULT_ZERO;
    /**
     * These preference values are read once when the fragment is constructed; onResume later
     * replaces them from GlobalState.
     */
    public int displayMode = LoginPrefs.getInt("DISPLAY_MODE", 1);

    /**
     * Every adapter built by setupRecyclerView shares this one list, so each edit here must be
     * followed by a notify call on the current adapter.
     */
    public final ArrayList<LocalGameEntity> games = new ArrayList<>();
    public Box<LocalGameEntity> localGameBox;
    public LocalGameAdapter adapter;
    public JSONArray pendingJson = null;
    /**
     * Set each time showDeleteDialog inflates its view, so it holds the checkbox of the most
     * recent delete dialog.
     */
    public CheckBox delFilesCheckBox;

    /**
     * setupRecyclerView maps 1 to the card item layout, 2 to the cover layout and any other value
     * to the plain layout.
     */
    public int listType = LoginPrefs.getInt("LIST_TYPE", 2);
    // The type of cover art selected by default
    public int iconType = LoginPrefs.getInt("ICON_TYPE", 1);
    // Corner radius of the cover art selected by default
    public int iconCorner = LoginPrefs.getInt("ICON_CORNER", 10);

    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.tv_clear_filter)
    TextView tv_clear_filter;
    @BindView(R.id.tv_ellipsis)
    TextView tv_ellipsis;
    @BindView(R.id.tv_counter)
    TextView tv_counter;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;

    /**
     * An empty string or the text "null" means no filter in queryGames.
     */
    public String filterText = "";

    /**
     * currentPage is 1-based; pageSize starts at 12 but setupRecyclerView recomputes it as
     * pageRows times the column count.
     */
    public int currentPage = 1, pageSize = 12;
    public final int pageRows = 12;

    // 当前的 ItemDecoration，重建列表时先移除旧的再添加新的
    public ItemSpacingDecoration itemDecoration = null;

    @Override
    @LayoutRes
    public final int getLayoutId() {
        return R.layout.fragment_home_game_local;
    }

    @Override
    public final void loadData() {
        // The captured context is used later by applyPendingGame and onClick.
        context = getContext();

        tv_counter.setText("");
        tv_ellipsis.setTypeface(IconTypefaceCache.getIconTypeface(IxleRioApplication.instance));
        tv_clear_filter.setTypeface(IconTypefaceCache.getIconTypeface(IxleRioApplication.instance));

        tv_clear_filter.setOnClickListener(new ClearFilterListener(this));
        et_filter.addTextChangedListener(new HomeLocalGameSearchWatcher(this));

        // countGames, queryGames and deleteGame all use this box, so they need loadData to have
        // run first.
        localGameBox = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);

        // onUserVisible loads only when initialized and userVisible are both true, then clears
        // initialized, so the full first load happens once per loadData.
        initialized = true;
        onUserVisible();
    }

    /**
     * Applies the game that was added, launched or installed elsewhere to the list.
     */
    private void applyPendingGame() {
        if (GlobalState.localGame != null) {
            // A launched game already in the list is replaced in place by id and redrawn; if no id
            // matches, the list is left as is but the flag is still cleared.
            if (GlobalState.launched) {
                for (int i = 0, len = games.size(); i < len; i++) {
                    if (games.get(i).getId() == GlobalState.localGame.getId()) {
                        games.set(i, GlobalState.localGame);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                GlobalState.launched = false;
            } else {
                // Moving removes the entry with the same id and reinserts the new object at
                // position 0, leaving the counters unchanged; if no id matches, nothing moves.
                if (GlobalState.moveLocalGameToTop) {
                    // Move the game to the top of the list
                    for (int i = 0, len = games.size(); i < len; i++) {
                        if (games.get(i).getId() == GlobalState.localGame.getId()) {
                            games.remove(i);
                            games.add(0, GlobalState.localGame);
                            adapter.notifyItemMoved(i, 0);
                            nested_scroll_view.smoothScrollTo(0, 0);
                            break;
                        }
                    }
                    GlobalState.moveLocalGameToTop = false;
                } else {
                    // A new game goes to the top; if it is now the only item, the empty view is
                    // swapped for the list and the whole adapter is refreshed, otherwise one
                    // insert is notified and the view scrolls up.
                    games.add(0, GlobalState.localGame);
                    if (games.size() == 1) {
                        mCustomEmptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemInserted(0);
                        nested_scroll_view.smoothScrollTo(0, 0);
                    }
                    // Both counters grow by one without checking the game against filterText.
                    totalCount++;
                    filteredCount++;
                    updateCounter(totalCount, filteredCount);
                }
                // Reached only for moved and newly added games; only id, type, engine and name are
                // copied, and this copy is what SaveLocalGameThread reports.
                LocalGameEntity _host = new LocalGameEntity();
                _host.setId(GlobalState.localGame.getId());
                _host.setGameType(GlobalState.localGame.getGameType());
                _host.setGameEngine(GlobalState.localGame.getGameEngine());
                _host.setGameName(GlobalState.localGame.getGameName());

                String chromeMajor = "" + WebViewVersion.getChromeMajor(context);
                new SaveLocalGameThread(_host, this, chromeMajor).start();
            }

            // Cleared in all three cases so the next onResume doesn't apply the same game twice.
            GlobalState.localGame = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pending game is applied before any settings rebuild, so a rebuild afterwards already
        // sees it in games.
        applyPendingGame();

        // Each new value uses -1 for no change; it is taken only when it differs from the current
        // value, and only then is its GlobalState field reset to -1.
        if (GlobalState.uiSettingsChanged) {
            boolean globalChanged = false;
            boolean purgeCache = false;

            int newListType = GlobalState.newListType;
            int newDisplayMode = GlobalState.newDisplayMode;
            int newIconType = GlobalState.newIconType;
            int newIconCorner = GlobalState.newIconCorner;

            if (newListType != -1 && newListType != listType) {
                listType = newListType;
                globalChanged = purgeCache = true;
                GlobalState.newListType = -1;
            }

            if (newDisplayMode != -1 && newDisplayMode != displayMode) {
                displayMode = newDisplayMode;
                globalChanged = true;
                GlobalState.newDisplayMode = -1;
            }

            if (newIconType != -1 && newIconType != iconType) {
                iconType = newIconType;
                globalChanged = true;
                GlobalState.newIconType = -1;
            }

            if (newIconCorner != -1 && newIconCorner != iconCorner) {
                iconCorner = newIconCorner;
                globalChanged = true;
                ResourceUtils.dp2px(newIconCorner);
                GlobalState.newIconCorner = -1;
            }

            // A list-type change needs new columns, layout and image options, and the other changes
            // need new image options, so the list is rebuilt.
            if (purgeCache || globalChanged) {
                setupRecyclerView();
            }
            // Cleared even when no value differed, so unchanged values cause no rebuild.
            GlobalState.uiSettingsChanged = false;
        }
    }

    @Override
    public final void onUserVisible() {
        if (initialized && userVisible) {
            // Counts on the calling thread; filteredCount starts equal to the total until
            // queryGames narrows it.
            totalCount = countGames();
            filteredCount = totalCount;
            updateCounter(totalCount, filteredCount);
            setupRecyclerView();
            loadPageAsync();
            initialized = false;
        }
    }

    /**
     * Counts all local games.
     */
    public final long countGames() {
        // Returns 0 when the query fails, after printing the exception.
        long count = 0L;
        try {
            Query<LocalGameEntity> q1 = localGameBox.query().build();
            try {
                count = q1.count();
            } finally {
                if (q1 != null)
                    q1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 查询当前页，在 io 线程订阅，主线程更新 UI
     */
    public final void loadPageAsync() {
        // defer makes queryGames run at subscription time on the io scheduler;
        // Observable.just(queryGames()) alone would read the database on the calling thread. The
        // page reaches LocalGameListCallback on the main thread, and errors are only printed.
        Observable.defer(() -> Observable.just(queryGames()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LocalGameListCallback(this, 3),
                        Throwable::printStackTrace
                );
    }

    /**
     * 按过滤条件查询当前页的游戏
     */
    public final List<LocalGameEntity> queryGames() {
        List<LocalGameEntity> result = new ArrayList<>();
        // Example: on page 3 with pageSize 36 the offset is 72, so find(72, 36) returns rows 73 to
        // 108 in newest-first order.
        int offset = (currentPage - 1) * pageSize;
        try {
            // The literal text "null" counts as no filter. Otherwise a game matches when its name,
            // original name, engine version or author contains the text, ignoring case. Newest
            // timestamp comes first.
            if (!TextUtils.isEmpty(filterText) && !"null".equalsIgnoreCase(filterText)) {
                Query<LocalGameEntity> q2 = localGameBox.query(
                                LocalGameEntity_.gameName
                                        .contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .or(LocalGameEntity_.gameOriginName
                                                .contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                                        .or(LocalGameEntity_.gameEngineVersionName
                                                .contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                                        .or(LocalGameEntity_.gameAuthor
                                                .contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                        )
                        .order(LocalGameEntity_.timestamp, QueryBuilder.DESCENDING)
                        .build();
                try {
                    // Written on the io thread as a side effect, and counts every match, not only
                    // this page.
                    filteredCount = q2.count();
                    result = q2.find(offset, pageSize);
                } finally {
                    if (q2 != null) q2.close();
                }
            } else {
                Query<LocalGameEntity> q2 = localGameBox.query()
                        .order(LocalGameEntity_.timestamp, QueryBuilder.DESCENDING)
                        .build();
                try {
                    filteredCount = q2.count();
                    result = q2.find(offset, pageSize);
                } finally {
                    if (q2 != null) q2.close();
                }
            }
        } catch (Exception e) {
            // Any failure is printed and the list built so far is returned, which stays empty
            // unless find already returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 只刷新RecyclerView，不重建布局管理器和decoration
     */
    public final void refreshPageAsync() {
        // Same chain as loadPageAsync; only the callback is created with 0 instead of 3.
        Observable.defer(() -> Observable.just(queryGames()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LocalGameListCallback(this, 0),
                        Throwable::printStackTrace
                );
    }

    /**
     * Shows the total count, or "total / filtered" when they differ.
     *
     * @param total  long
     * @param filter long
     */
    public final void updateCounter(long total, long filter) {
        // Example: total 40 and filter 40 show "40"; total 40 and filter 7 pass both numbers to
        // the enabled_patches_quantity format; total 0 shows nothing whatever the filter is.
        if (total > 0L && total == filter) {
            tv_counter.setText("" + total);
        } else if (total > 0L) {
            tv_counter.setText(getString(R.string.enabled_patches_quantity,
                    total, filter));
        } else {
            tv_counter.setText("");
        }
    }


    /**
     * 初始化RecyclerView配置
     */
    public final void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        int currentOrientation = ImageViewerSupport.getScreenOrientation(requireActivity());
        // Starts at 3 columns, doubled to 6 when the orientation value is 0 or 8; list type 1 then
        // uses 4 or 2 and type 2 uses 2 or 1, the larger number again for orientation 0 or 8.
        int spanCount = 3;
        if (currentOrientation == 0 || currentOrientation == 8) {
            spanCount *= 2;
        }

        if (listType == 1) {
            if (currentOrientation == 0 || currentOrientation == 8) {
                spanCount = 4;
            } else {
                spanCount = 2;
            }
        } else if (listType == 2) {
            if (currentOrientation == 0 || currentOrientation == 8) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
        }
        // 每页条数按列数放大
        pageSize = pageRows * spanCount;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        // The old decoration is removed before the new one is added, so repeated rebuilds don't
        // stack offsets.
        if (mRecyclerView.getItemDecorationCount() > 0)
            mRecyclerView.removeItemDecoration(itemDecoration);
        int spacing = ResourceUtils.dp2px(10f);
        // Start index of the last row, from the games held now: 10 games in 3 columns gives
        // (ceil(10/3) − 1) × 3 = 9. With no games it is −3, so every item gets bottom spacing;
        // items loaded later don't change it until the next rebuild.
        int lastItemIndex = ((int) Math.ceil((double) games.size() / spanCount) - 1) * spanCount;
        itemDecoration = new ItemSpacingDecoration(spanCount, spacing, lastItemIndex);
        mRecyclerView.addItemDecoration(itemDecoration);
        // A fresh adapter is built on each rebuild, but it wraps the same games list, so loaded
        // pages stay in place.
        adapter = new LocalGameAdapter(mRecyclerView, games);
        adapter.mode = listType;
        // iconCorner is in dp and is converted to pixels for RoundedCorners.
        int cornerRadius = ResourceUtils.dp2px(iconCorner);
        if (listType == 1) {
            adapter.layoutId = com.ixlerio.app.R.layout.item_home_game_local_card;
        } else if (listType == 2) {
            adapter.layoutId = com.ixlerio.app.R.layout.item_home_game_local_cover;
        } else {
            adapter.layoutId = com.ixlerio.app.R.layout.item_home_game_local;
        }
        // Icon type 1 prepares a rounded-corner transform, 2 a circle crop, any other value no
        // transformation; centerCrop3 is read only in the plain-layout branch, so card and cover
        // layouts never apply the circle crop.
        RoundedCorners transform = null;
        RequestOptions centerCrop3 = null;
        if (iconType == 1) {
            transform = new RoundedCorners(cornerRadius);
        } else if (iconType == 2) {
            centerCrop3 = RequestOptions.bitmapTransform(new CircleCrop());
        } else {
            centerCrop3 = RequestOptions.noTransformation();
        }
        // sizeMultiplier 是相对于 ImageView 尺寸的比例，0.5表示加载目标尺寸一半大小的图片（而非半边长）
        RequestOptions options;
        // Card and cover layouts load images at half the target size with full disk caching;
        // displayMode 0 crops to the centre before rounding, and the order in the Transformation
        // array makes the rounding apply to the cropped image.
        if (listType == 1 || listType == 2) {
            if (iconType == 1) {
                if (displayMode == 0) {
                    // displayMode==0（固定格局）：使用 CENTER_CROP 裁剪填满
                    options = (RequestOptions) (new RequestOptions())
                            .sizeMultiplier(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    options = (RequestOptions) options.transform(new Transformation[]{
                            new CenterCrop(), transform});
                } else {
                    options = (RequestOptions) (new RequestOptions())
                            .sizeMultiplier(0.5f);
                    options = (RequestOptions) options
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(transform);
                }
            } else {
                if (displayMode == 0) {
                    // displayMode==0（固定格局）：使用 centerCrop 裁剪填满固定格局
                    options = (RequestOptions) (new RequestOptions())
                            .sizeMultiplier(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    options = (RequestOptions) options.centerCrop();
                } else {
                    options = (RequestOptions) (new RequestOptions())
                            .sizeMultiplier(0.5f);
                    options = (RequestOptions) options
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        } else {
            // The plain layout loads full-size images: icon types other than 1 apply the prepared
            // circle or no-transform options, and type 1 applies only the rounded corners.
            if (iconType != 1) {
                options = (RequestOptions) new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(centerCrop3);
            } else {
                RequestOptions options2 = new RequestOptions();
                options2 = (RequestOptions) options2.diskCacheStrategy(DiskCacheStrategy.ALL);
                options = options2.transform(transform); //变换图像
            }
        }
        adapter.requestOptions = (RequestOptions) options;
        mRecyclerView.setAdapter(adapter);
        // Long click and click get separate LocalGameListCallback instances, created with 1 and 2.
        adapter.longClickListener = new LocalGameListCallback(this, 1);
        adapter.clickListener = new LocalGameListCallback(this, 2);

        // threshold：剩余距离小于两屏高度时加载下一页
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int threshold = v.getMeasuredHeight() * 2;
                int totalContentHeight = v.getChildAt(0).getMeasuredHeight();
                // Example: viewport 800 px and content 5000 px pass this check once scrollY
                // reaches 3400.
                if (scrollY >= totalContentHeight - threshold) {
                    // Integer division caps the pages: 50 games with pageSize 12 give 50 / 12 = 4,
                    // so no page past 5 is requested; the second test skips loading while the list
                    // already holds more than pageSize × currentPage items.
                    if (currentPage <= totalCount / pageSize && games.size() <= pageSize * currentPage) {
                        currentPage++;
                        loadPageAsync();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_ellipsis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ellipsis:
                String[] items = ResourceUtils.getStringArray(context, com.ixlerio.app.R.array.local_game_list_operation);
                ArrayList<String> _items = new ArrayList<>();
                // With no games only the second menu entry is offered, so position 0 passed to
                // HomeLocalGameOptionListener then stands for items[1] of the full array.
                if (totalCount > 0L) {
                    for (String item : items) {
                        _items.add(item);
                    }
                } else {
                    _items.add(items[1]);
                }
                items = _items.toArray(new String[_items.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                builder.setItems(items, new HomeLocalGameOptionListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new ExtractDismissListener());
                builder.show();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 7 is the storage request of the list restore (LocalGameFilePickerListener).
        GameListRestorePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public static void showDeleteDialog(HomeLocalGameFragment fragment, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(fragment.getString(R.string.del_local_game_title));
        LayoutInflater _factory = LayoutInflater.from(fragment.getContext());
        View view = _factory.inflate(com.ixlerio.app.R.layout.alertdialog_del_local_game, null);
        // The checkbox is stored on the fragment but hidden, so this dialog never lets the user
        // tick it; the confirm listener receives the position to delete.
        fragment.delFilesCheckBox = view.findViewById(com.ixlerio.app.R.id.cb_del_local_game_files);
        fragment.delFilesCheckBox.setVisibility(View.GONE);
        builder.setView(view);
        builder.setPositiveButton(fragment.getString(com.ixlerio.app.R.string.ok), new GameItemConfirmListener(fragment, position));
        builder.setNegativeButton(fragment.getString(com.ixlerio.app.R.string.cancel), new CloseDialogListener2());
        builder.show();
    }

    public final void refreshList() {
        adapter.notifyDataSetChanged();
        // Shows the number of loaded items, not totalCount or the filtered count that
        // updateCounter uses.
        tv_counter.setText("" + games.size());
    }

    public static void deleteGame(HomeLocalGameFragment fragment, int position) {
        ArrayList<LocalGameEntity> games = fragment.games;
        // position must index games at call time; an out-of-range value throws before anything is
        // removed from the box.
        LocalGameEntity entity = games.get(position);
        long id = entity.getId();
        // The entity leaves the box before the list, so a later query won't return it again.
        fragment.localGameBox.remove(entity);
        games.remove(position);
        // When the last loaded item goes, the empty view replaces the list; otherwise one removal
        // is notified.
        if (games.isEmpty()) {
            fragment.adapter.notifyDataSetChanged();
            fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
            fragment.mRecyclerView.setVisibility(View.GONE);
            fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.local_game_list_empty));
        } else {
            fragment.adapter.notifyItemRemoved(position);
        }
        // Both counters drop by one and the label is redrawn from them.
        fragment.totalCount--;
        fragment.filteredCount--;
        fragment.updateCounter(fragment.totalCount, fragment.filteredCount);
        // The removed id is then handed to LoadLocalGamesTask on a new thread.
        new Thread(new LoadLocalGamesTask(fragment, id)).start();
    }

    public static void showRestoreDialog(HomeLocalGameFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(com.ixlerio.app.R.string.restore_local_game_list_title);
        builder.setMessage(fragment.getString(com.ixlerio.app.R.string.restore_local_game_list_msg, fragment.getString(com.ixlerio.app.R.string.restore)));
        builder.setPositiveButton(com.ixlerio.app.R.string.restore, new LocalGameFilePickerListener(fragment));
        builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissDialogListener());
        builder.show();
    }
}
