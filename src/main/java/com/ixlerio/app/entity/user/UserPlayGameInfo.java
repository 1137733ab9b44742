/*
 * Carries a boolean flag and a DataBean holding a total count and a list of games, each with name,
 * package name and icon strings, across Android Parcels. Each of the three classes writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in the same order, and its
 * CREATOR calls that constructor. Adding or reordering a field therefore means changing both sides
 * together. The outer object nests DataBean with writeParcelable, and DataBean nests the games
 * with writeList.
 */
package com.ixlerio.app.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserPlayGameInfo implements Parcelable {

    public boolean flag;
    public DataBean data;

    public UserPlayGameInfo() {
    }

    public UserPlayGameInfo(Parcel in) {
        // The flag travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        flag = in.readByte() != 0;
        // DataBean's class loader lets the Parcel find DataBean's CREATOR; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeParcelable(data, flags);
    }

    @Override
    public final int describeContents() {
        // Zero, since none of these objects holds a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<UserPlayGameInfo> CREATOR = new Parcelable.Creator() {
		@Override
        public final Object createFromParcel(Parcel source) {
            return new UserPlayGameInfo(source);
        }

		@Override
        public final Object[] newArray(int size) {
            return new UserPlayGameInfo[size];
        }
    };

    public static class DataBean implements Parcelable {
        public int total;
        public ArrayList<GamesBean> games;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            total = in.readInt();
            // readList fills an existing list, so one is created first; a null games list on the
            // writing side comes back as an empty list, not null.
            games = new ArrayList<>();
            in.readList(games, GamesBean.class.getClassLoader());
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total);
            // writeList records each element's Parcelable class, which is why the reading side
            // passes GamesBean's class loader.
            dest.writeList(games);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator() {
			@Override
            public final Object createFromParcel(Parcel source) {
                return new DataBean(source);
            }

			@Override
            public final Object[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public final int describeContents() {
            return 0;
        }

        public static class GamesBean implements Parcelable {
            public String name;
            public String packageName;
            public String icon;

            public GamesBean() {
            }

            public GamesBean(Parcel in) {
                name = in.readString();
                packageName = in.readString();
                icon = in.readString();
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(packageName);
                dest.writeString(icon);
            }

            public static final Creator<GamesBean> CREATOR = new Creator() {
				@Override
                public final Object createFromParcel(Parcel source) {
                    return new GamesBean(source);
                }

				@Override
                public final Object[] newArray(int size) {
                    return new GamesBean[size];
                }
            };

            @Override
            public final int describeContents() {
                return 0;
            }
        }
    }
}
