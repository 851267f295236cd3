/*
 * Holds a payment result whose data block (money, points, status, message and type id, all
 * strings) is Parcelable, so it can travel in an Intent or Bundle; the outer response class is not
 * Parcelable.
 */
package com.veldeza.cookhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldeza.cookhouse.http.CommonResponse;

public class MemberShipPayResultResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean implements Parcelable {

        public String money;
        public String points;
        public String status;
        public String msg;
        public String typeId;

        /**
         * Reads the five fields in exactly the order writeToParcel writes them: money, points,
         * status, msg, typeId. A new field has to go at the same place in both methods.
         */
        protected DataBean(Parcel in) {
            money = in.readString();
            points = in.readString();
            status = in.readString();
            msg = in.readString();
            typeId = in.readString();
        }

        public DataBean() {
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(money);
            dest.writeString(points);
            dest.writeString(status);
            dest.writeString(msg);
            dest.writeString(typeId);
        }
    }
}
