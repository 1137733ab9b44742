// Stand-in for PictureSelector v3's TitleBarStyle (com.luck.picture.lib.style): the picker's and the preview's top
// bars. Unset values are 0 and leave the picker's defaults.
package com.luck.picture.lib.style;

public class TitleBarStyle {
    private boolean hideCancelButton;
    private boolean albumTitleRelativeLeft;
    private int titleAlbumBackgroundResource;
    private int titleDrawableRightResource;
    private int previewTitleLeftBackResource;
    private int titleTextColor;

    public boolean isHideCancelButton() { return hideCancelButton; }
    public void setHideCancelButton(boolean hideCancelButton) { this.hideCancelButton = hideCancelButton; }
    public boolean isAlbumTitleRelativeLeft() { return albumTitleRelativeLeft; }
    public void setAlbumTitleRelativeLeft(boolean albumTitleRelativeLeft) { this.albumTitleRelativeLeft = albumTitleRelativeLeft; }
    public int getTitleAlbumBackgroundResource() { return titleAlbumBackgroundResource; }
    public void setTitleAlbumBackgroundResource(int resource) { this.titleAlbumBackgroundResource = resource; }
    public int getTitleDrawableRightResource() { return titleDrawableRightResource; }
    public void setTitleDrawableRightResource(int resource) { this.titleDrawableRightResource = resource; }
    public int getPreviewTitleLeftBackResource() { return previewTitleLeftBackResource; }
    public void setPreviewTitleLeftBackResource(int resource) { this.previewTitleLeftBackResource = resource; }
    public int getTitleTextColor() { return titleTextColor; }
}
