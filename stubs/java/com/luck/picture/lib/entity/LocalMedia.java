// Stand-in for PictureSelector v3's LocalMedia (com.luck.picture.lib.entity): one picture, video or audio clip the
// picker lists or returns, with the paths of its cropped, watermarked and compressed copies.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;

public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private String realPath;
    private String cutPath;
    private String watermarkPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;
    private String mimeType;
    private int chooseModel;
    private long duration;
    private int width;
    private int height;
    private long size;
    private String fileName;
    private long bucketId;
    private String parentFolderName;

    public LocalMedia() {
    }

    /**
     * A remote picture given by its URL, e.g. one already on a server.
     */
    public static LocalMedia generateHttpAsLocalMedia(String url) {
        LocalMedia media = new LocalMedia();
        media.path = url;
        media.realPath = url;
        media.mimeType = PictureMimeType.getMimeTypeFromPath(url);
        media.chooseModel = PictureMimeType.isHasVideo(media.mimeType) ? SelectMimeType.ofVideo()
                : PictureMimeType.isHasAudio(media.mimeType) ? SelectMimeType.ofAudio() : SelectMimeType.ofImage();
        int slash = url.lastIndexOf('/');
        media.fileName = slash >= 0 ? url.substring(slash + 1) : url;
        return media;
    }

    /**
     * The newest version of the media: compressed, else watermarked, else cropped, else the original path.
     */
    public String getAvailablePath() {
        if (compressed && !TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        if (!TextUtils.isEmpty(watermarkPath)) {
            return watermarkPath;
        }
        if (isCut && !TextUtils.isEmpty(cutPath)) {
            return cutPath;
        }
        return path;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
    public String getWatermarkPath() { return watermarkPath; }
    public void setWatermarkPath(String watermarkPath) { this.watermarkPath = watermarkPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getChooseModel() { return chooseModel; }
    public void setChooseModel(int chooseModel) { this.chooseModel = chooseModel; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getBucketId() { return bucketId; }
    public void setBucketId(long bucketId) { this.bucketId = bucketId; }
    public String getParentFolderName() { return parentFolderName; }
    public void setParentFolderName(String parentFolderName) { this.parentFolderName = parentFolderName; }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        cutPath = in.readString();
        watermarkPath = in.readString();
        compressPath = in.readString();
        isCut = in.readByte() != 0;
        compressed = in.readByte() != 0;
        mimeType = in.readString();
        chooseModel = in.readInt();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        fileName = in.readString();
        bucketId = in.readLong();
        parentFolderName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(cutPath);
        dest.writeString(watermarkPath);
        dest.writeString(compressPath);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeInt(chooseModel);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(fileName);
        dest.writeLong(bucketId);
        dest.writeString(parentFolderName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
