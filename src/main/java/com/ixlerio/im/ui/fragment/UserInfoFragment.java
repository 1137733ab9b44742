/*
 * Shows one user's profile, with nickname and round avatar, inside a main-tab fragment. It lets
 * the signed-in user edit their own nickname and lets them open a chat with anyone else.
 * onCreateView connects to the IM service and builds the view once. When the service connects, the
 * peer id is read from the host activity's intent, any cached contact is rendered, and fresh
 * details are requested from the server. A later USER_INFO_UPDATE event re-renders the profile,
 * and a nickname returned from the edit screen is shown, handed to the login manager and saved to
 * the local database.
 */
package com.ixlerio.im.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.R;
import com.ixlerio.im.imservice.event.UserInfoEvent;
import com.ixlerio.im.imservice.manager.IMLoginManager;
import com.ixlerio.im.imservice.service.IMService;
import com.ixlerio.im.imservice.support.IMServiceConnector;
import com.ixlerio.im.ui.activity.DetailPortraitActivity;
import com.ixlerio.im.ui.activity.EditNickNameActivity;
import com.ixlerio.im.utils.IMUIHelper;
import com.ixlerio.im.utils.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UserInfoFragment extends MainFragment {
    private final String TAG = this.getClass().getSimpleName();
    private IMService imService;

    /**
     * Peer id taken from the host activity's "key_peerid" extra; 0 means the extra was missing,
     * and setup in onIMServiceConnected stops there.
     */
    private int currentUserId;
    /**
     * Contact being displayed; it stays null until the contact manager finds the user, so
     * initBaseProfile runs only once it is set.
     */
    private UserEntity currentUser;
    /**
     * Request code that ties the EditNickNameActivity result back to onActivityResult.
     */
    private static final int RQC_EDIT_NICKNAME = 1;
    /**
     * Kept across view recreation, so the layout is inflated and initialised only the first time
     * onCreateView runs.
     */
    private View curView = null;

    @Override
    public void initHandler() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled edit leaves the nickname as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RQC_EDIT_NICKNAME:
                    String editedNickName = data.getStringExtra("nickname");
                    setTextViewContent(R.id.tv_nickname, editedNickName);
                    currentUser.setMainName(editedNickName);
                    // Stores the edit time in whole seconds, e.g. 5,250 ms truncates to 5.
                    currentUser.setUpdated((int) (System.currentTimeMillis() / 1000));
                    // Tells listeners the user info changed, then gives the login manager the
                    // renamed entity as its login info.
                    imService.getContactManager().triggerEvent(UserInfoEvent.USER_INFO_UPDATE);
                    imService.getLoginManager().setLoginInfo(currentUser);

                    // Persists the change locally; the returned row id is only logged.
                    long rowId  = DBInterface.instance().insertOrUpdateUser(currentUser);
                    Log.i(TAG,  "insertOrUpdateUser(currentUser) rowId: " + rowId);
                    break;
            }
        }
    }


    /**
     * Callbacks for the IM service binding; all profile loading starts from onIMServiceConnected.
     */
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onServiceDisconnected() {
        }

        @Override
        public void onIMServiceConnected() {
            logger.d("detail#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            if (imService == null) {
                logger.e("detail#imService is null");
                return;
            }
            // The peer id comes from the activity's intent, not from fragment arguments, so the
            // hosting activity must pass "key_peerid".
            currentUserId = getActivity().getIntent().getIntExtra("key_peerid", 0);
            if (currentUserId == 0) {
                logger.e("detail#intent params error!!");
                return;
            }

            // A cached contact lets the profile render immediately; the server request below is
            // sent whether or not one was found.
            currentUser = imService.getContactManager().findContact(currentUserId);

            if (currentUser != null) {
                initBaseProfile();
            }
            //去请求后台的数据
            ArrayList<Integer> ids = new ArrayList<>(1);
            ids.add(currentUserId);
            imService.getContactManager().reqGetDetaillUsers(ids);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Connects on every view creation; onDestroyView disconnects, keeping the two calls
        // paired.
        imServiceConnector.connect(getActivity());

        if (curView != null) {
            // 多次进入, 避免重复创建
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        } else {
            // With a non-null root, inflate attaches the layout to topContentView and returns that
            // root, so curView is topContentView itself.
            curView = inflater.inflate(R.layout.im_fragment_user_detail, topContentView);
            super.init(curView);
            // The progress bar stays visible until initBaseProfile first runs.
            showProgressBar();
            initRes();
        }
        return curView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imServiceConnector.disconnect(getActivity());
    }

    private void initRes() {
        // 显示title 标题
        hideTopBar();
        hideTopTitle();
        hideLayoutActionBar();
        showLayoutTitle();
        hideLayoutTitleEllipsis();
    }

    /**
     * 基本信息初始化
     */
    private void initBaseProfile() {
        logger.d("detail#initBaseProfile");
        hideProgressBar();
        CircleImageView ivAvatar = curView.findViewById(R.id.user_portrait);

        setTextViewContent(R.id.tv_nickname, currentUser.getMainName());
        // 显示头像
        Glide.with(requireContext())
                .load(currentUser.getAvatar())
                .placeholder(R.drawable.ic_user_line)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(ivAvatar);
        // Tapping the avatar opens a full view of the same avatar URL.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetailPortraitActivity.class);
                intent.putExtra("key_avatar_url", currentUser.getAvatar());
                intent.putExtra("is_image_contact_avatar", true);
                startActivity(intent);
            }
        });

        // The chat button appears only when viewing someone else; tapping it opens that user's
        // session and finishes the current activity.
        if (currentUserId != imService.getLoginManager().getLoginId()) {
            //显示 聊天按钮
            iv_title_ellipsis.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_message_3_line));
            iv_title_ellipsis.setVisibility(View.VISIBLE);
            iv_title_ellipsis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMUIHelper.openChatActivity(getActivity(), currentUser.getSessionKey());
                    requireActivity().finish();
                }
            });
        }
        View rliNickNameItem = curView.findViewById(R.id.rl_nickname);
        // For another user the edit icon is hidden and the row gets no click listener, so only the
        // signed-in user's own row opens the editor.
        if (currentUserId != imService.getLoginManager().getLoginId()) {
            // edit nick name
            curView.findViewById(R.id.iv_edit_nickname).setVisibility(View.GONE);
        } else {
            rliNickNameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks again at click time, through the IMLoginManager singleton, that the
                    // profile shown is still the signed-in user's.
                    if (currentUserId != IMLoginManager.instance().getLoginId()) {
                        return;
                    }
                    // The current nickname is passed in; the edited one comes back under the same
                    // "nickname" key in onActivityResult.
                    Intent it = new Intent(getActivity(), EditNickNameActivity.class);
                    it.putExtra("nickname", currentUser.getMainName());
                    startActivityForResult(it, RQC_EDIT_NICKNAME);
                }
            });
        }
    }

    /**
     * Handles USER_INFO_UPDATE events on the main thread by reading the contact again from the
     * contact manager.
     */
    public void onEventMainThread(UserInfoEvent event) {
        switch (event) {
            case USER_INFO_UPDATE:
                UserEntity entity = imService.getContactManager().findContact(currentUserId);
                // Re-renders only when the contact exists and either nothing was shown yet or the
                // fetched entity equals the one shown; otherwise the view is left as is.
                if (entity != null && (currentUser == null || currentUser.equals(entity))) {
                    currentUser = entity;
                    initBaseProfile();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The "FROM_PAGE" extra becomes the top-left text; a missing extra passes null to
        // setTopLeftText.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String fromPage = intent.getStringExtra("FROM_PAGE");
            setTopLeftText(fromPage);
        }
        super.onResume();
    }

    /**
     * Ids not present in the layout are ignored without error.
     */
    private void setTextViewContent(int viewId, String content) {
        TextView tv = curView.findViewById(viewId);
        if (tv == null) {
            return;
        }
        tv.setText(content);
    }
}
