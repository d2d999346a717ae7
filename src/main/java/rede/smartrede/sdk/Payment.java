/*
 * Carries a payment across an Android Parcel in both directions. The request side sets the amount
 * in cents, the type and the installments, and the answer side adds the status and the receipt.
 * Both enums travel as their constant names, and a null enum travels as a null string. The receipt
 * travels as JSON from Utils' Gson, compressed with Utils.compress. The Parcel constructor must
 * read in exactly the order writeToParcel writes: long, string, int, string, byte array.
 */
package rede.smartrede.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * A payment as it travels between this app and the payment app: the request carries amount (in
 * cents), type and installments; the answer adds the status and the receipt.
 */
public class Payment implements Parcelable {

    /**
     * In cents: a sale of 35.90 is sent as 3590, as the page tests check.
     */
    private long amount;
    private FlexTipoPagamento paymentType;
    private int installments;
    private PaymentStatus status;
    private Receipt receipt;

    public Payment() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If either side changes alone,
     * each later field reads shifted data. A name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    protected Payment(Parcel in) {
        amount = in.readLong();
        String type = in.readString();
        paymentType = type == null ? null : FlexTipoPagamento.valueOf(type);
        installments = in.readInt();
        String statusName = in.readString();
        status = statusName == null ? null : PaymentStatus.valueOf(statusName);
        // createByteArray returns null when null was written, so a payment sent without a receipt
        // arrives with a null receipt.
        byte[] compressedReceipt = in.createByteArray();
        try {
            receipt = compressedReceipt == null ? null
                    : Utils.getGsonObject().fromJson(Utils.decompress(compressedReceipt), Receipt.class);
        } catch (IOException e) {
            // createFromParcel cannot throw a checked exception, so an IOException from
            // decompressing becomes unchecked.
            throw new IllegalStateException("Unable to read the payment receipt", e);
        }
    }

    /**
     * Android finds this by its name when rebuilding a Payment from a Parcel, so it must stay
     * public static final and be called CREATOR.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    /**
     * The receipt goes as gzip-compressed JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(paymentType == null ? null : paymentType.name());
        dest.writeInt(installments);
        dest.writeString(status == null ? null : status.name());
        try {
            // Writes null for a missing receipt, which the reading constructor maps back to null.
            dest.writeByteArray(receipt == null ? null
                    : Utils.compress(Utils.getGsonObject().toJson(receipt)));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to write the payment receipt", e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public FlexTipoPagamento getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(FlexTipoPagamento paymentType) {
        this.paymentType = paymentType;
    }

    public int getInstallments() {
        return installments;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }
}
