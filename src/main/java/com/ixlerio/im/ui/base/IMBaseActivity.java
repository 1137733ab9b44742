/*
 * Base activity that gives every screen a shared frame, inflated from one layout and set as the
 * content view in onCreate. The frame holds three header areas: an action bar with search, popup,
 * back and ellipsis icons; a title layout with back, name and ellipsis; and a top bar with title
 * text, left and right buttons and left text. Most of these start hidden, and subclasses reveal or
 * fill them through the show, hide and set methods. The view fields stay null until super.onCreate
 * has run, so those methods must be called after it. The popup icon opens a two-item menu whose
 * clicks start other activities.
 */
package com.ixlerio.im.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.activity.AddBuddyActivity;
import com.ixlerio.im.ui.activity.SearchActivity;
import com.ixlerio.im.ui.widget.dialog.TitleMenu.ActionItem;
import com.ixlerio.im.ui.widget.dialog.TitleMenu.TitlePopup;

/**
 * 基本activity 整个App通用，尽量不要修改
 */
public abstract class IMBaseActivity extends AppCompatActivity {

    /**
     * Action-bar icons and subject text, looked up in onCreate. Every icon here starts GONE until
     * its show method is called.
     */
    protected ImageView tvTopTitleSearch;
    protected ImageView tvTopTitlePopup;
    protected TextView tvTopTitleSubject;
    protected ImageView tvTopTitleBack;
    protected ImageView tvTopTitleEllipsis;

    /**
     * Views of the second title layout, which is hidden until showLayoutTitle is called. Its back
     * icon finishes the activity.
     */
    protected ImageView iv_title_back;
    protected TextView tv_title_name;
    protected ImageView iv_title_ellipsis;

    /**
     * Looked up from act_base_root but not used anywhere else in this class.
     */
    protected LinearLayout baseRoot;
    /**
     * 整个activity的顶部view，一般包含标题栏和内容区域
     */
    protected ViewGroup topContentView;

    /**
     * 标题栏
     */
    protected ViewGroup topBar;

    protected ViewGroup layout_title;
    protected ViewGroup layout_action_bar;


    /**
     * 上下文，为子activity的this对象
     */
    private Context context = this;

    private final String TAG = getClass().getSimpleName();


    /**
     * Top-bar views that start GONE. Each setter below makes its own view visible only when given
     * a usable value.
     */
    protected TextView topTitleTxt;
    protected ImageView topLeftBtn;
    protected ImageView topRightBtn;
    protected TextView letTitleTxt;

    // 滑动距离及坐标
    protected float x1 = 0;
    protected float x2 = 0;
    protected float y1 = 0;
    protected float y2 = 0;


    /**
     * The order of addAction sets the menu positions, 0 and 1, that onitemClick switches on.
     * Reordering these lines changes which click does what.
     */
    private void initPopWindow() {
        titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onitemClick);
        titlePopup.addAction(new ActionItem(this, R.string.add_buddy, R.drawable.ic_user_add_line));
        titlePopup.addAction(new ActionItem(this, R.string.add_group, R.drawable.ic_group_line));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent and then passed whole to setContentView at the end of this
        // method. Every lookup below reads from this one tree.
        topContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.im_activity_base, null);
        topBar = topContentView.findViewById(R.id.topbar);

        topTitleTxt = topContentView.findViewById(R.id.base_activity_title);
        topLeftBtn = topContentView.findViewById(R.id.left_btn);
        topRightBtn = topContentView.findViewById(R.id.right_btn);
        letTitleTxt = topContentView.findViewById(R.id.left_txt);
        baseRoot = topContentView.findViewById(R.id.act_base_root);
        layout_action_bar = topContentView.findViewById(R.id.layout_action_bar);
        layout_title = topContentView.findViewById(R.id.layout_title);
        iv_title_back = topContentView.findViewById(R.id.iv_title_back);
        tv_title_name = topContentView.findViewById(R.id.tv_title_name);
        // Clears whatever text the layout holds, so the name stays blank until setLayoutTitleName
        // is given a non-empty string.
        tv_title_name.setText("");
        iv_title_ellipsis = topContentView.findViewById(R.id.iv_title_ellipsis);

        iv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        // Hides the whole top bar's contents by default, so a subclass sees only what it asks for.
        topTitleTxt.setVisibility(View.GONE);
        topRightBtn.setVisibility(View.GONE);
        letTitleTxt.setVisibility(View.GONE);
        topLeftBtn.setVisibility(View.GONE);

        layout_title.setVisibility(View.GONE);


        tvTopTitleSearch = topContentView.findViewById(R.id.iv_title_bar_search);
        tvTopTitleSearch.setVisibility(View.GONE);
        tvTopTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showSearchView();
            }
        });

        tvTopTitlePopup = topContentView.findViewById(R.id.iv_title_bar_popup);
        tvTopTitlePopup.setVisibility(View.GONE);
        tvTopTitlePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads titlePopup when the click happens, not when the listener is made. That is
                // why creating the popup after this point in onCreate still works.
                titlePopup.show(layout_action_bar);
            }
        });

        tvTopTitleSubject = topContentView.findViewById(R.id.tv_title_bar_subject);
        tvTopTitleSubject.setText("");

        tvTopTitleBack = topContentView.findViewById(R.id.iv_title_bar_back);
        tvTopTitleBack.setVisibility(View.GONE);
        tvTopTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tvTopTitleEllipsis = topContentView.findViewById(R.id.iv_title_bar_ellipsis);
        tvTopTitleEllipsis.setVisibility(View.GONE);
        tvTopTitleEllipsis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showSearchView();
            }
        });


        // Runs after all views are wired. initPopWindow follows, so titlePopup is null for the
        // short span before it.
        setContentView(topContentView);
        initPopWindow();
    }


    /**
     * Null or empty input is ignored, so the previous name stays. This method cannot clear the
     * name.
     */
    public void setLayoutTitleName(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_title_name.setText(title);
    }

    /**
     * Valid resource IDs are positive, so zero or a negative value leaves the button unchanged and
     * hidden if it was never set.
     */
    public void setLeftButton(int resid) {
        if (resid <= 0) {
            return;
        }
        topLeftBtn.setImageResource(resid);
        topLeftBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Only null is rejected. An empty string still makes the left text view visible, showing
     * nothing.
     */
    public void setLeftText(String str) {
        if (str == null) {
            return;
        }

        letTitleTxt.setText(str);
        letTitleTxt.setVisibility(View.VISIBLE);
    }


    public void setRightButton(int resid) {
        if (resid <= 0) {
            return;
        }
        topRightBtn.setImageResource(resid);
        topRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int resid) {
        // Resources.getString throws Resources.NotFoundException for an unknown ID. A valid ID
        // goes through the String overload, including its shortening.
        String title = getResources().getString(resid);
        setTitle(title);

    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        // Titles longer than 12 characters are cut. For example, a 15-character title keeps its
        // first 11 characters plus "...", giving 14 characters, while a 12-character title is
        // shown unchanged.
        if (title.length() > 12) {
            title = title.substring(0, 11) + "...";
        }
        topTitleTxt.setText(title);
        topTitleTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the top bar's background. Zero or a negative value keeps the current one.
     */
    public void setTopBar(int resid) {
        if (resid <= 0) {
            return;
        }
        topBar.setBackgroundResource(resid);
    }

    /**
     * Unlike setLayoutTitleName, an empty string is accepted here and clears the subject.
     */
    public void setTvTopTitleSubject(String title) {
        if (title == null) {
            return;
        }
        tvTopTitleSubject.setText(title);
    }

    /**
     * Each show and hide pair toggles one view on its own. None of them changes the parent bar's
     * visibility.
     */
    public void hideSearchBtn() {
        tvTopTitleSearch.setVisibility(View.GONE);
    }

    public void hidePopupBtn() {
        tvTopTitlePopup.setVisibility(View.GONE);
    }

    public void hideBackBtn() {
        tvTopTitleBack.setVisibility(View.GONE);
    }

    public void hideEllipsisBtn() {
        tvTopTitleEllipsis.setVisibility(View.GONE);
    }

    public void showSearchBtn() {
        tvTopTitleSearch.setVisibility(View.VISIBLE);
    }

    public void showPopupBtn() {
        tvTopTitlePopup.setVisibility(View.VISIBLE);
    }

    public void showBackBtn() {
        tvTopTitleBack.setVisibility(View.VISIBLE);
    }

    public void showEllipsisBtn() {
        tvTopTitleEllipsis.setVisibility(View.VISIBLE);
    }

    public void hideLayoutTitle() {
        layout_title.setVisibility(View.GONE);
    }

    public void hideLayoutTitleEllipsis() {
        iv_title_ellipsis.setVisibility(View.GONE);
    }

    public void showLayoutTitle() {
        layout_title.setVisibility(View.VISIBLE);
    }

    public void showLayoutTitleBar() {
        layout_action_bar.setVisibility(View.VISIBLE);
    }

    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    /**
     * Hides the same layout_action_bar as hideLayoutActionBar below.
     */
    public void hideLayoutTitleBar() {
        layout_action_bar.setVisibility(View.GONE);
    }

    public void hideLayoutActionBar() {
        layout_action_bar.setVisibility(View.GONE);
    }


    /**
     * Assigned by initPopWindow at the end of onCreate and shown by the popup icon's click
     * listener.
     */
    private TitlePopup titlePopup;

    /**
     * The position is the index from the addAction order in initPopWindow. Any other position
     * falls through the switch and does nothing.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0:
                    startActivity(new Intent(context, AddBuddyActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(context, AddBuddyActivity.class));
                    break;
            }
        }
    };

    /**
     * Starts SearchActivity using the context field, which holds this activity. Both the search
     * and ellipsis icons call it.
     */
    public void showSearchView() {
        startActivity(new Intent(context, SearchActivity.class));
    }
}
