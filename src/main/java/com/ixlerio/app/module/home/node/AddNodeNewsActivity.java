/*
 * Builds the screen that creates or edits a node's news item: a title, a body and an image grid
 * whose adapter limit is nine, with images reordered by long-press drag. initData reads the node
 * metadata and the optional existing news from the launch extras, pre-fills the form in edit mode,
 * and wires up the adapter, the drag helper and the picker result launcher. onClick validates the
 * form, stops when an edit changed nothing, and posts a multipart form on an IO thread, handling
 * the reply on the main thread. The nested listeners plug cropping, compression, watermarking and
 * preview into the picture selector and UCrop; the inner ones read nodeMeta or the adapter's media
 * list from the activity.
 */
package com.ixlerio.app.module.home.node;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;
import com.ixlerio.app.R;
import app.drag.LocalMediaAdapter;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import app.net.ApiClientFactory;
import app.runtime.BoxStoreHolder;
import picker.SelectorConfig;
import com.luck.picture.lib.engine.ImageEngine;
import app.touch.AddNodeNewsCallback;
import app.touch.DefaultPreviewFragment;
import app.touch.NewsPickerResultCallback;
import app.touch.NewsSaveAction;
import app.util.BitmapUtils;
import app.util.ToastPoster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AddNodeNewsActivity extends BaseActivity {
    /**
     * Backing list given to the adapter at construction and refilled from saved state; submission
     * and preview deletion work on adapter.medias instead.
     */
    public final ArrayList<LocalMedia> mediaList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;
    @BindView(R.id.cb_select_from_cache_directory)
    CheckBox cb_select_from_cache_directory;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Existing news being edited; null means a new item, which changes the button text, the
     * toolbar title, the change check and the id sent (0).
     */
    public NodeNewsBean newsEntity;
    /**
     * Node connection data (root URL, sid, uid, endpoint and watermark settings); while it is
     * null, submission is refused.
     */
    public NodeMetaEntity nodeMeta;

    public PictureSelectorStyle styleConfig;
    public LocalMediaAdapter adapter;
    public int mimeType;
    /**
     * Self reference set first in initData and used by initStyle, getSandboxDir and the adapter.
     */
    public AddNodeNewsActivity context;
    public ImageEngine selectorEngine;
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Drag-scale handshake: canAnimate gates the scale-up in onChildDraw, isAnimating turns true
     * when that scale-up ends and gates the scale-down in clearView, and the end of the scale-down
     * sets canAnimate again.
     */
    public boolean canAnimate = true;
    public boolean isAnimating = false;

    /**
     * Used as start position 0 for the adapter range updates and as the zero swipe flag.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {
        context = this;
        // Starts with the overlay hidden and its text cleared, before any request exists.
        showLoading(false);
        BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);

        tv_result.setText("");
        tv_result.setVisibility(View.GONE);

        // Four-column vertical grid; the spacing decoration below uses the same column count, with
        // 8dp gaps and no outer edge.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops a cross-fade when one item is refreshed, such as by
        // notifyItemChanged after a drag.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        adapter = new LocalMediaAdapter(context, mediaList);
        // setMediaList compares incoming result sizes against this limit of nine.
        adapter.maxCount = 9;
        mRecyclerView.setAdapter(adapter);

        // Restores media saved under "selectorList" when the activity is recreated, replacing
        // whatever mediaList held.
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> selectList = savedInstanceState.getParcelableArrayList("selectorList");
            if (selectList != null) {
                mediaList.clear();
                mediaList.addAll(selectList);
            }
        }
        // Reads the checkbox state, so it must run after view binding.
        initStyle();
        // 单独选图
        mimeType = SelectMimeType.ofImage();
        selectorEngine = SelectorConfig.GlideImageEngine.instance;

        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is created here during setup rather than when the picker opens.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new NewsPickerResultCallback(this));

        adapter.clickListener = new HomeNodeItemHolder(this);
        adapter.longClickListener = new AddNodeNewsCallback(this);
        // Long-press dragging is switched on in the helper's callback, so attaching it is all the
        // wiring needed.
        dragHelper.attachToRecyclerView(mRecyclerView);

        // 数据处理
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is pre-filled and nodeMeta stays null, so onClick checks nodeMeta
        // again.
        if (extras != null) {
            Serializable serializableMeta = extras.getSerializable("extra_node_meta_bean");
            // instanceof also rejects null, so a missing extra leaves the field unset.
            if (serializableMeta instanceof NodeMetaEntity) {
                nodeMeta = (NodeMetaEntity) serializableMeta;
            }

            Serializable serializableNews = extras.getSerializable("extra_node_news_bean");
            if (serializableNews instanceof NodeNewsBean) {
                newsEntity = (NodeNewsBean) serializableNews;
            }

            // Missing metadata disables submit and shows the error; the early return also skips
            // the edit pre-fill, which needs the root URL to build image paths.
            if (nodeMeta == null) {
                btn_submit.setEnabled(false);
                showErrorRes(R.string.node_meta_cannot_be_empty);
                return;
            }

            if (newsEntity != null) {
                btn_submit.setText(R.string.edit);
                et_name.setText(newsEntity.title);
                et_content.setText(newsEntity.content);
                // Stored image paths are relative to the node root; prefixing rootUrl turns each
                // into a remote LocalMedia, for example the root followed by "img/1.webp".
                if (newsEntity.images != null) {
                    ArrayList<LocalMedia> medias = new ArrayList<>();
                    for (String image : newsEntity.images) {
                        medias.add(LocalMedia.generateHttpAsLocalMedia(nodeMeta.getRootUrl() + image));
                    }
                    setMediaList(medias);
                }
            }
        }
    }

    /**
     * The hidden state uses empty text, which the check further down turns into a GONE label; the
     * shown state uses the loading string.
     */
    public final void showLoading(boolean show) {
        String loadingText = show ? getString(R.string.loading) : "";
        if (show) {
            layout_loading_indicator.setVisibility(View.VISIBLE);
            loading_indicator.smoothToShow();
            loading_text.setText(loadingText);
        } else {
            layout_loading_indicator.setVisibility(View.GONE);
            loading_indicator.smoothToHide();
            loading_text.setText("");
        }
        if (TextUtils.isEmpty(loadingText)) {
            loading_text.setVisibility(View.GONE);
        } else {
            loading_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps in result with range notifications instead of a full refresh. When result.size()
     * equals maxCount, one more position than the old media count is reported removed. For
     * example, old 3 and new 9 removes positions 0-3 and then inserts 0-8, while old 3 and new 5
     * removes 0-2 and inserts 0-4.
     */
    public final void setMediaList(ArrayList<LocalMedia> result) {
        boolean apterAppendByOne = adapter.maxCount == result.size();
        int oldSize = adapter.medias.size();
        adapter.notifyItemRangeRemoved(DEFAULT_VALUE, apterAppendByOne ? oldSize + 1 : oldSize);
        adapter.medias.clear();
        adapter.medias.addAll(result);
        adapter.notifyItemRangeInserted(DEFAULT_VALUE, result.size());
    }

    /**
     * ButterKnife binds this handler to both the submit button and the cache-directory checkbox.
     */
    @OnClick({R.id.btn_submit, R.id.cb_select_from_cache_directory})
    public void onClick(View view) {
        final int viewId = view.getId();
        // Submit checks the title, then the content, then the node metadata, in that order; the
        // first failure shows its error and stops.
        if (viewId == R.id.btn_submit) {
            String title = et_name.getText().toString();
            if (TextUtils.isEmpty(title)) {
                et_name.setError(getString(R.string.cannot_be_empty));
                et_name.requestFocus();
                return;
            }

            String content = et_content.getText().toString();
            if (TextUtils.isEmpty(content)) {
                et_content.setError(getString(R.string.cannot_be_empty));
                et_content.requestFocus();
                return;
            }

            if (nodeMeta == null) {
                showErrorRes(R.string.node_meta_cannot_be_empty);
                return;
            }

            boolean isChanged = false;
            // Edit mode only: when the title, the content and the image list all equal the stored
            // news, a toast is shown and nothing is sent.
            if (newsEntity != null) {
                if (!title.equals(newsEntity.title)
                        || !content.equals(newsEntity.content)) {
                    isChanged = true;
                } else if (newsEntity.images == null) {
                    isChanged = !adapter.medias.isEmpty();
                } else {
                    String[] images = newsEntity.images;
                    ArrayList<LocalMedia> newMedia = adapter.medias;
                    if (images.length != newMedia.size()) {
                        isChanged = true;
                    } else {
                        for (int i = 0, len = images.length; i < len; i++) {
                            if (!images[i].equals(newMedia.get(i).getAvailablePath()
                                    .replace(nodeMeta.getRootUrl(), ""))) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                }
                if (!isChanged) {
                    ToastPoster.showShortToastRes(R.string.changed_nothing);
                    return;
                }
            }

            tv_result.setVisibility(View.GONE);
            tv_result.setText("");

            // Both sid and uid are required; an empty sid, or a uid of zero or less, shows an
            // error instead of posting.
            String sid = nodeMeta != null ? nodeMeta.getSid() : "";
            if (TextUtils.isEmpty(sid)) {
                showErrorRes(R.string.sid_cannot_be_empty);
                return;
            }
            int uid = nodeMeta != null ? nodeMeta.getUid() : 0;
            if (uid > 0) {
                showLoading(true);
                // A new item sends id 0; an edit sends the existing id.
                long newsId = newsEntity != null ? newsEntity.id : 0L;
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.addFormDataPart("uid", "" + uid).addFormDataPart("sid", sid)
                        .addFormDataPart("id", "" + newsId);
                // Title and content are always sent when creating, and when editing only if they
                // differ from the stored values.
                if (newsEntity == null || !title.equals(newsEntity.title)) {
                    bodyBuilder.addFormDataPart("title", title);
                }
                if (newsEntity == null || !content.equals(newsEntity.content)) {
                    bodyBuilder.addFormDataPart("content", content);
                }

                ArrayList<LocalMedia> newMedia = adapter.medias;
                // Each image becomes an "images[]" part, in the adapter's current order, so drag
                // reordering carries over.
                if (!newMedia.isEmpty()) {
                    for (int i = 0, len = newMedia.size(); i < len; i++) {
                        String availablePath = newMedia.get(i).getAvailablePath();
                        // Absolute local paths upload the file itself as image/webp, with the list
                        // index as the part's filename.
                        if (availablePath.startsWith("/")) {
                            File file = new File(newMedia.get(i).getAvailablePath());
                            // 创建RequestBody，用于封装构建RequestBody
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/webp"), file);
                            bodyBuilder.addFormDataPart("images[]", i + "", requestBody);
                        } else if (availablePath.startsWith("http://") || availablePath.startsWith("https://")) {
                            bodyBuilder.addFormDataPart("images[]",
                                    URLEncoder.encode(availablePath.replace(nodeMeta.getRootUrl(), "")),
                                    RequestBody.create(MediaType.parse("image/webp"), ""));
                        }
                    }
                }

                // The FORM type makes the request multipart/form-data.
                MultipartBody body = bodyBuilder.setType(MultipartBody.FORM).build();
                // getVer supplies the endpoint path for postNews, resolved against a client built
                // for the node's root URL.
                String url = nodeMeta.getVer();
                ApiClientFactory.createServiceForUrl(nodeMeta.getRootUrl())
                        .postNews(url, body).compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new NewsSaveAction(this, title, content, newMedia),
                                throwable -> {
                                    showLoading(false);
                                    showError("error: " + throwable.getMessage());
                                });
            } else {
                showErrorRes(R.string.uid_cannot_be_zero);
            }
        } else if (viewId == R.id.cb_select_from_cache_directory) {
            initStyle();
        }
    }

    /**
     * Launch helper: passing null news opens the add form, and an existing item opens the edit
     * form.
     */
    public static void start(FragmentActivity activity, NodeMetaEntity bean, NodeNewsBean news) {
        Intent intent = new Intent(activity, AddNodeNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_node_meta_bean", bean);
        bundle.putSerializable("extra_node_news_bean", news);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 使用 ItemTouchHelper 实现拖拽排序
     */
    public final ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        // View type 1 is left out of every drag effect in this callback. Other items are dimmed to
        // 70% as soon as their flags are queried, and clearView restores them. Dragging works in
        // all four directions; the swipe flags are zero.
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() != 1) {
                viewHolder.itemView.setAlpha(0.7f);
            }
            int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipe_flags = DEFAULT_VALUE;
            return makeMovementFlags(drag_flags, swipe_flags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            try {
                int fromPosition = viewHolder.getAbsoluteAdapterPosition();    //得到viewHolder的初始位置
                int toPosition = target.getAbsoluteAdapterPosition();  //得到目标viewHolder的位置

                // 判断目标ViewHolder的类型.如果是添加按钮的类型，不允许被滑动到此位置
                if (target.getItemViewType() == 1) {
                    return true;
                }

                // Moves the dragged media to the target by swapping neighbours one step at a time.
                // For example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item lands
                // at 4 and the three it passed each shift back by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.medias, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.medias, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(@androidx.annotation.Nullable RecyclerView.ViewHolder viewHolder, int actions) {
            // A null holder, which ItemTouchHelper passes when a drag is released, is treated like
            // type 1 and skips the superclass call.
            int itemViewType = viewHolder != null ? viewHolder.getItemViewType() : 1;
            if (itemViewType != 1) {
                super.onSelectedChanged(viewHolder, actions);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() != 1) {
                viewHolder.itemView.setAlpha(1);
                // Scales back down only after the scale-up has finished; this animation's end
                // listener re-arms canAnimate for the next drag.
                if (isAnimating) {
                    isAnimating = false;
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.1f, 1f);
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.setDuration(50);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            canAnimate = true;
                        }
                    });
                }
                // The superclass resets the translation that ItemTouchHelper applied to the item
                // view.
                super.clearView(recyclerView, viewHolder);
                // 拖拽停止后刷新该子项
                adapter.notifyItemChanged(viewHolder.getAbsoluteAdapterPosition());
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
            // 当item为某种状态时的动画

            // isCurrentlyActive: true : 手指正在操作/拖动item的状态; false : 手指离开了屏幕动画执行阶段

            if (viewHolder.getItemViewType() != 1) {
                // onChildDraw runs on every frame of movement, so clearing canAnimate at once
                // limits the 50ms scale-up to 110% to a single run per drag.
                if (canAnimate) {
                    canAnimate = false;
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1, 1.1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1, 1.1f);
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(50);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating = true;
                        }
                    });
                }
                // The superclass call applies the dX/dY translation; type-1 items skip it and so
                // are never drawn as moved.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }

    });

    public final void showErrorRes(int errorMsgRes) {
        showError(getString(errorMsgRes));
    }

    /**
     * Errors appear inline in tv_result, which submission hides again before each new attempt.
     */
    public final void showError(String errorMsg) {
        tv_result.setVisibility(View.VISIBLE);
        tv_result.setText(errorMsg);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_node_news;
    }

    @Override
    public final void initViews() {
        // Reads newsEntity, so the edit title shows only if initData has already set it when this
        // runs.
        mToolbar.setTitle(getString(newsEntity != null ? R.string.edit_news : R.string.add_news));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * @return 自定义沙盒存储目录
     */
    public final String getSandboxDir() {
        // Creates a "Sandbox" folder under the external cache directory on first use; the returned
        // path ends with a separator so a file name can be appended directly.
        File externalFilesDir = context.getExternalCacheDir();
        File customFile = new File(externalFilesDir, "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 自定义裁剪参数
     */
    public static final class CropEditInterceptor implements OnMediaEditInterceptListener {
        public final String cacheDir;
        public final UCrop.Options cropOptions;

        public CropEditInterceptor(String cacheDir, UCrop.Options cropOptions) {
            this.cacheDir = cacheDir;
            this.cropOptions = cropOptions;
        }

        @Override
        public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
            // Content URIs are parsed as they are, and plain paths are wrapped as file URIs;
            // output goes to cacheDir under a generated "CROP_" name with a .jpg extension.
            String currentEditPath = currentLocalMedia.getAvailablePath();
            Uri inputUri = PictureMimeType.isContent(currentEditPath)
                    ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(cacheDir, fileName));
            UCrop uCrop = UCrop.of(inputUri, destinationUri);
            // Changes the shared options object itself, so its bottom controls are always shown.
            cropOptions.setHideBottomControls(false);
            uCrop.withOptions(cropOptions);
            // UCrop loads its images through the GlideImageEngine defined in this package.
            uCrop.setImageEngine(new GlideImageEngine());
            // requestCode is passed through so the picker receives the crop result.
            uCrop.startEdit(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 自定义压缩引擎（压缩库来自于Luban）
     */
    public static final class CompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Luban leaves files below the ignoreBy threshold of 100 KB untouched.
            // CompressPredicate picks which paths are compressed, RenameListener names the
            // outputs, and CompressListener reports each source-to-result pair to the picker.
            Luban.with(context).load(source).ignoreBy(100)
                    .setRenameListener(new RenameListener())
                    .filter(new CompressPredicate())
                    .setCompressListener(new CompressListener(call)).launch();
        }
    }

    /**
     * 自定义包含水印方式
     */
    public final class WatermarkListener implements OnBitmapWatermarkEventListener {
        /**
         * Directory where the watermarked copies are written.
         */
        public final String directory;

        public WatermarkListener(String directory) {
            this.directory = directory;
        }

        @Override
        public void onAddBitmapWatermark(Context context,
                                         String srcPath,
                                         String mimeType,
                                         OnKeyValueResultCallbackListener call) {
            // Remote sources and videos get no watermark; their source path is reported with an
            // empty result path.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            }

            // Decodes the source at 60% of its size before marking it.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                    .sizeMultiplier(0.6F).load(srcPath);
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    Bitmap watermarkBitmap = resource;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap resultBitmap;
                    String watermarkPath = nodeMeta.getWatermarkLocalPath();
                    // No mark file, the literal string "null", or a mark file that cannot be
                    // decoded yields a plain copy of the image.
                    Bitmap wmPhoto = TextUtils.isEmpty(watermarkPath) || "null".equalsIgnoreCase(watermarkPath)
                            ? null : BitmapFactory.decodeFile(watermarkPath);
                    if (wmPhoto == null) {
                        resultBitmap = Bitmap.createBitmap(watermarkBitmap);
                    } else {
                        // The position code picks a corner, with dp offsets converted to px: 0
                        // top-left, 1 top-right, 2 and any unlisted code bottom-right, 3
                        // bottom-left, and 4 centred with offsets ignored. For example, a 1000x800
                        // image, a 200x100 mark and 10px offsets at code 2 give x = 1000-200-10 =
                        // 790 and y = 800-100-10 = 690.
                        int positionType = nodeMeta.getWatermarkPosition();
                        switch (positionType) {
                            case 0:
                                resultBitmap = BitmapUtils.overlay(watermarkBitmap,
                                        wmPhoto,
                                        DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetX()),
                                        DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetY()));
                                break;
                            case 1:
                                resultBitmap = BitmapUtils.overlay(watermarkBitmap,
                                        wmPhoto,
                                        watermarkBitmap.getWidth() - wmPhoto.getWidth()
                                                - DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetX()),
                                        DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetY()));
                                break;
                            case 2:
                            default:
                                resultBitmap = BitmapUtils.overlay(watermarkBitmap,
                                        wmPhoto,
                                        watermarkBitmap.getWidth() - wmPhoto.getWidth()
                                                - DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetX()),
                                        watermarkBitmap.getHeight() - wmPhoto.getHeight()
                                                - DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetY()));
                                break;
                            case 3:
                                resultBitmap = BitmapUtils.overlay(watermarkBitmap,
                                        wmPhoto,
                                        DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetX()),
                                        watermarkBitmap.getHeight() - wmPhoto.getHeight()
                                                - DensityUtil.dip2px(context, AddNodeNewsActivity.this.nodeMeta.getWatermarkOffsetY()));
                                break;
                            case 4:
                                resultBitmap = BitmapUtils.overlay(watermarkBitmap,
                                        wmPhoto,
                                        (watermarkBitmap.getWidth() - wmPhoto.getWidth()) / 2,
                                        (watermarkBitmap.getHeight() - wmPhoto.getHeight()) / 2);
                                break;
                        }
                    }
                    // WEBP_LOSSY exists from API 30; older versions use the WEBP format. Quality
                    // is 60 either way.
                    Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                    resultBitmap.compress(format, 60, baos);
                    // Bitmap.createBitmap(source) can return the source itself, so only a distinct
                    // bitmap is recycled and Glide's instance is left alone.
                    if (resultBitmap != watermarkBitmap) {
                        resultBitmap.recycle();
                    }
                    FileOutputStream fos = null;
                    // Stays null if the write fails, and that null is then passed to the callback.
                    String markPath = null;
                    try {
                        String watermarkFileName = DateUtils.getCreateFileName("Mark_") + ".webp";
                        File watermarkFile = new File(directory, watermarkFileName);
                        fos = new FileOutputStream(watermarkFile);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        markPath = watermarkFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed whether or not the write succeeded.
                        PictureFileUtils.close(fos);
                        PictureFileUtils.close(baos);
                    }
                    if (call != null) {
                        call.onCallback(srcPath, markPath);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // When Glide clears the target, the source is reported with an empty result
                    // path.
                    if (call != null) {
                        call.onCallback(srcPath, "");
                    }
                }
            });
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up arrow is handled here, and it acts like Back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * 外部预览事件监听
     * {@link OnExternalPreviewEventListener}
     */
    public final class ExternalPreviewListener implements OnExternalPreviewEventListener {

        @Override
        public void onPreviewDelete(int position) {
            // 预览时删除图片的回调
            if (position < adapter.medias.size()) {
                adapter.medias.remove(position);
            }
            adapter.notifyItemRemoved(position);
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            // 预览界面图片长按保存
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh PictureSelectorStyle on each call; the only part that depends on state is the
     * album background in the title bar, which follows the checkbox.
     */
    public final void initStyle() {
        styleConfig = new PictureSelectorStyle();

        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(true);
        mainStyle.setPreviewDisplaySelectGallery(false);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setSelectNormalBackgroundResources(R.color.transparent);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(false);
        mainStyle.setPreviewSelectRelativeBottom(false);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(cb_select_from_cache_directory.isChecked()
                ? R.drawable.ps_demo_only_album_bg : R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context,
                R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context,
                R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context,
                R.color.ps_color_white));

        styleConfig.setTitleBarStyle(titleBarStyle);
        styleConfig.setBottomBarStyle(bottomNavBarStyle);
        styleConfig.setSelectMainStyle(mainStyle);
    }

    /**
     * 自定义图片预览跳转预览页面
     */
    public static final class PreviewInterceptor implements OnPreviewInterceptListener {

        @Override
        public void onPreview(Context context, int position, int totalNum,
                              int mCurrentBucketId, long bucketId, String displayBucketDirectory,
                              boolean isBottomPreview, ArrayList<LocalMedia> data,
                              boolean isExternalPreview) {
            // The fragment gets an empty arguments bundle, then its preview data is set directly.
            // It is injected under the library's preview TAG, and the cast needs context to be a
            // FragmentActivity.
            DefaultPreviewFragment fragment = new DefaultPreviewFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            fragment.setInternalPreviewData(isExternalPreview, displayBucketDirectory,
                    isBottomPreview, position, totalNum, mCurrentBucketId, bucketId, data);
            FragmentInjectManager.injectFragment((FragmentActivity) context,
                    PictureSelectorPreviewFragment.TAG, fragment);
        }
    }
}
