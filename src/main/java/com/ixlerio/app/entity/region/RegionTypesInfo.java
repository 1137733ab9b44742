package com.ixlerio.app.entity.region;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The region types (assets/region.json): each region with its id and child regions.
 */
public class RegionTypesInfo {
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        public String name;
        public int id;
        public List<DataBean> children = new ArrayList<>();

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                DataBean bean = new DataBean();
                bean.name = in.readString();
                bean.id = in.readInt();
                in.readTypedList(bean.children, CREATOR);
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(name);
            out.writeInt(id);
            out.writeTypedList(children);
        }
    }
}
