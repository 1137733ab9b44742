/*
 * Pairs a name string with an Android Gesture and makes the pair Parcelable, so it can be written
 * to a Parcel and rebuilt by CREATOR on the other side.
 */
package com.ixlerio.app.entity.gesture;

import android.gesture.Gesture;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GestureEntity implements Parcelable {
    public final String name;
    public final Gesture gesture;

    /**
     * Reads the fields in the same order writeToParcel writes them, name first and then the
     * gesture; swapping either side would misread the parcel.
     */
    public GestureEntity(Parcel parcel) {
        this.name = parcel.readString();
        this.gesture = parcel.readParcelable(Gesture.class.getClassLoader());
    }

    public GestureEntity(String nameIndex, Gesture gesture) {
        this.name = nameIndex;
        this.gesture = gesture;
    }

    @NonNull
    @Override
    public final String toString() {
        return "GestureEntity{" +
            "nameIndex='" + name + '\'' +
            ", gesture=" + gesture +
            '}';
    }

    @Override
    public final int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeParcelable(this.gesture, i);
    }

    public static final Creator<GestureEntity> CREATOR = new Creator<GestureEntity>() {

        @Override
        public GestureEntity createFromParcel(Parcel parcel) {
            return new GestureEntity(parcel);
        }

        @Override
        public GestureEntity[] newArray(int i) {
            return new GestureEntity[i];
        }
    };
}
