/*
 * All values set by key live in one Bundle, which is the whole parcel: writeBundle writes it out
 * and CREATOR reads it back.
 */
package com.cloudpos.scanserver.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stands for the scan service's parameters: named values for the scan window and its options. */
public class ScanParameter implements Parcelable {
    private final Bundle values;

    public ScanParameter() {
        this(new Bundle());
    }

    private ScanParameter(Bundle values) {
        this.values = values;
    }

    public void set(String key, int value) {
        values.putInt(key, value);
    }

    public void set(String key, boolean value) {
        values.putBoolean(key, value);
    }

    public void set(String key, String value) {
        values.putString(key, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanParameter> CREATOR = new Creator<ScanParameter>() {
        @Override
        public ScanParameter createFromParcel(Parcel in) {
            return new ScanParameter(in.readBundle(ScanParameter.class.getClassLoader()));
        }

        @Override
        public ScanParameter[] newArray(int size) {
            return new ScanParameter[size];
        }
    };
}
