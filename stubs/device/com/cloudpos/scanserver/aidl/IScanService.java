/*
 * Carries a barcode scan across a Binder. Proxy writes the interface token, a presence flag (1
 * then the parcel, 0 for null) and the parameter under TRANSACTION_scanBarcode. Stub.onTransact
 * checks the token, rebuilds the parameter, calls scanBarcode, then writes no-exception and the
 * result with the same flag, which Proxy reads back in that order. stopScan sends only the token,
 * and both sides must keep codes and field order in step.
 */
package com.cloudpos.scanserver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stands for the AIDL contract of the terminal's scan service (a system service of the device):
 * scanBarcode opens the camera window the parameters describe and blocks until it answers.
 */
public interface IScanService extends IInterface {

    ScanResult scanBarcode(ScanParameter parameter) throws RemoteException;

    void stopScan() throws RemoteException;

    abstract class Stub extends Binder implements IScanService {
        private static final String DESCRIPTOR = "com.cloudpos.scanserver.aidl.IScanService";
        static final int TRANSACTION_scanBarcode = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub itself in the same process, else a Proxy over the binder. */
        public static IScanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanService) {
                return (IScanService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_scanBarcode: {
                    data.enforceInterface(DESCRIPTOR);
                    ScanParameter parameter = data.readInt() != 0 ? ScanParameter.CREATOR.createFromParcel(data) : null;
                    ScanResult result = scanBarcode(parameter);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_stopScan:
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IScanService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ScanResult scanBarcode(ScanParameter parameter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (parameter != null) {
                        data.writeInt(1);
                        parameter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_scanBarcode, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ScanResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopScan, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
