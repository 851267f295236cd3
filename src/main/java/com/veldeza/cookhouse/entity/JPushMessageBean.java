/*
 * Carries a linktype and value pair as a Parcelable, so it can go into an Intent or Bundle between
 * components.
 */
package com.veldeza.cookhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushMessageBean implements Parcelable {
    public String linktype;
    public String value;

    public JPushMessageBean(String linktype, String value) {
        this.linktype = linktype;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes, linktype then value; swapping either side would put
     * each string in the other field.
     */
    protected JPushMessageBean(Parcel in) {
        linktype = in.readString();
        value = in.readString();
    }

    public static final Creator<JPushMessageBean> CREATOR = new Creator<JPushMessageBean>() {
        @Override
        public JPushMessageBean createFromParcel(Parcel in) {
            return new JPushMessageBean(in);
        }

        @Override
        public JPushMessageBean[] newArray(int size) {
            return new JPushMessageBean[size];
        }
    };

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linktype);
        dest.writeString(this.value);
    }
}
