/*
 * Defines a Binder remote interface for an SP firmware update: a client sets the update mode,
 * verification and reboot options as ints, registers or unregisters an IPosSPUpdateListener for
 * callbacks, and passes a firmware path to updateSpFirmware. Stub is the service-side base class.
 * It unpacks each incoming Parcel by transaction code and calls the matching abstract method.
 * Proxy is the client side. It writes the interface token and arguments, then sends them through
 * the remote IBinder. Both sides must use the same codes and argument order, because Parcel values
 * are read back by position.
 */
package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IPosSPUpdate
        extends IInterface {
    public abstract void setUpdateMode(int mode) throws RemoteException;

    public abstract void setNeedToVerify(int needToVerify) throws RemoteException;

    public abstract void setReboot(int reboot) throws RemoteException;

    public abstract void registerListener(IPosSPUpdateListener listener) throws RemoteException;

    public abstract void unregisterListener(IPosSPUpdateListener listener) throws RemoteException;

    public abstract void updateSpFirmware(String firmwarePath) throws RemoteException;

    /**
     * Service implementations extend this class and supply the six abstract methods; the Binder
     * base delivers remote calls to onTransact on a binder thread.
     */
    public static abstract class Stub
            extends Binder
            implements IPosSPUpdate {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosSPUpdate";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Proxy sends these same
         * numbers, so renumbering only one side would send a call to the wrong method.
         */
        static final int TRANSACTION_setUpdateMode = 1;
        static final int TRANSACTION_setNeedToVerify = 2;
        static final int TRANSACTION_setReboot = 3;
        static final int TRANSACTION_registerListener = 4;
        static final int TRANSACTION_unregisterListener = 5;
        static final int TRANSACTION_updateSpFirmware = 6;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process hand back this instance directly.
            attachInterface(this, "com.pos.sdk.accessory.IPosSPUpdate");
        }

        /**
         * A null binder gives null. A binder in this process whose local interface is an
         * IPosSPUpdate is returned as is, so calls skip parceling. Any other binder is wrapped in
         * a Proxy that marshals each call.
         */
        public static IPosSPUpdate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.pos.sdk.accessory.IPosSPUpdate");
            if ((localInterface != null) && ((localInterface instanceof IPosSPUpdate))) {
                return (IPosSPUpdate) localInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code it handles, so the caller knows the transaction was
         * consumed.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Interface query: answer with the descriptor
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.pos.sdk.accessory.IPosSPUpdate");
                    return true;
                case TRANSACTION_setUpdateMode:
                    // Rejects a parcel whose leading token differs from the one Proxy writes with
                    // writeInterfaceToken; the token must be consumed before the arguments are
                    // read.
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    setUpdateMode(data.readInt());
                    // Writes the success header that Proxy's readException looks for before
                    // returning normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setNeedToVerify:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    setNeedToVerify(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setReboot:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    setReboot(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    // The raw binder is wrapped back into a listener, so the implementation can
                    // invoke callbacks across processes; a null binder becomes a null listener.
                    registerListener(IPosSPUpdateListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    unregisterListener(IPosSPUpdateListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateSpFirmware:
                    data.enforceInterface("com.pos.sdk.accessory.IPosSPUpdate");
                    updateSpFirmware(data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed above go to Binder, which answers its own system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy
                implements IPosSPUpdate {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.pos.sdk.accessory.IPosSPUpdate";
            }

            public void setUpdateMode(int mode)
                    throws RemoteException {
                // Parcels come from a shared pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    data.writeInt(mode);
                    // Flags 0 makes this a two-way call: the thread waits until the service's
                    // onTransact has filled the reply.
                    this.mRemote.transact(TRANSACTION_setUpdateMode, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply; with only the
                    // no-exception header present it returns quietly.
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setNeedToVerify(int needToVerify)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    data.writeInt(needToVerify);
                    this.mRemote.transact(TRANSACTION_setNeedToVerify, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setReboot(int reboot)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    data.writeInt(reboot);
                    this.mRemote.transact(TRANSACTION_setReboot, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerListener(IPosSPUpdateListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    // A null listener is sent as a null binder, which the Stub side turns back
                    // into a null listener.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_registerListener, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterListener(IPosSPUpdateListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    // Passes the listener's binder itself. A service can match it against a
                    // registered one by binder identity, since each Proxy instance is new.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unregisterListener, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void updateSpFirmware(String firmwarePath)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.pos.sdk.accessory.IPosSPUpdate");
                    // writeString accepts null, and the Stub's readString then yields null for the
                    // path.
                    data.writeString(firmwarePath);
                    this.mRemote.transact(TRANSACTION_updateSpFirmware, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
