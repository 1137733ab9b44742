// Stand-in for PictureSelector v3's BottomNavBarStyle (com.luck.picture.lib.style): the picker's bottom bar (its
// preview button) and the preview's bottom bar. Text values are string resource ids; unset values are 0.
package com.luck.picture.lib.style;

public class BottomNavBarStyle {
    private int bottomPreviewNarBarBackgroundColor;
    private int bottomPreviewNormalText;
    private int bottomPreviewNormalTextColor;
    private int bottomPreviewNormalTextSize;
    private boolean completeCountTips;
    private int bottomPreviewSelectText;
    private int bottomPreviewSelectTextColor;

    public int getBottomPreviewNarBarBackgroundColor() { return bottomPreviewNarBarBackgroundColor; }
    public void setBottomPreviewNarBarBackgroundColor(int color) { this.bottomPreviewNarBarBackgroundColor = color; }
    public int getBottomPreviewNormalText() { return bottomPreviewNormalText; }
    public void setBottomPreviewNormalText(int resId) { this.bottomPreviewNormalText = resId; }
    public int getBottomPreviewNormalTextColor() { return bottomPreviewNormalTextColor; }
    public void setBottomPreviewNormalTextColor(int color) { this.bottomPreviewNormalTextColor = color; }
    public int getBottomPreviewNormalTextSize() { return bottomPreviewNormalTextSize; }
    public void setBottomPreviewNormalTextSize(int sp) { this.bottomPreviewNormalTextSize = sp; }
    public boolean isCompleteCountTips() { return completeCountTips; }
    public void setCompleteCountTips(boolean completeCountTips) { this.completeCountTips = completeCountTips; }
    public int getBottomPreviewSelectText() { return bottomPreviewSelectText; }
    public void setBottomPreviewSelectText(int resId) { this.bottomPreviewSelectText = resId; }
    public int getBottomPreviewSelectTextColor() { return bottomPreviewSelectTextColor; }
    public void setBottomPreviewSelectTextColor(int color) { this.bottomPreviewSelectTextColor = color; }
}
