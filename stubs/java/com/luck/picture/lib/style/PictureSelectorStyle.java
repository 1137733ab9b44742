// Stand-in for PictureSelector v3's PictureSelectorStyle (com.luck.picture.lib.style): the three style parts.
package com.luck.picture.lib.style;

public class PictureSelectorStyle {
    private TitleBarStyle titleBarStyle = new TitleBarStyle();
    private BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
    private SelectMainStyle selectMainStyle = new SelectMainStyle();

    public TitleBarStyle getTitleBarStyle() { return titleBarStyle; }
    public void setTitleBarStyle(TitleBarStyle titleBarStyle) { this.titleBarStyle = titleBarStyle; }
    public BottomNavBarStyle getBottomBarStyle() { return bottomBarStyle; }
    public void setBottomBarStyle(BottomNavBarStyle bottomBarStyle) { this.bottomBarStyle = bottomBarStyle; }
    public SelectMainStyle getSelectMainStyle() { return selectMainStyle; }
    public void setSelectMainStyle(SelectMainStyle selectMainStyle) { this.selectMainStyle = selectMainStyle; }
}
