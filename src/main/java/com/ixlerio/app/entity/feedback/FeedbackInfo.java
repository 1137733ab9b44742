/*
 * Holds one page of a feedback listing: a result code, a total count, a page count and the list of
 * entries on this page. Each entry is a Bean carrying who sent it, the message itself and the
 * sending device's details. Bean is Parcelable so a single entry can be passed between Android
 * components: writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor.
 * FeedbackInfo itself is not Parcelable, so only its entries travel in a Parcel.
 */
package com.ixlerio.app.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class FeedbackInfo {
    private int code;
    private int total;
    private int pages;
    /**
     * Stays null until setList runs; getList and setList hand over the same list reference, so
     * changes made through either are seen by this holder.
     */
    private List<Bean> list;

    public int getCode() {
        return code;
    }

    public List<Bean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "FeedbackInfo{" + "code=" + code + ", total=" + total + ", pages=" + pages + ", list=" + list + '}';
    }

    public static class Bean implements Parcelable {
        /**
         * Sender identity fields: ids, the device identifier, avatar and nickname.
         */
        private int id;
        private int uid;
        private String device_uuid;
        private String avatar;
        private String nickname;

        /**
         * Message fields: subject, text, timestamp and integer type and status codes.
         */
        private String subject;
        private String msg;
        private int timestamp;
        private int msgtype;
        private int status;

        /**
         * Device and app details recorded with the entry, all kept as plain strings.
         */
        private String brand;
        private String model;
        private String osversion;
        private String appversion;

        /**
         * Arguments are assigned one to one in declaration order, with no validation, so null
         * strings and zero ids are kept as given.
         */
        public Bean(int id, int uid, String device_uuid, String avatar, String nickname, String subject, String msg, int timestamp, int msgtype, int status, String brand, String model, String osversion, String appversion) {
            this.id = id;
            this.uid = uid;
            this.device_uuid = device_uuid;
            this.avatar = avatar;
            this.nickname = nickname;
            this.subject = subject;
            this.msg = msg;
            this.timestamp = timestamp;
            this.msgtype = msgtype;
            this.status = status;
            this.brand = brand;
            this.model = model;
            this.osversion = osversion;
            this.appversion = appversion;
        }

        @Override public String toString() {
            return "Bean{" + "id=" + id + ", uid=" + uid + ", device_uuid='" + device_uuid + '\'' + ", avatar='" + avatar + '\'' + ", nickname='" + nickname + '\'' + ", subject='" + subject + '\'' + ", msg='" + msg + '\'' + ", timestamp=" + timestamp + ", msgtype=" + msgtype + ", status=" + status + ", brand='" + brand + '\'' + ", model='" + model + '\'' + ", osversion='" + osversion + '\'' + ", appversion='" + appversion + '\'' + '}';
        }

        public String getAppVersion() {
            return appversion;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBrand() {
            return brand;
        }

        public String getDeviceUUID() {
            return device_uuid;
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

        public String getNickname() {
            return nickname;
        }

        public String getOSVersion() {
            return osversion;
        }

        public int getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getUid() {
            return uid;
        }

        public void setAppVersion(String appversion) {
            this.appversion = appversion;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDeviceUUID(String device_uuid) {
            this.device_uuid = device_uuid;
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

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOSVersion(String osversion) {
            this.osversion = osversion;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: two ints, five strings,
         * three ints, four strings. Parcel data carries no field names, so if one side gains,
         * loses or reorders a field without the other, every later value is read into the wrong
         * field or as the wrong type.
         */
        public Bean(Parcel source) {
            this.id = source.readInt();
            this.uid = source.readInt();
            this.device_uuid = source.readString();
            this.avatar = source.readString();
            this.nickname = source.readString();
            this.subject = source.readString();
            this.msg = source.readString();
            this.timestamp = source.readInt();
            this.msgtype = source.readInt();
            this.status = source.readInt();
            this.brand = source.readString();
            this.model = source.readString();
            this.osversion = source.readString();
            this.appversion = source.readString();
        }

        /**
         * Zero means the parcel holds no file descriptors, which holds because every field is an
         * int or a string.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.uid);
            dest.writeString(this.device_uuid);
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
            dest.writeString(this.subject);
            dest.writeString(this.msg);
            dest.writeInt(this.timestamp);
            dest.writeInt(this.msgtype);
            dest.writeInt(this.status);
            dest.writeString(this.brand);
            dest.writeString(this.model);
            dest.writeString(this.osversion);
            dest.writeString(this.appversion);
        }

        /**
         * Android looks up this static field by name to rebuild Beans from a Parcel;
         * createFromParcel delegates to the Parcel constructor.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @NonNull
            @Override
            public Bean createFromParcel(@NonNull Parcel source) {
                return new Bean(source);
            }

            @NonNull
            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }
}
