/*
 * Shows one feedback thread and lets the user add text or images to it. initData reads the thread
 * bean from the intent into the static feedbackInfo, shares it with FeedbackMsgFragment, attaches
 * that fragment, and sets up the input area from the thread's status and id. sendMessage and the
 * image picker both insert the new entry at position 0 of the fragment's message adapter before
 * sending it. Text goes through reportAnalytics, and images go through FeedbackSubmitTask on a new
 * thread. These send paths read the static feedbackInfo and fragment fields, so they depend on
 * initData having set them.
 */
package com.ixlerio.app.module.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgEntity;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.widget.CircleProgressView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.base.BaseActivity;
import app.runtime.BoxStoreHolder;
import app.net.ApiClientFactory;
import picker.SelectorConfig;
import app.feedback2.FeedbackSubmitTask;
import app.util.DateUtil;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;
import app.util.WebViewVersion;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackMsgActivity extends BaseActivity {

    /**
     * This static holds the thread shown on this screen. sendMessage replaces its id when the id
     * is 0.
     */
    public static FeedbackInfo.Bean feedbackInfo;
    public static FeedbackMsgFragment fragment;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.btn_plus)
    ImageView btn_plus;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_counter)
    TextView tv_counter;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Set in initData and passed to WebViewVersion.getChromeMajor.
     */
    public FeedbackMsgActivity activity;
    /**
     * The limit is enforced by the LengthFilter in initData and shown in the counter as, for
     * example, "12/1000".
     */
    public final int maxLength = 1000;
    /**
     * Replaced wholesale by each picker result.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Counts every LocalGameEntity row in ObjectBox. try-with-resources closes the query. On any
     * exception the stack trace is printed and 0 is returned.
     */
    public final long countLocalGames() {
        Box<LocalGameEntity> box = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        long total = 0L;
        try (Query<LocalGameEntity> query = box.query().build()) {
            total = query.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public final void sendMessage() {
        String strMsg = et_msg.getText().toString();
        // Empty text sets an error on the field and sends nothing.
        if (TextUtils.isEmpty(strMsg)) {
            et_msg.setError(getString(R.string.content_can_not_be_empty));
            return;
        }

        // Of this entity, only getMsg is read for the request, and its timestamp is set on
        // success.
        final FeedbackMsgEntity feedbackMsgEntity = new FeedbackMsgEntity(
                feedbackInfo.getId(),
                0,
                feedbackInfo.getUid(),
                LoginPrefs.getString("DEVICE_UUID", ""),
                DateUtil.nowSeconds(), strMsg,
                0, 3, 0, "",
                "", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, NetworkUtils.getVersionName());
        // Clearing the field fires afterTextChanged, which for an existing thread swaps the send
        // button back to the plus button.
        et_msg.setText("");

        FeedbackMsgInfo.ListBean listBean = new FeedbackMsgInfo.ListBean(
                0, 0,
                feedbackInfo.getUid(),
                feedbackInfo.getDeviceUUID(),
                strMsg,
                DateUtil.nowSeconds(), 0, 0,
                Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, NetworkUtils.getVersionName());
        // The row is inserted into the list before the request is made, at index 0, the same place
        // image rows go.
        fragment.messageAdapter.items.add(0, listBean);
        fragment.messageAdapter.notifyDataSetChanged();

        final int postTime = DateUtil.nowSeconds();
        // Four preference ints are concatenated. With the defaults 2, 1, 1 and 10, the result is
        // "21110".
        final String listDisplayMode = LoginPrefs.getInt("LIST_TYPE", 2) + "" +
                LoginPrefs.getInt("DISPLAY_MODE", 1) + "" +
                LoginPrefs.getInt("ICON_TYPE", 1) + "" +
                LoginPrefs.getInt("ICON_CORNER", 10) + "";
        // countLocalGames runs here, on the calling thread, while the arguments are evaluated,
        // before the request is subscribed on io.
        Observable<FeedbackResponseInfo> observable = ApiClientFactory.createDefaultService()
                .reportAnalytics(feedbackInfo.getId(),
                        0, feedbackInfo.getUid(),
                        postTime,
                        LoginPrefs.getString("DEVICE_UUID", ""),
                        feedbackMsgEntity.getMsg(),
                        Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, NetworkUtils.getVersionName(),
                        WebViewVersion.getChromeMajor(activity) + "",
                        listDisplayMode, countLocalGames());
        observable
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // On success the thread id is fixed up and the fragment reloads its messages
                    // from the server.
                    FeedbackMsgFragment.firstLoad = false;
                    // A new thread takes the id the server gave it.
                    if (feedbackInfo.getId() == 0) {
                        // A thread with id 0 takes the fid from the response's card, so later
                        // sends and image uploads use the server id.
                        feedbackInfo.setId(aBoolean.getCard().getFid());
                    }
                    fragment.getNewFeedbackMsgInfo(feedbackInfo.getId(), feedbackInfo.getDeviceUUID(), true);
                    feedbackMsgEntity.setTimestamp(postTime);
                }, (throwable) -> {
                    // On failure the input is re-enabled and the progress view hidden. The cleared
                    // text and the inserted row stay as they are.
                    et_msg.setEnabled(true);
                    et_msg.requestFocus();
                    mCircleProgressView.setVisibility(View.GONE);
                    mCircleProgressView.stopSpinning();
                });
    }

    @OnClick({R.id.btn_plus, R.id.btn_send})
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastPoster.showShortToastRes(R.string.net_gone);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.btn_plus:
                // Opens an image-only gallery that allows up to 9 picks.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(SelectorConfig.GlideImageEngine.instance)
                        .setMaxSelectNum(9)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                selectedMedia = result;
                                ArrayList<String> imageItems = new ArrayList<>();
                                for (int i = 0; i < selectedMedia.size(); i++) {
                                    String realPath = selectedMedia.get(i).getRealPath();
                                    // An image row differs from a text row in two ways: its
                                    // content is the file's real path, and it passes 1 after the
                                    // timestamp where text rows pass 0.
                                    FeedbackMsgInfo.ListBean listBean = new FeedbackMsgInfo.ListBean(
                                            0, 0,
                                            feedbackInfo.getUid(),
                                            feedbackInfo.getDeviceUUID(),
                                            realPath,
                                            DateUtil.nowSeconds(), 1, 0,
                                            Build.BRAND, Build.MODEL,
                                            Build.VERSION.RELEASE, NetworkUtils.getVersionName());
                                    fragment.messageAdapter.items.add(0, listBean);
                                    imageItems.add(realPath);
                                }
                                fragment.messageAdapter.notifyDataSetChanged();

                                FeedbackSubmitTask feedbackSubmitTask = new FeedbackSubmitTask(
                                        FeedbackMsgActivity.this,
                                        imageItems,
                                        WebViewVersion.getChromeMajor(activity) + ""
                                );
                                // The upload runs on a plain Thread that is not tied to the
                                // activity lifecycle.
                                new Thread(feedbackSubmitTask).start();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    /**
     * The bean travels under "FeedbackInfoBean" and is read back in initData.
     * FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    public static void start(Activity activity, FeedbackInfo.Bean bean) {
        Intent intent = new Intent(activity, FeedbackMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FeedbackInfoBean", bean);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_msg;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initViews() {
        // The toolbar title comes from the static feedbackInfo, so that field must already hold
        // this thread.
        mToolbar.setTitle(feedbackInfo.getSubject());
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
        activity = FeedbackMsgActivity.this;
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startSpinning();

        // The counter starts hidden, showing "0/1000".
        tv_counter.setText("0/" + maxLength);
        tv_counter.setVisibility(View.GONE);

        // 设置EditText可输入的最大长度
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        et_msg.setFilters(filterArray);

        Intent intent = getIntent();
        if (intent != null) {
            // If the intent is null, feedbackInfo keeps whatever bean an earlier screen left in
            // the static.
            feedbackInfo = intent.getParcelableExtra("FeedbackInfoBean");
        }
        FeedbackMsgFragment.firstLoad = false;
        FeedbackMsgFragment.feedbackInfo = feedbackInfo;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment in the container is reused, for example after recreation. Otherwise
        // a new one is created.
        fragment = (FeedbackMsgFragment) fragmentManager.findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new FeedbackMsgFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.container, fragment);
        }
        fragmentTransaction.show(fragment).commit();

        mCircleProgressView.setVisibility(View.GONE);
        mCircleProgressView.stopSpinning();

        // A status of 3 or more makes the screen read-only: the tips are shown, and the input and
        // plus button are hidden.
        if (feedbackInfo.getStatus() >= 3) {
            tv_tips.setVisibility(View.VISIBLE);
            et_msg.setVisibility(View.GONE);
            btn_plus.setVisibility(View.GONE);
        } else {
            tv_tips.setVisibility(View.GONE);
            et_msg.setVisibility(View.VISIBLE);
            // With id 0 only the send button is offered, so images can be added only after the
            // first text has created the thread.
            if (feedbackInfo.getId() == 0) {
                btn_plus.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
            } else {
                btn_plus.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }

            et_msg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String editable = s.toString();
                    int len = editable.length();
                    // The counter shows while there is text and hides when the field becomes
                    // empty.
                    if (tv_counter.getVisibility() != View.VISIBLE && len > 0) {
                        tv_counter.setVisibility(View.VISIBLE);
                    } else if (len == 0) {
                        tv_counter.setVisibility(View.GONE);
                    }
                    tv_counter.setText(len + "/" + maxLength);
                    // Non-empty text always shows send. Empty text brings back the plus button
                    // only when the thread already has an id.
                    if (TextUtils.isEmpty(s)) {
                        if (feedbackInfo.getId() != 0) {
                            btn_plus.setVisibility(View.VISIBLE);
                            btn_send.setVisibility(View.GONE);
                        }
                    } else {
                        btn_plus.setVisibility(View.GONE);
                        btn_send.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The editor action sends and hides the counter. Returning false lets the default
            // action handling continue.
            et_msg.setOnEditorActionListener((v, actionId, event) -> {
                sendMessage();
                tv_counter.setVisibility(View.GONE);
                return false;
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
