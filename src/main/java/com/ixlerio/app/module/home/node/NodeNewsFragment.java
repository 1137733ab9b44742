/*
 * Shows one news item from a node: title, author and age, an image carousel, and actions to like,
 * edit and delete it. loadData reads NodeMetaEntity and NodeNewsBean from the arguments and, only
 * when both exist, fills the header texts and calls onUserVisible, which sets up the carousel and
 * fetches the item by its id. Like, delete and the liked check require a nonzero uid and a
 * non-empty sid from the metadata; results return on the main thread to NodeNewsSubscriber or
 * NewsFavoriteAction, each given this fragment and a selector number. onResume applies an edit
 * left in GlobalState to the shown item.
 */
package com.ixlerio.app.module.home.node;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.BaseFragment;
import app.carousel.CarouselAdapter;
import app.carousel.CarouselItem;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.widget.ImageOverlayView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.CarouselSnapHelper;
import com.google.android.material.carousel.HeroCarouselStrategy;
import com.stfalcon.imageviewer.StfalconImageViewer;
import app.net.ApiClientFactory;
import app.state.GlobalState;
import app.touch.NewsFavoriteAction;
import app.util.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeNewsFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.carousel_recycler)
    RecyclerView carousel_recycler;
    @BindView(R.id.tv_result)
    TextView tv_result;

    public CarouselAdapter newsAdapter;
    public NodeMetaEntity nodeMeta;
    public NodeNewsBean newsItem;
    public String nodeKey;
    public String newsId;
    /**
     * Rebuilt in onResume from the item's images, in the same order as the carousel items.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    public StfalconImageViewer<String> imageViewer = null;
    public ImageOverlayView imageOverlay = null;
    public boolean liking = false;
    /**
     * Set before the like request is sent, so further taps on the like action do nothing; nothing
     * here sets it back.
     */
    public boolean liked = false;
    /**
     * Stays true once a confirmed delete is sent; nothing here sets it back.
     */
    public boolean deleting = false;

    public static final int REQUEST_NONE = 0;

    public NodeNewsFragment() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_node_news;
    }

    @Override
    public final void loadData() {
        setHasOptionsMenu(true);
        // The four texts are cleared first, so they stay empty if the arguments lack either
        // object.
        this.tv_title.setText("");
        this.tv_content.setText("");
        this.tv_author.setText("");
        this.tv_time.setText("");

        Bundle args = this.getArguments();
        if (args != null) {
            Serializable metaValue = args.getSerializable("extra_node_meta_bean");
            Serializable newsValue = args.getSerializable("extra_node_news_bean");
            if (metaValue instanceof NodeMetaEntity) {
                this.nodeMeta = (NodeMetaEntity) metaValue;
            }
            if (newsValue instanceof NodeNewsBean) {
                this.newsItem = (NodeNewsBean) newsValue;
            }
            if (this.nodeMeta != null && this.newsItem != null) {
                this.nodeKey = this.nodeMeta.getRootUrl();
                // newsId is taken from the metadata's getVer(), not from the news item; the item's
                // own id is sent separately to fetchNews.
                this.newsId = this.nodeMeta.getVer();
                this.tv_title.setText(this.newsItem.title);
                this.tv_author.setText(this.newsItem.nickname);
                this.tv_time.setText(DateUtil.timeAgo(this.newsItem.timestamp));
                clearResultView();
                this.initialized = true;
                this.onUserVisible();
            }
        }
    }

    @Override
    public final void onUserVisible() {
        // setup recycler view things.
        CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(new HeroCarouselStrategy());
        this.carousel_recycler.setLayoutManager(carouselLayoutManager);
        this.carousel_recycler.setNestedScrollingEnabled(false);
        // The adapter is given NodeNewsSubscriber with selector 0; the snap helper is attached
        // before the adapter is set.
        this.newsAdapter = new CarouselAdapter(this.carousel_recycler, R.layout.item_carousel, new NodeNewsSubscriber(this, 0));
        CarouselSnapHelper snapHelper = new CarouselSnapHelper(false);
        snapHelper.attachToRecyclerView(this.carousel_recycler);
        this.carousel_recycler.setAdapter(this.newsAdapter);


        clearResultView();
        // fetchNews runs on the io scheduler; selector 2 receives the result and selector 3 any
        // error, both on the main thread.
        ApiClientFactory.createServiceForUrl(this.nodeKey)
            .fetchNews(newsId, newsItem.id)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NodeNewsSubscriber(this, 2), new NodeNewsSubscriber(this, 3));
        // Reset here, so initialized is true only during the call made from loadData.
        this.initialized = false;
    }

    public final void clearResultView() {
        tv_result.setVisibility(View.GONE);
        tv_result.setText("");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_node_news, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.id_action_edit);
        // Edit and delete are shown only when the metadata reports admin rights; the like action
        // starts hidden on every menu preparation.
        editItem.setVisible(this.nodeMeta.isAdmin());
        MenuItem deleteItem = menu.findItem(R.id.id_action_del);
        deleteItem.setVisible(this.nodeMeta.isAdmin());
        // check favorite icon.
        MenuItem likeItem = menu.findItem(R.id.id_action_like);
        likeItem.setVisible(false);
        clearResultView();
        String sid = "";
        int uid = 0;
        if (this.nodeMeta != null) {
            sid = this.nodeMeta.getSid();
            uid = this.nodeMeta.getUid();
        }
        // isLiked is asked only with a nonzero uid and a non-empty sid; NewsFavoriteAction with
        // selector 1 receives the answer and is given likeItem.
        if (uid != 0 && !TextUtils.isEmpty(sid)) {
            ApiClientFactory.createServiceForUrl(this.nodeKey)
                .isLiked(this.nodeMeta.getVer(), uid, sid, this.newsItem.id)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsFavoriteAction(this, likeItem, 1),
                        Throwable::printStackTrace);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_action_like:
                if (!this.liked) {
                    this.clearResultView();
                    String sid = "";
                    int uid = 0;
                    if (this.nodeMeta != null) {
                        sid = this.nodeMeta.getSid();
                        uid = this.nodeMeta.getUid();
                    }
                    // Without credentials the tap does nothing but clear the result text.
                    if (uid != 0 && !TextUtils.isEmpty(sid)) {
                        this.liked = true;
                        // The icon changes at once, before the server answers; NewsFavoriteAction
                        // with selector 0 receives the result with the menu item, and
                        // NodeNewsSubscriber with selector 1 any error.
                        item.setIcon(R.drawable.ic_pulse_line);
                        ApiClientFactory.createServiceForUrl(this.nodeKey)
                            .likeNews(this.nodeMeta.getVer(), uid, sid, this.newsItem.id)
                            .compose(this.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NewsFavoriteAction(this, item, 0),
                                    new NodeNewsSubscriber(this, 1));
                    }
                }
                return true;
            case R.id.id_action_edit:
                // Opens AddNodeNewsActivity with the current item, unlike the list screen's add
                // action, which passes null.
                AddNodeNewsActivity.start(requireActivity(), this.nodeMeta, this.newsItem);
                return true;
            case R.id.id_action_del:
                // deleting is checked when the dialog opens and again on confirm. It is set inside
                // the positive handler, so only the first confirmed dialog sends a delete.
                if (!this.deleting) {
                    // The dialog is themed with the platform's default dialog style through a
                    // ContextThemeWrapper.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            new ContextThemeWrapper(requireContext(), android.R.style.Theme_DeviceDefault_Dialog)
                    );
                    alertDialogBuilder.setTitle(R.string.notice_title)
                        .setMessage(R.string.remove_node_news_msg)
                        .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (deleting) {
                                    return;
                                }
                                clearResultView();
                                int uid = 0;
                                String sid = "";
                                if (nodeMeta != null) {
                                    sid = nodeMeta.getSid();
                                    uid = nodeMeta.getUid();
                                }
                                // Without credentials no request is sent and deleting stays false,
                                // so the user can try again; the sid_cannot_be_empty message is
                                // shown in tv_result.
                                if (uid != 0 && !TextUtils.isEmpty(sid)) {
                                    // remove news
                                    deleting = true;
                                    item.setIcon(R.drawable.ic_pulse_line);
                                    // The delete result goes to NewsFavoriteAction with selector 2
                                    // and errors to NodeNewsSubscriber with selector 4, both on
                                    // the main thread.
                                    ApiClientFactory.createServiceForUrl(nodeKey)
                                        .deleteNews(nodeMeta.getVer(), uid, sid, newsItem.id)
                                        .compose(bindToLifecycle())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NewsFavoriteAction(NodeNewsFragment.this, item, 2),
                                                new NodeNewsSubscriber(NodeNewsFragment.this, 4));
                                } else {
                                    String valueMsg = getString(R.string.sid_cannot_be_empty);
                                    tv_result.setVisibility(View.VISIBLE);
                                    tv_result.setText(valueMsg);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                }
                // break leads to the shared return true below, so the delete action is consumed
                // whether or not a dialog opened.
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only an edit flagged by pendingSync is applied; the fields are copied into the existing
        // newsItem object rather than replacing it. GlobalState is left unchanged here, and
        // NodeListFragment.onResume is where nodeEntity and pendingSync are cleared.
        if (GlobalState.nodeEntity != null && GlobalState.pendingSync) {
            this.newsItem.title = GlobalState.nodeEntity.title;
            this.newsItem.content = GlobalState.nodeEntity.content;
            this.newsItem.timestamp = GlobalState.nodeEntity.timestamp;
            this.newsItem.cover = GlobalState.nodeEntity.cover;
            this.newsItem.images = GlobalState.nodeEntity.images;
            this.tv_title.setText(this.newsItem.title);
            this.tv_content.setText(this.newsItem.content);
            this.tv_time.setText(DateUtil.timeAgo(this.newsItem.timestamp));
            // Example: two image urls give two imageUrls entries and two CarouselItems in the same
            // order; null images give an empty list, so the carousel is handed no items.
            String[] imageArr = this.newsItem.images;
            this.imageUrls.clear();
            List<CarouselItem> items = null;
            if (imageArr != null) {
                items = new ArrayList<>();
                for(String image : this.newsItem.images){
                    this.imageUrls.add(image);
                    items.add(new CarouselItem(image, ""));
                }
            } else {
                items = new ArrayList<>();
            }
            this.newsAdapter.submitList(items);
        }
    }
}
