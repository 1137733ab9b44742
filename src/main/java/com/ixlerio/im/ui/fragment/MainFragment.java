package com.ixlerio.im.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.widget.TopTabButton;
import com.ixlerio.im.utils.Logger;

/**
 * Base of the messaging pages: builds topContentView (title bars, contact tabs, progress bar)
 * that a page inflates its content into, and shows or hides its parts.
 */
public abstract class MainFragment extends Fragment {
    protected final Logger logger = Logger.getLogger(getClass());
    protected ViewGroup topContentView;
    protected TopTabButton topContactTitle;
    protected ImageView iv_title_ellipsis;
    private View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topContentView = (ViewGroup) LayoutInflater.from(requireActivity()).inflate(R.layout.im_activity_base, null);
        topContactTitle = topContentView.findViewById(R.id.contact_top_tabs);
        iv_title_ellipsis = topContentView.findViewById(R.id.iv_title_ellipsis);
        topContentView.findViewById(R.id.left_btn).setVisibility(View.GONE);
        topContentView.findViewById(R.id.right_btn).setVisibility(View.GONE);
        topContentView.findViewById(R.id.layout_title).setVisibility(View.GONE);
        topContentView.findViewById(R.id.iv_title_back).setOnClickListener(v -> requireActivity().finish());
        topContentView.findViewById(R.id.iv_title_bar_back).setOnClickListener(v -> requireActivity().finish());
    }

    /** Finds the page's shared parts in view (topContentView with the page's content). */
    public void init(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public abstract void initHandler();

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void showContactTopBar() {
        topContactTitle.setVisibility(View.VISIBLE);
    }

    public void hideTopBar() {
        topContentView.findViewById(R.id.topbar).setVisibility(View.GONE);
    }

    public void hideTopTitle() {
        topContentView.findViewById(R.id.tv_title_bar_subject).setVisibility(View.GONE);
    }

    public void hideTopSearchBar() {
        topContentView.findViewById(R.id.top_search_bar).setVisibility(View.GONE);
    }

    public void showSearchBtn() {
        topContentView.findViewById(R.id.iv_title_bar_search).setVisibility(View.VISIBLE);
    }

    public void showPopupBtn() {
        topContentView.findViewById(R.id.iv_title_bar_popup).setVisibility(View.VISIBLE);
    }

    public void showBackBtn() {
        topContentView.findViewById(R.id.iv_title_bar_back).setVisibility(View.VISIBLE);
    }

    public void setTvTopTitleSubject(String title) {
        ((TextView) topContentView.findViewById(R.id.tv_title_bar_subject)).setText(title);
    }

    public void hideLayoutActionBar() {
        topContentView.findViewById(R.id.layout_action_bar).setVisibility(View.GONE);
    }

    public void showLayoutTitle() {
        topContentView.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
    }

    public void hideLayoutTitleEllipsis() {
        iv_title_ellipsis.setVisibility(View.GONE);
    }

    /** Shows text at the left of the title line; null leaves it as it is. */
    public void setTopLeftText(String text) {
        if (text != null) {
            ((TextView) topContentView.findViewById(R.id.tv_title_left)).setText(text);
        }
    }

    /** A tapped contact tab goes to the contact page's handler as message 16 with the tab index. */
    public void setOnSwitchMainActivityFragmentListener() {
        topContactTitle.setOnTabClickListener(index ->
                Message.obtain(ContactFragment.getHandler(), 16, index).sendToTarget());
    }
}
