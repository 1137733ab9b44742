// Stand-in for PictureSelector v3's SelectMainStyle (com.luck.picture.lib.style): the grid, its select marks, the
// complete button and the preview's select control. Text values are string resource ids; unset values are 0.
package com.luck.picture.lib.style;

public class SelectMainStyle {
    private int statusBarColor;
    private boolean darkStatusBarBlack;
    private boolean selectNumberStyle;
    private boolean previewSelectNumberStyle;
    private boolean previewDisplaySelectGallery = true;
    private int selectBackground;
    private int previewSelectBackground;
    private int selectNormalBackgroundResources;
    private int selectNormalTextColor;
    private int selectNormalText;
    private int adapterPreviewGalleryBackgroundResource;
    private int adapterPreviewGalleryItemSize;
    private int previewSelectText;
    private int previewSelectTextSize;
    private int previewSelectTextColor;
    private int previewSelectMarginRight;
    private int selectBackgroundResources;
    private int selectText;
    private int selectTextColor;
    private int mainListBackgroundColor;
    private boolean completeSelectRelativeTop;
    private boolean previewSelectRelativeBottom;
    private boolean adapterItemIncludeEdge;

    public int getStatusBarColor() { return statusBarColor; }
    public boolean isDarkStatusBarBlack() { return darkStatusBarBlack; }
    public boolean isSelectNumberStyle() { return selectNumberStyle; }
    public void setSelectNumberStyle(boolean selectNumberStyle) { this.selectNumberStyle = selectNumberStyle; }
    public boolean isPreviewSelectNumberStyle() { return previewSelectNumberStyle; }
    public void setPreviewSelectNumberStyle(boolean value) { this.previewSelectNumberStyle = value; }
    public boolean isPreviewDisplaySelectGallery() { return previewDisplaySelectGallery; }
    public void setPreviewDisplaySelectGallery(boolean value) { this.previewDisplaySelectGallery = value; }
    public int getSelectBackground() { return selectBackground; }
    public void setSelectBackground(int resource) { this.selectBackground = resource; }
    public int getPreviewSelectBackground() { return previewSelectBackground; }
    public void setPreviewSelectBackground(int resource) { this.previewSelectBackground = resource; }
    public int getSelectNormalBackgroundResources() { return selectNormalBackgroundResources; }
    public void setSelectNormalBackgroundResources(int resource) { this.selectNormalBackgroundResources = resource; }
    public int getSelectNormalTextColor() { return selectNormalTextColor; }
    public void setSelectNormalTextColor(int color) { this.selectNormalTextColor = color; }
    public int getSelectNormalText() { return selectNormalText; }
    public void setSelectNormalText(int resId) { this.selectNormalText = resId; }
    public int getAdapterPreviewGalleryBackgroundResource() { return adapterPreviewGalleryBackgroundResource; }
    public void setAdapterPreviewGalleryBackgroundResource(int resource) { this.adapterPreviewGalleryBackgroundResource = resource; }
    public int getAdapterPreviewGalleryItemSize() { return adapterPreviewGalleryItemSize; }
    public void setAdapterPreviewGalleryItemSize(int px) { this.adapterPreviewGalleryItemSize = px; }
    public int getPreviewSelectText() { return previewSelectText; }
    public void setPreviewSelectText(int resId) { this.previewSelectText = resId; }
    public int getPreviewSelectTextSize() { return previewSelectTextSize; }
    public void setPreviewSelectTextSize(int sp) { this.previewSelectTextSize = sp; }
    public int getPreviewSelectTextColor() { return previewSelectTextColor; }
    public void setPreviewSelectTextColor(int color) { this.previewSelectTextColor = color; }
    public int getPreviewSelectMarginRight() { return previewSelectMarginRight; }
    public void setPreviewSelectMarginRight(int px) { this.previewSelectMarginRight = px; }
    public int getSelectBackgroundResources() { return selectBackgroundResources; }
    public void setSelectBackgroundResources(int resource) { this.selectBackgroundResources = resource; }
    public int getSelectText() { return selectText; }
    public void setSelectText(int resId) { this.selectText = resId; }
    public int getSelectTextColor() { return selectTextColor; }
    public void setSelectTextColor(int color) { this.selectTextColor = color; }
    public int getMainListBackgroundColor() { return mainListBackgroundColor; }
    public void setMainListBackgroundColor(int color) { this.mainListBackgroundColor = color; }
    public boolean isCompleteSelectRelativeTop() { return completeSelectRelativeTop; }
    public void setCompleteSelectRelativeTop(boolean value) { this.completeSelectRelativeTop = value; }
    public boolean isPreviewSelectRelativeBottom() { return previewSelectRelativeBottom; }
    public void setPreviewSelectRelativeBottom(boolean value) { this.previewSelectRelativeBottom = value; }
    public boolean isAdapterItemIncludeEdge() { return adapterItemIncludeEdge; }
    public void setAdapterItemIncludeEdge(boolean value) { this.adapterItemIncludeEdge = value; }
}
