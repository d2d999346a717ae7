/*
 * Fields are parceled in a fixed order (code, text, raw bytes, format), and CREATOR reads them
 * back in that same order, so both must change together.
 */
package com.cloudpos.scanserver.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands for the scan service's answer: a result code (1 = a code was read) and the code read. */
public class ScanResult implements Parcelable {
    private final int resultCode;
    private final String text;
    private final byte[] rawBuffer;
    private final String barcodeFormat;

    public ScanResult(int resultCode, String text, byte[] rawBuffer, String barcodeFormat) {
        this.resultCode = resultCode;
        this.text = text;
        this.rawBuffer = rawBuffer;
        this.barcodeFormat = barcodeFormat;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getText() {
        return text;
    }

    public byte[] getRawBuffer() {
        return rawBuffer;
    }

    public String getBarcodeFormat() {
        return barcodeFormat;
    }

    @Override
    public String toString() {
        return "ScanResult{resultCode=" + resultCode + ", text=" + text + ", barcodeFormat=" + barcodeFormat + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(text);
        dest.writeByteArray(rawBuffer);
        dest.writeString(barcodeFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in.readInt(), in.readString(), in.createByteArray(), in.readString());
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
