/*
 * A centred, fading XToast window whose content comes from layoutId and whose size is fixed from
 * the screen once, at construction, so it does not follow a later rotation.
 */
package com.draredor.trans.mylibrary;

import android.app.Activity;
import android.view.Gravity;

import com.hjq.xtoast.XToast;

public class FloatPanel extends XToast<FloatPanel> {

    public FloatPanel(Activity activity, int orientation,int layoutId) {
        super(activity);
        setContentView(layoutId);
        setGravity(Gravity.CENTER);
        setAnimStyle(R.style.FadeWindowAnimation);
        setOutsideTouchable(false);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // 0 表示横屏
        if(orientation == 0){
            setWidth(screenWidth/2);
            setHeight(screenHeight/3*2);
        }else{
            setWidth(screenWidth/10*9);
            setHeight(screenHeight/3);
        }
    }
    
}
