/*
 * Adds a node by its root URL or edits a stored one, persisting NodeMetaEntity rows in an
 * ObjectBox box. initData hides every section and, when an entity arrives in the intent extras,
 * fills the form from it and calls fetchNode to ask the node, through isAdmin, about the stored
 * uid and sid. The URL check button normalizes the URL, extracts the host and fetches the node,
 * and AddNodeCallback handles the replies. Nickname or avatar values left in GlobalState are saved
 * as soon as onResume sees them. Submit stores the node, refusing a duplicate root URL for a new
 * one, and closes the screen.
 */
package com.ixlerio.app.module.home.node;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaEntityInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import app.base.BaseActivity;

import app.bean.user.UserLoginInfo;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.net.ApiClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.runtime.BoxStoreHolder;

import app.state.GlobalState;

import app.touch.NodeEditorClickListener;

import app.util.LoginPrefs;
import app.util.MultipartUploader;
import app.util.ResourceUtils;
import app.util.TimeFormatter;

public class AddNodeActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Host part taken from the checked URL, with any port and IPv6 brackets removed; it stays
     * empty when the URL has no host segment.
     */
    public String host;
    public Box<NodeMetaEntity> nodeBox;
    public NodeMetaEntity node;
    /**
     * Non-null only when the screen was opened with a NodeMetaEntity in the extras; it decides the
     * title and which save path submit takes.
     */
    public NodeMetaEntity editingNode;
    public String nodeName = null;
    public String nodeVersion = null;
    public String iconUrl = null;
    public String coverUrl = null;
    public UserLoginInfo.CardBean userCache;
    /**
     * When non-null, showWatermark builds the watermark from this response instead of from the
     * node's stored local path, and downloads the file.
     */
    public NodeMetaResponseInfo watermark;
    public boolean creating = true;
    /**
     * Becomes true once onResume has saved a nickname or avatar change, so submit updates that
     * saved row instead of checking for duplicates.
     */
    public boolean editing = false;
    public String baseUrl = null;
    public AddNodeActivity self;
    /** Joined to the device id to make the session id (sid) this device signs in to nodes with. */
    public final String sidSalt = IxleRioApplication.instance.getString(R.string.node_sid_salt);

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.user_avatar_view)
    ImageView user_avatar_view;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.layout_icon)
    RelativeLayout layout_icon;
    @BindView(R.id.layout_cover)
    RelativeLayout layout_cover;
    @BindView(R.id.layout_watermark)
    RelativeLayout layout_watermark;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BindView(R.id.layout_position)
    RelativeLayout layout_position;
    @BindView(R.id.layout_watermark_preview)
    RelativeLayout layout_watermark_preview;
    @BindView(R.id.layout_name)
    RelativeLayout layout_name;
    @BindView(R.id.layout_version)
    RelativeLayout layout_version;
    @BindView(R.id.rl_uid)
    RelativeLayout rl_uid;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.user_nickname)
    TextView user_nickname;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_watermark)
    ImageView iv_watermark;
    @BindView(R.id.iv_watermark_preview)
    ImageView iv_watermark_preview;
    @BindView(R.id.iv_watermark_preview_icon)
    ImageView iv_watermark_preview_icon;
    @BindView(R.id.iv_url_check)
    ImageView iv_url_check;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public AddNodeActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public final void hideResult() {
        this.tv_result.setVisibility(View.GONE);
        this.tv_result.setText("");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_node;
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = this.mToolbar;
        // The title reads edit_node only if editingNode is already set when this runs.
        toolbar.setTitle((CharSequence) getString(this.editingNode != null ? R.string.edit_node : R.string.add_node));
        setSupportActionBar(this.mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle bundle) {
        this.self = this;
        setLoading(false);
        this.nodeBox = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);
        this.tv_result.setText("");
        this.tv_result.setVisibility(View.GONE);
        this.et_url.setText("");
        // Any edit to the URL hides the node details and the submit button, so a changed URL has
        // to be checked again before it can be submitted.
        this.et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                AddNodeActivity addNodeActivity = AddNodeActivity.this;
                addNodeActivity.layout_name.setVisibility(View.GONE);
                addNodeActivity.layout_version.setVisibility(View.GONE);
                addNodeActivity.layout_icon.setVisibility(View.GONE);
                addNodeActivity.layout_cover.setVisibility(View.GONE);
                addNodeActivity.btn_submit.setVisibility(View.GONE);
            }
        });
        this.tv_name.setText("");
        this.tv_version.setText("");
        this.iv_icon.setImageResource(0);
        this.iv_cover.setImageResource(0);
        this.user_nickname.setText("");
        this.user_avatar_view.setImageResource(0);
        // A missing login card is replaced by an empty one, so showUserInfo can read userCache
        // fields without null checks.
        UserLoginInfo.CardBean cardBean = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();
        this.userCache = cardBean;
        if (cardBean == null) {
            this.userCache = new UserLoginInfo.CardBean();
            UserLoginInfo.CardBean cardBean2 = this.userCache;
            cardBean2.nickname = "";
            cardBean2.avatar = "";
        }
        this.rl_nickname.setOnClickListener(new NodeEditorClickListener(this, 0));
        this.rl_avatar.setOnClickListener(new NodeEditorClickListener(this, 1));
        this.layout_name.setVisibility(View.GONE);
        this.layout_version.setVisibility(View.GONE);
        this.layout_icon.setVisibility(View.GONE);
        this.layout_cover.setVisibility(View.GONE);
        this.btn_submit.setVisibility(View.GONE);
        this.rl_uid.setVisibility(View.GONE);
        this.rl_nickname.setVisibility(View.GONE);
        this.rl_avatar.setVisibility(View.GONE);
        this.layout_position.setVisibility(View.GONE);
        this.layout_watermark.setVisibility(View.GONE);
        this.layout_watermark_preview.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Serializable serializable = extras.getSerializable("extra_node_meta_bean");
            if (serializable instanceof NodeMetaEntity) {
                this.editingNode = (NodeMetaEntity) serializable;
            }
            NodeMetaEntity nodeMetaEntity = this.editingNode;
            if (nodeMetaEntity != null) {
                this.creating = false;
                this.btn_submit.setText(R.string.edit);
                // The entity's icon and cover are relative paths, so they are appended to this
                // root URL to build the full image addresses.
                this.baseUrl = nodeMetaEntity.getRootUrl();
                this.et_url.setText(this.baseUrl);
                this.layout_name.setVisibility(View.VISIBLE);
                this.layout_version.setVisibility(View.VISIBLE);
                this.layout_icon.setVisibility(View.VISIBLE);
                this.layout_cover.setVisibility(View.VISIBLE);
                this.btn_submit.setVisibility(View.VISIBLE);
                this.nodeName = this.editingNode.getName();
                this.nodeVersion = this.editingNode.getVer();
                this.tv_name.setText(this.nodeName);
                this.tv_version.setText(this.nodeVersion);
                if (!TextUtils.isEmpty(this.editingNode.getIcon())) {
                    this.iconUrl = this.baseUrl + this.editingNode.getIcon();
                    Glide.with(this).load(this.iconUrl).placeholder((int) R.drawable.ic_server_line).into(this.iv_icon);
                }
                if (!TextUtils.isEmpty(this.editingNode.getCover())) {
                    this.coverUrl = this.baseUrl + this.editingNode.getCover();
                    Glide.with(this).load(this.coverUrl).placeholder((int) R.drawable.ic_image_line).into(this.iv_cover);
                }
                // node and editingNode are the same object, so later nickname, avatar and
                // watermark changes made through node also change editingNode.
                this.node = this.editingNode;
                showUserInfo();
                // Watermark rows are shown only for admin nodes; with no server response held,
                // showWatermark falls back to the watermark fields stored on the node.
                if (this.editingNode.isAdmin()) {
                    showWatermark();
                }
                fetchNode();
            }
        }
    }

    @OnClick({2131297113, 2131296599})
    public void onClick(View view) {
        TextView view2;
        String str;
        int id = view.getId();
        // Handles only the submit button and the URL check icon; clicks from any other view are
        // ignored.
        if (id != R.id.btn_submit) {
            if (id == R.id.iv_url_check) {
                this.baseUrl = this.et_url.getText().toString();
                if (TextUtils.isEmpty(this.baseUrl)) {
                    this.et_url.setError(getString(R.string.empty_url));
                    return;
                }
                if (!this.baseUrl.endsWith("/")) {
                    this.baseUrl += "/";
                }
                this.et_url.setText(this.baseUrl);
                String str2 = this.baseUrl;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (!(getCurrentFocus() == null || inputMethodManager == null)) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (!MultipartUploader.isHttpUrl(str2)) {
                    view2 = this.et_url;
                    str = getString(R.string.invalid_url, str2);
                } else {
                    String[] split = str2.split("/");
                    String str3 = "";
                    if (split.length > 2) {
                        str3 = split[2];
                        if (str3.startsWith("[")) {
                            str3 = str3.substring(1, str3.indexOf("]"));
                        } else {
                            String[] split2 = str3.split(":");
                            // Only an exact host:port pair is cut; a host with no colon, or with
                            // more than one, is kept whole.
                            if (split2.length == 2) {
                                str3 = split2[0];
                            }
                        }
                    }
                    this.host = str3;
                    // A URL that passes the http check but yields no host gets the second
                    // invalid-URL message instead of a request.
                    if (!TextUtils.isEmpty(this.host)) {
                        this.baseUrl = str2;
                        hideResult();
                        setLoading(true);
                        // bindToLifecycle ties the request to the activity's lifecycle; the fetch
                        // runs on the io scheduler and its results arrive on the main thread, the
                        // first AddNodeCallback receiving the response and the second receiving
                        // any error.
                        ApiClientFactory.createServiceForUrl(this.baseUrl).fetchUrl(this.baseUrl).compose(bindToLifecycle()).doOnSubscribe(new ActionDispatcher(this, 8)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddNodeCallback(this, 0), new AddNodeCallback(this, 1));
                        return;
                    }
                    view2 = this.et_url;
                    str = getString(R.string.invalid_url2, str2);
                }
                view2.setError(str);
            }
        } else if (TextUtils.isEmpty(this.baseUrl)) {
            this.et_url.setError(getString(R.string.url_cannot_be_empty));
        } else {
            NodeMetaEntity nodeMetaEntity = this.editingNode;
            long j = 0;
            if (nodeMetaEntity != null) {
                // An edited entity is saved under its own id, and the nodeEdited flag is raised so
                // other screens can see that a stored node changed.
                saveNode(nodeMetaEntity.getId(), this.node);
                GlobalState.nodeEdited = true;
            } else {
                NodeMetaEntity nodeMetaEntity2 = this.node;
                if (!this.editing) {
                    // A new node is refused if any stored row has the same root URL; the query is
                    // closed right after find to release it.
                    Query<NodeMetaEntity> build = this.nodeBox.query(NodeMetaEntityInfo.rootUrlProperty.equal(this.baseUrl)).order(NodeMetaEntityInfo.idProp).build();
                    List<NodeMetaEntity> find = build.find();
                    build.close();
                    if (!find.isEmpty()) {
                        String string = getString(R.string.node_exists);
                        this.tv_result.setVisibility(View.VISIBLE);
                        this.tv_result.setText(string);
                        return;
                    }
                } else {
                    // After onResume has already saved this node it carries a nonzero id, so
                    // passing that id makes this save update the same row instead of adding a
                    // second one.
                    j = nodeMetaEntity2.getId();
                    nodeMetaEntity2 = this.node;
                }
                saveNode(j, nodeMetaEntity2);
            }
            // Reached only after a save; the duplicate case returns earlier and leaves the screen
            // open with its message.
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only one pending change is applied per resume: if both a nickname and an avatar are
        // waiting, the avatar stays in GlobalState until the next onResume.
        if (GlobalState.nickname != null) {
            this.node.setNickname(GlobalState.nickname);
            // Each change is stamped with the current time in seconds and written to the box at
            // once, not on submit.
            this.node.setNicknameUptm(TimeFormatter.currentSeconds());
            saveNode(this.node.getId(), this.node);
            this.editing = true;
            this.mToolbar.setTitle((CharSequence) getString(R.string.edit_node));
            this.btn_submit.setText(R.string.edit);
            showUserInfo();
            // Clearing the global value keeps the next resume from applying the same nickname
            // again.
            GlobalState.nickname = null;
        } else if (GlobalState.avatarUrl != null) {
            this.node.setAvatarLocal(GlobalState.avatarUrl);
            this.node.setAvatarUptm(TimeFormatter.currentSeconds());
            saveNode(this.node.getId(), this.node);
            this.editing = true;
            this.mToolbar.setTitle((CharSequence) getString(R.string.edit_node));
            this.btn_submit.setText(R.string.edit);
            showUserInfo();
            GlobalState.avatarUrl = null;
        }
    }

    /**
     * A positive id overrides the entity's id; with zero the entity keeps whatever id it already
     * has, so put either inserts it or updates that row. Each save refreshes the timestamp and
     * publishes the entity through GlobalState.nodeMeta.
     */
    public final void saveNode(long j, NodeMetaEntity nodeMetaEntity) {
        if (j > 0) {
            nodeMetaEntity.setId(j);
        }
        nodeMetaEntity.setTimestamp(TimeFormatter.currentSeconds());
        this.nodeBox.put(nodeMetaEntity);
        GlobalState.nodeMeta = nodeMetaEntity;
    }

    /**
     * The label text is the loading string when showing and empty when hiding, and the empty text
     * is what hides the label view.
     */
    public final void setLoading(boolean z) {
        String str = "";
        if (z) {
            str = getString(R.string.loading);
        }
        if (z) {
            this.layout_loading_indicator.setVisibility(View.VISIBLE);
            this.loading_indicator.smoothToShow();
            this.loading_text.setText(str);
        } else {
            this.layout_loading_indicator.setVisibility(View.GONE);
            this.loading_indicator.smoothToHide();
            this.loading_text.setText(str);
        }
        if (TextUtils.isEmpty(str)) {
            this.loading_text.setVisibility(View.GONE);
        } else {
            this.loading_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both a nonzero uid and a non-empty sid from the current node; with no node the uid is
     * 0, so the sid_cannot_be_empty message is shown and no request is made.
     */
    public final void fetchNode() {
        int i;
        hideResult();
        NodeMetaEntity nodeMetaEntity = this.node;
        String str = "";
        if (nodeMetaEntity != null) {
            str = nodeMetaEntity.getSid();
            i = this.node.getUid();
        } else {
            i = 0;
        }
        if (i == 0 || TextUtils.isEmpty(str)) {
            String string = getString(R.string.sid_cannot_be_empty);
            this.tv_result.setVisibility(View.VISIBLE);
            this.tv_result.setText(string);
            return;
        }
        // The admin check is sent with the node's version, uid and sid; the reply goes to
        // AddNodeCallback, while errors are only printed and leave the screen as it is.
        ApiClientFactory.createServiceForUrl(this.baseUrl).isAdmin(this.node.getVer(), i, str).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddNodeCallback(this, 3), Throwable::printStackTrace);
    }

    /**
     * All three user fields are cleared before they are refilled, so values from an earlier node
     * never remain on screen.
     */
    public final void showUserInfo() {
        this.tv_uid.setText("");
        this.user_nickname.setText("");
        this.user_avatar_view.setImageResource(0);
        this.rl_uid.setVisibility(View.VISIBLE);
        this.rl_nickname.setVisibility(View.VISIBLE);
        this.rl_avatar.setVisibility(View.VISIBLE);
        NodeMetaEntity nodeMetaEntity = this.node;
        if (nodeMetaEntity != null) {
            // The uid is shown only when positive, so a node without a uid leaves the row blank.
            if (nodeMetaEntity.getUid() > 0) {
                this.tv_uid.setText(this.node.getUid() + "");
            }
            // Values stored on the node win over the cached login card; an empty value or the
            // literal text "null" counts as missing in both.
            if (!TextUtils.isEmpty(this.node.getNickname()) && !"null".equals(this.node.getNickname())) {
                this.user_nickname.setText(this.node.getNickname());
            } else if (!TextUtils.isEmpty(this.userCache.nickname) && !"null".equals(this.userCache.nickname)) {
                this.user_nickname.setText(this.userCache.nickname);
            }
            String str = "";
            if (!TextUtils.isEmpty(this.node.getAvatarLocal()) && !"null".equals(this.node.getAvatarLocal())) {
                str = this.node.getAvatarLocal();
            } else if (!TextUtils.isEmpty(this.userCache.avatar) && !"null".equals(this.userCache.avatar)) {
                str = this.userCache.avatar;
            }
            if (!TextUtils.isEmpty(str)) {
                Glide.with(this).load(str).placeholder((int) R.drawable.ic_user_line).dontAnimate().into(this.user_avatar_view);
            }
        }
    }

    /**
     * Chooses the watermark source: a held server response gives baseUrl plus its path, otherwise
     * the node's stored local path and position fields are used. With no usable path the node's
     * local path is cleared and the watermark rows are hidden; otherwise the label, images and
     * preview placement are set.
     */
    public final void showWatermark() {
        String str;
        NodeMetaResponseInfo.Watermark watermark2;
        NodeMetaResponseInfo nodeMetaResponseInfo = this.watermark;
        if (nodeMetaResponseInfo != null) {
            watermark2 = nodeMetaResponseInfo.watermark;
            if (watermark2 != null) {
                String path = watermark2.path;
                if (!TextUtils.isEmpty(path) && !"null".equals(path)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.baseUrl);
                    sb.append(path);
                    str = sb.toString();
                } else {
                    str = "";
                }
            } else {
                str = "";
            }
        } else {
            NodeMetaEntity nodeMetaEntity = this.node;
            if (nodeMetaEntity == null || TextUtils.isEmpty(nodeMetaEntity.getWatermarkLocalPath()) || "null".equals(this.node.getWatermarkLocalPath())) {
                str = "";
                watermark2 = null;
            } else {
                // Rebuilds a Watermark from the position and x/y offsets saved on the node, so a
                // stored watermark previews the same way as a fresh server response.
                watermark2 = new NodeMetaResponseInfo.Watermark(this.node.getWatermarkPosition(), this.node.getWatermarkOffsetX(), this.node.getWatermarkOffsetY(), this.node.getWatermarkLocalPath());
                str = this.node.getWatermarkLocalPath();
            }
        }
        // Any missing piece hides all three watermark rows and also clears the node's local path.
        if (watermark2 == null || TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
            NodeMetaEntity nodeMetaEntity2 = this.node;
            if (nodeMetaEntity2 != null) {
                nodeMetaEntity2.setWatermarkLocalPath("");
            }
            this.layout_position.setVisibility(View.GONE);
            this.layout_watermark.setVisibility(View.GONE);
            this.layout_watermark_preview.setVisibility(View.GONE);
            return;
        }
        this.layout_position.setVisibility(View.VISIBLE);
        this.layout_watermark.setVisibility(View.VISIBLE);
        this.layout_watermark_preview.setVisibility(View.VISIBLE);
        // Labels for positions 0 to 3, picked by index; position 4 uses the separate center
        // string.
        String[] stringArray = IxleRioApplication.instance.getResources().getStringArray(R.array.watermark_position);
        int i = watermark2.position;
        // Positions outside 0 to 4 are written back as 2, so the stored watermark and the preview
        // agree.
        if (i < 0 || i > 4) {
            watermark2.position = 2;
            i = 2;
        }
        final int i2 = watermark2.offsetX;
        final int i3 = watermark2.offsetY;
        if (i == 4) {
            this.tv_position.setText(R.string.center);
        } else {
            // The label combines the position name with both offsets, e.g. position 1 with offsets
            // 5 and 8 gives stringArray[1] together with 5 and 8.
            this.tv_position.setText(getString(R.string.position_xy, new Object[]{stringArray[i], Integer.valueOf(i2), Integer.valueOf(i3)}));
        }
        Glide.with(this).load(str).placeholder((int) R.drawable.ic_server_line).dontAnimate().into(this.iv_watermark);
        Glide.with(this).load(str).placeholder((int) R.drawable.ic_server_line).dontAnimate().into(this.iv_watermark_preview_icon);
        // The preview places the watermark icon over the node's cover image, loaded from baseUrl
        // plus the cover path.
        Glide.with(this).load(this.baseUrl + this.node.getCover()).placeholder((int) R.drawable.ic_image_line).dontAnimate().into(this.iv_watermark_preview);
        // Position 2 with offsets 10 and 10 leaves the icon's layout params untouched, so that
        // case keeps whatever placement the layout already gives it.
        if (i != 2 || i2 != 10 || i3 != 10) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.iv_watermark_preview_icon.getLayoutParams();
            // Both casts refer to the same params object, so the rules set on one and the margins
            // set on the other act together.
            final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.iv_watermark_preview_icon.getLayoutParams();
            boolean z = true;
            int id = this.iv_watermark_preview.getId();
            // Offsets are held in dp and converted to pixels before they are used as margins.
            int a10 = ResourceUtils.dp2px(i2);
            int a11 = ResourceUtils.dp2px(i3);
            // Positions 0, 1 and 3 move the icon's alignment rules to the preview and set two
            // margins each (left and top, top and right, left and bottom); position 2 sets only
            // the right and bottom margins and keeps the existing rules.
            if (i != 0) {
                if (i == 1) {
                    layoutParams.addRule(6, id);
                    layoutParams.addRule(7, id);
                    layoutParams.removeRule(8);
                    layoutParams.removeRule(5);
                    layoutParams2.setMargins(0, a11, a10, 0);
                } else if (i != 3) {
                    if (i != 4) {
                        layoutParams2.setMargins(0, 0, a10, a11);
                    } else {
                        // Centering needs the measured sizes, so wait for layout
                        this.iv_watermark_preview.post(new Runnable() {
                            @Override
                            public final void run() {
                                int measuredWidth = AddNodeActivity.this.iv_watermark_preview.getMeasuredWidth();
                                int measuredHeight = AddNodeActivity.this.iv_watermark_preview.getMeasuredHeight();
                                int measuredWidth2 = AddNodeActivity.this.iv_watermark_preview_icon.getMeasuredWidth();
                                int measuredHeight2 = AddNodeActivity.this.iv_watermark_preview_icon.getMeasuredHeight();
                                // Centering margins are half of the free space, e.g. a 300 px wide
                                // preview with a 60 px icon gives (300 - 60) / 2 = 120 px.
                                int i = (measuredWidth - measuredWidth2) / 2;
                                int i2 = (measuredHeight - measuredHeight2) / 2;
                                layoutParams2.setMargins(0, 0, i, i2);
                                AddNodeActivity.this.iv_watermark_preview_icon.requestLayout();
                            }
                        });
                        z = false;
                    }
                } else {
                    layoutParams.addRule(8, id);
                    layoutParams.addRule(5, id);
                    layoutParams.removeRule(6);
                    layoutParams.removeRule(7);
                    layoutParams2.setMargins(a10, 0, 0, a11);
                }
            } else {
                layoutParams.addRule(6, id);
                layoutParams.addRule(5, id);
                layoutParams.removeRule(8);
                layoutParams.removeRule(7);
                layoutParams2.setMargins(a10, a11, 0, 0);
            }
            // The centered case skips this, because its runnable changes the same params object
            // and requests layout itself later.
            if (z) {
                this.iv_watermark_preview_icon.setLayoutParams(layoutParams);
                this.iv_watermark_preview_icon.requestLayout();
            }
        }
        // Only a server-supplied watermark is downloaded; the handler gets the path and the
        // Watermark object, and errors go to the third AddNodeCallback.
        if (this.watermark != null) {
            hideResult();
            if (this.node != null) {
                String path = watermark2.path;
                if (!TextUtils.isEmpty(path)) {
                    setLoading(true);
                    ApiClientFactory.createServiceForUrl(this.baseUrl).downloadFile(path).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddNodeResultHandler(this, 2, path, watermark2), new AddNodeCallback(this, 2));
                }
            }
        }
    }
}
