/*
 * Keeps one process-wide manager that owns the floating icon and a cached panel for the current
 * activity, and builds dialog-like XToast windows on it. init must come before the show methods,
 * which return null while no activity is set; switching to another activity drops the cached icon
 * and panel so they are rebuilt for it. Windows are built on the calling thread, while every show
 * and hide is posted to the activity's UI thread. The selector methods build a fresh window on
 * each call and size it by screen orientation.
 */
package com.draredor.trans.mylibrary;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.hjq.xtoast.XToast;

public class FloatManager {
    public static FloatManager instance;
    public Activity gameActivity;
    /**
     * Built once per activity by showFloat and reused until init receives a different activity.
     */
    public XToast floatToast;
    /**
     * The panel cached by showFloatPanel when cache is true; the uncached path never stores here.
     */
    public FloatPanel floatPanel;

    /**
     * Created on first call and reused afterwards, so every caller shares the same activity, icon
     * and panel.
     */
    public static FloatManager getInstance(){
        if(instance == null){
            instance = new FloatManager();
        }
        return instance;
    }

    private void cancelFloatView(){
        floatToast.cancel();
    }
    
    private void showFloatView(){
        floatToast.show();
    }

    private void cancelFloatPanel(){
        floatPanel.cancel();
    }
    
    private void showFloatPanelNow(){
        floatPanel.show();
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Returns at once when no panel was built; the cancel is posted to the UI thread, so from
     * another thread the panel may still be showing when this returns.
     */
    public void hideFloatPanel() {
        if(floatPanel == null) return;
        if(floatPanel.isShowing()){
            gameActivity.runOnUiThread(()->cancelFloatPanel());
        }
    }

    public void hideFloatView(){
        if(floatToast == null) return;
        if(floatToast.isShowing()){
            gameActivity.runOnUiThread(()->cancelFloatView());
        }
    }

    public FloatManager init(Activity activity){
        // Activities are compared by reference: the same one keeps the built windows, while a
        // different one clears them so the next show builds windows bound to it.
        if(this.gameActivity != activity){
            floatToast = null;
            floatPanel = null;
        }
        this.gameActivity = activity;
        // Returns the static instance so calls can be chained after getInstance.
        return instance;
    }

    /**
     * The icon is built only once per activity. The icon type and click listener from the first
     * call are kept, and later calls only show it again.
     */
    public XToast showFloat(FloatIconType floatIconType, OnFloatClickListener floatClickListener){
        if(gameActivity == null) return null;
        if(floatToast == null){
            floatToast = new XToast(this.gameActivity)
                                 .setContentView(R.layout.layout_floating_view)
                                 .setDraggable()
                                 .setGravity(Gravity.START|Gravity.CENTER_VERTICAL)
                                 .setOnClickListener((toast,v)->{
                                     floatClickListener.onClick();
                                 });
            ImageView floatIcon = (ImageView) floatToast.findViewById(R.id.float_icon);
            // Each enum value maps to one drawable; a value with no case keeps the image the
            // layout defines.
            switch (floatIconType) {
                case TYPE_MODULE:
                    floatIcon.setImageResource(R.drawable.more_module);
                    break;
                case TYPE_WUDI:
                    floatIcon.setImageResource(R.drawable.wudi);
                    break;
                case TYPE_WUJIAOXING:
                    floatIcon.setImageResource(R.drawable.wujiaoxing);
                    break;
            }
        }
        // The hide and the show are both handed to runOnUiThread in this order, so a showing icon
        // is cancelled before it is shown again.
        if(floatToast.isShowing()){
            hideFloatView();
        }
        gameActivity.runOnUiThread(()->showFloatView());
        return floatToast;
    }

    public XToast showFloatPanel(boolean cache,int layoutId,OnFloatPanelCreatedListener floatPanelCreatedListener) {
        if(gameActivity == null) return null;
        // Orientation is read once and passed as 1 for portrait and 0 for landscape; a cached
        // panel keeps the size chosen when it was first built, even if the screen turns later.
        boolean isPortrait = !ScreenUtils.isLandscape(gameActivity);
        if(cache){
            // The created-listener runs only when the cached panel is first built, so any view
            // wiring it does happens once per activity.
            if(floatPanel == null){
                floatPanel = new FloatPanel(this.gameActivity, isPortrait ? 1 : 0,layoutId);
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        floatPanelCreatedListener.onCreated(floatPanel);
                    }
                });
            }
            if(floatPanel.isShowing()){
                hideFloatPanel();
            }
            gameActivity.runOnUiThread(()->showFloatPanelNow());
            return floatPanel;
        }
        // Without caching, every call builds a new panel and calls the listener again, and
        // floatPanel is left untouched.
        FloatPanel temp = new FloatPanel(this.gameActivity, isPortrait ? 1 : 0,layoutId);
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                floatPanelCreatedListener.onCreated(temp);
            }
        });
        if(temp.isShowing()){
            hideFloatPanel();
        }
        gameActivity.runOnUiThread(temp::show);
        return temp;
    }

    public void showListPanel(boolean cache,OnListPanelCreatedListener listener){
        // Uses the list layout and wires its close view to cancel the panel before handing the
        // panel to the caller's listener; with cache on, both happen only on the first build.
        showFloatPanel(cache,R.layout.layout_floating_content_listview, new OnFloatPanelCreatedListener() {
            @Override
            public void onCreated(XToast toast) {
                View close = toast.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toast.cancel();
                    }
                });
                listener.onCreated(toast);
            }
        });
    }

    /**
     * Reuses the two-button layout and hides button1's container, so only the right button is
     * shown; tapping it cancels the window and then calls onClickListener with the tapped view.
     */
    public XToast showOneButtonSelector(TwoButtonConfig config, View.OnClickListener onClickListener){
        if(gameActivity == null) return null;
        XToast xToast = new XToast(this.gameActivity)
                                .setContentView(R.layout.layout_two_button_view)
                                .setGravity(Gravity.CENTER)
                                .setAnimStyle(R.style.FadeWindowAnimation)
                                .setOutsideTouchable(false)
                                .setBackgroundDimAmount(0.5f)
                                .setText(R.id.title, config.getTitle())
                                .setText(R.id.message, config.getMessage())
                                .setText(R.id.button1, config.getLeftButtonText())
                                .setText(R.id.button2, config.getRightButtonText())
                                .setOnClickListener(R.id.button1, (toast, view) -> {
                                })
                                .setOnClickListener(R.id.button2, (toast, view) -> {
                                    // 右边按钮
                                    toast.cancel();
                                    onClickListener.onClick(view);
                                })
                                .setHeight(ScreenUtils.getScreenHeight(gameActivity)/2);
        int screenWidth = ScreenUtils.getScreenWidth(gameActivity);
        int screenHeight = ScreenUtils.getScreenHeight(gameActivity);
        // These sizes replace the half-height set in the chain; for a 1080x2400 portrait screen
        // the width is 1080/10*9 = 972 and the height 2400/3 = 800, and turned to 2400x1080
        // landscape they become 1200 and 1080/3*2 = 720.
        if(ScreenUtils.isLandscape(gameActivity)){
            xToast.setWidth(screenWidth/2);
            xToast.setHeight(screenHeight/3*2);
        }else{
            xToast.setWidth(screenWidth/10*9);
            xToast.setHeight(screenHeight/3);
        }
        View leftBtn = xToast.findViewById(R.id.button1);
        // Hiding the parent rather than the button also hides every view that container holds.
        View vv = (View) leftBtn.getParent();
        vv.setVisibility(View.GONE);
        gameActivity.runOnUiThread(xToast::show);
        return xToast;
    }

    public interface OnFloatClickListener{
        void onClick();
    }

    /**
     * Unlike the one-button form, neither click cancels the window; the listener receives the
     * toast and must cancel it itself.
     */
    public XToast showTwoButtonSelector(TwoButtonConfig config, OnTwoButtonClickListener listener) {
        if(this.gameActivity == null) return null;
        XToast xToast = new XToast(this.gameActivity)
                                .setContentView(R.layout.layout_two_button_view)
                                .setGravity(Gravity.CENTER)
                                .setAnimStyle(R.style.FadeWindowAnimation)
                                .setOutsideTouchable(false)
                                .setBackgroundDimAmount(0.5f)
                                .setText(R.id.title, config.getTitle())
                                .setText(R.id.message, config.getMessage())
                                .setText(R.id.button1, config.getLeftButtonText())
                                .setText(R.id.button2, config.getRightButtonText())
                                .setOnClickListener(R.id.button1, (toast, view) -> {
                                    listener.onFirstButtonClick(toast);
                                })
                                .setOnClickListener(R.id.button2, (toast, view) -> {
                                    listener.onSecondButtonClick(toast);
                                })
                                .setHeight(ScreenUtils.getScreenHeight(gameActivity)/2);
        int screenWidth = ScreenUtils.getScreenWidth(gameActivity);
        int screenHeight = ScreenUtils.getScreenHeight(gameActivity);
        // Same sizing as the one-button selector, half or nine-tenths of the width by orientation.
        if(ScreenUtils.isLandscape(gameActivity)){
            xToast.setWidth(screenWidth/2);
            xToast.setHeight(screenHeight/3*2);
        }else{
            xToast.setWidth(screenWidth/10*9);
            xToast.setHeight(screenHeight/3);
        }
        gameActivity.runOnUiThread(xToast::show);
        return xToast;
    }

    /**
     * Holds the four texts that both selector methods pass to setText; the fields are public as
     * well as reachable through the accessors.
     */
    public static class TwoButtonConfig{
        public String title;
        public String message;
        public String leftButtonText;
        public String rightButtonText;

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public String getMessage() {
            return message;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public String getTitle() {
            return title;
        }

        public void setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
