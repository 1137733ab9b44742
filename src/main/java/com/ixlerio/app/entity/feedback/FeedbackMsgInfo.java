/*
 * Holds one page of feedback messages: a result code, a total, a page count and the entries on
 * this page. Each entry is a ListBean with a message id, sender and receiver uids, the message
 * text and codes, and the sending device's details. ListBean is Parcelable so an entry can move
 * between Android components, and writeToParcel and the Parcel constructor must agree on field
 * order for that round trip. The outer class is not itself Parcelable.
 */
package com.ixlerio.app.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class FeedbackMsgInfo {
    private int code;
    private int total;
    private int pages;
    /**
     * Null until setList is called; the getter returns the stored list itself, not a copy.
     */
    private List<ListBean> list;


    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FeedbackMsgInfo{" +
                "code=" + code +
                ", total=" + total +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }

    public static class ListBean implements Parcelable {
        /**
         * Routing fields: the entry id, the sender and receiver uids and the device identifier.
         */
        private int id;
        private int fromUid;
        private int toUid;
        private String deviceUUID;

        /**
         * Message fields: the text, a timestamp and integer type and status codes.
         */
        private String msg;
        private int timestamp;
        private int msgtype;
        private int status;

        /**
         * Device and app details, stored as plain strings.
         */
        private String brand;
        private String model;
        private String osVersion;
        private String appVersion;

        /**
         * Assigns each argument to the field of the same name with no checks; id, uids, timestamp,
         * msgtype and status are all ints, so their order at call sites is not checked by type.
         */
        public ListBean(int id, int fromUid, int toUid, String deviceUUID, String msg, int timestamp, int msgtype, int status, String brand, String model, String osVersion, String appVersion) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.deviceUUID = deviceUUID;
            this.msg = msg;
            this.timestamp = timestamp;
            this.msgtype = msgtype;
            this.status = status;
            this.brand = brand;
            this.model = model;
            this.osVersion = osVersion;
            this.appVersion = appVersion;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "id=" + id +
                    ", fromUid=" + fromUid +
                    ", toUid=" + toUid +
                    ", deviceUUID='" + deviceUUID + '\'' +
                    ", msg='" + msg + '\'' +
                    ", timestamp=" + timestamp +
                    ", msgtype=" + msgtype +
                    ", status=" + status +
                    ", brand='" + brand + '\'' +
                    ", model='" + model + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    '}';
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBrand() {
            return brand;
        }

        public String getDeviceUUID() {
            return deviceUUID;
        }

        public int getFromUid() {
            return fromUid;
        }

        public int getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getMsg() {
            return msg;
        }

        public int getMsgType() {
            return msgtype;
        }

        public String getOSVersion() {
            return osVersion;
        }

        public int getStatus() {
            return status;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getToUid() {
            return toUid;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDeviceUUID(String deviceUUID) {
            this.deviceUUID = deviceUUID;
        }

        public void setFromUid(int fromUid) {
            this.fromUid = fromUid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgType(int msgtype) {
            this.msgtype = msgtype;
        }

        public void setOSVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setToUid(int toUid) {
            this.toUid = toUid;
        }

        /**
         * Mirrors writeToParcel exactly: three ints, two strings, three ints, then four strings.
         * For example, the fourth value read must be deviceUUID because it is the fourth written;
         * inserting a field in only one of the two methods shifts every later read onto the wrong
         * value.
         */
        public ListBean(Parcel source) {
            this.id = source.readInt();
            this.fromUid = source.readInt();
            this.toUid = source.readInt();
            this.deviceUUID = source.readString();

            this.msg = source.readString();
            this.timestamp = source.readInt();
            this.msgtype = source.readInt();
            this.status = source.readInt();

            this.brand = source.readString();
            this.model = source.readString();
            this.osVersion = source.readString();
            this.appVersion = source.readString();
        }

        /**
         * Zero because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.fromUid);
            dest.writeInt(this.toUid);
            dest.writeString(this.deviceUUID);
            dest.writeString(this.msg);
            dest.writeInt(this.timestamp);
            dest.writeInt(this.msgtype);
            dest.writeInt(this.status);
            dest.writeString(this.brand);
            dest.writeString(this.model);
            dest.writeString(this.osVersion);
            dest.writeString(this.appVersion);
        }

        /**
         * Required by Android for Parcelable types: the framework reads this static field to
         * rebuild ListBean objects and to allocate arrays of them.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @NonNull
            @Override
            public ListBean createFromParcel(@NonNull Parcel source) {
                return new ListBean(source);
            }

            @NonNull
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
