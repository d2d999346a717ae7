/*
 * Defines the callback interface through which the update service reports progress, success and
 * errors to a listener registered with IPosSPUpdate. Stub is the base class the listener's owner
 * extends; its onTransact decodes each call and invokes the matching callback. Proxy is what a
 * service in another process gets from asInterface. Each callback is sent as a one-way
 * transaction, so the service never waits for the listener and gets no reply or exception back.
 */
package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IPosSPUpdateListener
        extends IInterface {
    public abstract void onProgressUpdate(int progress) throws RemoteException;

    public abstract void onSuccess(int type, int code) throws RemoteException;

    public abstract void onError(int type, int code) throws RemoteException;

    public static abstract class Stub
            extends Binder
            implements IPosSPUpdateListener {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosSPUpdateListener";
        /**
         * Proxy sends these same numbers; each must stay paired with the callback it selects in
         * onTransact.
         */
        static final int TRANSACTION_onProgressUpdate = 1;
        static final int TRANSACTION_onSuccess = 2;
        static final int TRANSACTION_onError = 3;

        public Stub() {
            attachInterface(this, "com.pos.sdk.accessory.IPosSPUpdateListener");
        }

        /**
         * A null binder gives null, a local listener is returned unwrapped, and any other binder
         * is wrapped in a Proxy.
         */
        public static IPosSPUpdateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.pos.sdk.accessory.IPosSPUpdateListener");
            if ((localInterface != null) && ((localInterface instanceof IPosSPUpdateListener))) {
                return (IPosSPUpdateListener) localInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * No reply is written in any callback case, because one-way calls arrive with no reply
         * parcel to fill.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Interface query: answer with the descriptor
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.pos.sdk.accessory.IPosSPUpdateListener");
                    return true;
                case TRANSACTION_onProgressUpdate:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdateListener");
                    onProgressUpdate(data.readInt());
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdateListener");
                    // Reads type first, then code, in the order Proxy wrote them; swapping either
                    // side would exchange the two values.
                    onSuccess(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdateListener");
                    onError(data.readInt(), data.readInt());
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy
                implements IPosSPUpdateListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.pos.sdk.accessory.IPosSPUpdateListener";
            }

            public void onProgressUpdate(int progress)
                    throws RemoteException {
                // A reply parcel is not obtained, since one-way transactions carry none.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdateListener");
                    data.writeInt(progress);
                    // FLAG_ONEWAY returns once the call is queued, so the callback runs later on
                    // the listener's side. A dead listener process can still make transact throw
                    // RemoteException here.
                    this.mRemote.transact(TRANSACTION_onProgressUpdate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onSuccess(int type, int code)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdateListener");
                    data.writeInt(type);
                    data.writeInt(code);
                    // Like the other callbacks, the call returns before onSuccess has run on the
                    // listener's side.
                    this.mRemote.transact(TRANSACTION_onSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onError(int type, int code)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdateListener");
                    data.writeInt(type);
                    data.writeInt(code);
                    // The service learns nothing about whether onError succeeded; a failure inside
                    // the listener stays in the listener's process.
                    this.mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
