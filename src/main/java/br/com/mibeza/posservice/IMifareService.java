/*
 * Defines the contract for a card-reader service reached over Android Binder, plus the classes
 * that carry each call between processes. A caller binds with BIND_ACTION and BIND_PACKAGE, then
 * turns the returned IBinder into an IMifareService with Stub.asInterface. Every method then
 * becomes one numbered transaction. Proxy writes the interface token and the arguments into a
 * Parcel. On the service side, Stub.onTransact reads them back in the same order, runs the real
 * implementation, and writes an exception marker, an int status and any out-data, which Proxy
 * reads in that same order. One static fallback implementation is shared by every Proxy and is
 * consulted only when transact reports the code was not handled.
 */
package br.com.mibeza.posservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMifareService extends IInterface
{
    //
    //Action for bind method. intent.setAction(BIND_ACTION).
    //
    public static final String BIND_ACTION = "br.com.mibeza.posservice.BIND";

    //
    //Package for bind method. intent.setPackage(BIND_PACKAGE).
    //
    public static final String BIND_PACKAGE = "br.com.mibeza.systemservice";

    //
    //Version
    //
    public static final int VERSION = 1;

    //
    //Card type
    //
    public static final int CARD_TYPE_NONE = 0x0;
    /**
     * Each card type is a distinct single bit (1, 2, 4, 8), with CARD_TYPE_NONE as zero. Any int
     * argument is sent unchanged by writeInt, so these values reach the service exactly as
     * written.
     */
    public static final int CARD_TYPE_MIFARE_ULTRALIGHT = 0x1;
    public static final int CARD_TYPE_MIFARE_CLASSIC = 0x2;
    public static final int CARD_TYPE_MIFARE_PLUS = 0x4;
    public static final int CARD_TYPE_MIFARE_DESFIRE = 0x8;

    //
    //Detect mode.
    //
    public static final int DETECT_MODE_M = 'M';
    /**
     * Char constants widen to their code points, so DETECT_MODE_M is 77 and DETECT_MODE_N is 78
     * once written with writeInt.
     */
    public static final int DETECT_MODE_N = 'N';
    /**
     * ETECT_MODE_X holds 'X', which is 88 as an int; callers refer to it by this exact name.
     */
    public static final int ETECT_MODE_X = 'X';
    
    //
    //Key type
    //
    public static final int AUTH_KEY_TYPE_CLASSIC_A = 'A';//Tipo A
    /**
     * 'A' and 'B' become 65 and 66 as ints, and only that int crosses the binder, so both sides
     * must agree on these exact codes.
     */
    public static final int AUTH_KEY_TYPE_CLASSIC_B = 'B';//Tipo B
    
    //
    // Type of operation
    //
    public static final int OPERATE_TYPE_TRANSFER = '>';//Transferência
    /**
     * The operation codes are 62 for '>', 45 for '-' and 43 for '+'. Any other int is still sent,
     * because Proxy makes no range check before transact.
     */
    public static final int OPERATE_TYPE_SUBSTRACT = '-';//Subtração
    public static final int OPERATE_TYPE_ADD = '+';//Adição
    
    //
    //Response data
    //
    public static final String BUNDLE_RESULT = "result";
    
    //
    //Card information
    //
    public static final String INFO_CARD_TYPE = "card_type";
    /**
     * These keys are plain strings, so a misspelled key on either side simply finds no entry, and
     * Bundle and Map lookups report that as null rather than as an error.
     */
    public static final String INFO_CARD_SERIAL = "card_serial";
    public static final String INFO_CARD_ATTRIBUTES = "card_attributes";
    public static final String INFO_CARD_CHANNEL = "card_channel";
    
    //
    //API
    //    

    int open() throws RemoteException;
    /**
     * type is written straight into the parcel with no check, so a card-type bit value or any
     * other int reaches the service as is.
     */
    int openForType(int type) throws RemoteException;
    /**
     * As with every int-returning method here, the status is whatever the implementation returned;
     * Proxy adds no interpretation, and the Default fallback yields 0.
     */
    int detect() throws RemoteException;
    /**
     * mode is sent as a plain int, so passing DETECT_MODE_N delivers 78.
     */
    int detectWithMode(int mode) throws RemoteException;
    /**
     * Sent with writeMap and rebuilt with readHashMap, so keys and values must be types Parcel can
     * write, and the caller always receives a HashMap whatever Map type the service built. A null
     * map is written as a null marker and read back as null.
     */
    Map getCardInfo() throws RemoteException;
    /**
     * A null Bundle from the service arrives as null, signalled by a 0 marker placed ahead of the
     * payload.
     */
    Bundle getCardInfoBundle() throws RemoteException;
    /**
     * Both arrays travel length-prefixed: a null array arrives as null and an empty one arrives
     * empty. Neither Proxy nor Stub checks key_type or nBlock.
     */
    int authenticate(int key_type, int nBlock, byte[] key, byte[] snr) throws RemoteException;
    /**
     * rspBuf is output-only across processes. Proxy never writes it into the request, and the
     * service fills a new empty list. Proxy then appends the returned items to the caller's list,
     * so pass an empty list to get only this read's data.
     */
    int read(int nBlock, List rspBuf) throws RemoteException;
    /**
     * rspBuf is output-only. The service fills a fresh Bundle, and Proxy loads the reply contents
     * into the caller's Bundle by calling readFromParcel on it, so the argument must not be null.
     */
    int readBundle(int nBlock, Bundle rspBuf) throws RemoteException;
    /**
     * reqBuf is sent whole, and the int status is the only thing returned.
     */
    int write(int nBlock, byte[] reqBuf) throws RemoteException;
    /**
     * The four ints are written in declaration order and read back by Stub in that same order.
     * Reordering the parameters on only one side would swap their values silently.
     */
    int operate(int type, int nblock, int return_block, int operate_val) throws RemoteException;
    /**
     * Same wire shape as operate, except that the last argument is a byte array, which may be null
     * and then arrives as null.
     */
    int operateWithBuffer(int type, int nblock, int return_block, byte[] operate_val) throws RemoteException;
    /**
     * Same out-parameter handling as read: the request array goes out, and the response list is
     * appended to rspBuf.
     */
    int transmitApdu(byte[] reqBuf, List rspBuf) throws RemoteException;
    /**
     * List-free form of transmitApdu: as with readBundle, the caller's Bundle receives the reply
     * contents.
     */
    int transmitApduBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException;
    /**
     * Same wire shape as transmitApdu but under its own transaction code, which is the only thing
     * that lets the service tell the two apart.
     */
    int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException;
    int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException;
    /**
     * Follows the same pattern as open. Nothing in Proxy marks itself unusable afterwards, so
     * later calls still reach the service, and its result decides what they do.
     */
    int close() throws RemoteException;


    /**
     * Service-side base class. An implementation extends Stub, fills in the interface methods and
     * hands itself out as the IBinder. Each incoming call lands in onTransact, which unpacks it
     * and calls the matching method on this same object.
     */
    public static abstract class Stub extends Binder implements IMifareService
    {
        /**
         * Every Proxy request starts with this token, and enforceInterface checks it. If it is
         * changed on only one side, every call from the other side fails that check.
         */
        private static final String DESCRIPTOR = "br.com.mibeza.posservice.IMifareService";

        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 2 for open through 12 for detect up
         * to 82 for close, grouped by tens with gaps. Both sides must use the same numbers,
         * because onTransact chooses the method by code alone.
         */
        static final int TRANSACTION_open                       = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_openForType                = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_detect                     = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_detectWithMode             = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getCardInfo                = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getCardInfoBundle          = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_authenticate               = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_read                       = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_readBundle                 = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_write                      = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_operate                    = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_operateWithBuffer          = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_transmitApdu               = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_transmitApduBundle         = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_transmitRawCmd             = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_transmitRawCmdBundle       = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_close                      = IBinder.FIRST_CALL_TRANSACTION + 81;

        /**
         * attachInterface records this object under DESCRIPTOR, which lets queryLocalInterface in
         * asInterface find it when caller and service share a process.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Maps an IBinder to the interface. Null stays null. A Stub in this process is returned as
         * is, so its methods run as direct calls with no parceling. Anything else is wrapped in a
         * Proxy that sends transactions.
         */
        public static IMifareService asInterface(IBinder obj)
        {
            if((obj==null))
            {
                return null;
            }
            // queryLocalInterface returns non-null only for a Binder in this process that was
            // attached under the same descriptor; for a remote binder it returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof IMifareService)))
            {
                return (IMifareService)iin;
            }
            // A new Proxy is created on each call; Proxies share no state except the static
            // fallback.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Runs on the service side for each incoming transaction. Each case checks the token,
         * reads the arguments in the exact order Proxy wrote them and calls the implementation. It
         * then writes writeNoException followed by the results. Returning true marks the code as
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // Answers the standard descriptor query without a token check, so a client can
                // learn which interface this binder speaks.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open:
                {
                    // Reads and checks the token written by writeInterfaceToken. On a mismatch it
                    // throws, and the implementation method is never called.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_openForType:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.openForType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_detect:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.detect();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_detectWithMode:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.detectWithMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCardInfo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = this.getCardInfo();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getCardInfoBundle:
                {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.getCardInfoBundle();
                    reply.writeNoException();
                    // A leading 1 or 0 tells Proxy whether a Bundle follows, which is how a null
                    // result can cross the binder and come back as null.
                    if(_result!=null)
                    {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_authenticate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // The two arrays are read in the order key then snr, matching the order of
                    // Proxy's writes.
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.authenticate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_read:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Nothing for rspBuf is read from the request, so the implementation always
                    // receives a fresh empty list to fill.
                    List _arg1 = new ArrayList();
                    int _result = this.read(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The status is written before the list, the order in which Proxy reads them.
                    // Swapping these writes would make Proxy read list data as the status.
                    reply.writeList(_arg1);
                    return true;
                }
                case TRANSACTION_readBundle:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Like read, the implementation gets a new empty Bundle, never the caller's
                    // Bundle.
                    Bundle _arg1 = new Bundle();
                    int _result = this.readBundle(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The marker is always 1 here, because the Bundle was created above and cannot
                    // be null. Proxy's branch for a 0 marker therefore never runs for this reply.
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_write:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.write(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_operate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = this.operate(_arg0, _arg1, _arg2, _arg3);
                    // Writing no exception first is what lets Proxy's readException pass before it
                    // reads the int status.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_operateWithBuffer:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.operateWithBuffer(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_transmitApdu:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    List _arg1 = new ArrayList();
                    int _result = this.transmitApdu(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeList(_arg1);
                    return true;
                }
                case TRANSACTION_transmitApduBundle:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    Bundle _arg1 = new Bundle();
                    int _result = this.transmitApduBundle(_arg0, _arg1);
                    reply.writeNoException();
                    // Same order as readBundle: status, then the 1 marker, then the Bundle
                    // contents.
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_transmitRawCmd:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    List _arg1 = new ArrayList();
                    int _result = this.transmitRawCmd(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeList(_arg1);
                    return true;
                }
                case TRANSACTION_transmitRawCmdBundle:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    Bundle _arg1 = new Bundle();
                    int _result = this.transmitRawCmdBundle(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_close:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed here go to Binder's own handling instead of raising an error in
            // this method.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service lives in another process. Each method obtains two
         * pooled Parcels, writes the token and arguments, and calls transact with flags 0. It then
         * reads the reply in the order Stub wrote it and recycles both Parcels in finally.
         */
        private static class Proxy implements IMifareService
        {
            /**
             * The remote binder every transaction is sent to; it is set once in the constructor
             * and never changed.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Reports the same DESCRIPTOR that every request writes as its token.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int open() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so the calling thread waits until the
                    // service has written the reply. transact throws RemoteException if the remote
                    // process has died.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    // transact returns false when the code was not handled. Only then, and only if
                    // a fallback is set, is the call served locally by getDefaultImpl, which every
                    // Proxy shares.
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().open();
                    }
                    else
                    {
                        // readException rethrows an exception the service side recorded in place
                        // of writeNoException. It must come before readInt, because that marker is
                        // the first thing in the reply.
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    // Both Parcels return to the pool whichever branch ran and whether or not
                    // something threw. That is why each result is read inside try: nothing may
                    // read _reply after this block.
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only on the fallback branch, since the transact branch has already
                // returned inside try.
                return _result;
            }

            @Override
            public int openForType(int type) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openForType, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().openForType(type);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detect() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_detect, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().detect();
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detectWithMode(int mode) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_detectWithMode, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().detectWithMode(mode);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map getCardInfo() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCardInfo, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().getCardInfo();
                    }
                    else
                    {
                        _reply.readException();
                        // The class loader of Proxy's own class is used to rebuild any Parcelable
                        // values inside the map.
                        _result = _reply.readHashMap(getClass().getClassLoader());
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getCardInfoBundle() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCardInfoBundle, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().getCardInfoBundle();
                    }
                    else
                    {
                        _reply.readException();
                        // A 0 marker means the service returned null. Unlike the other methods,
                        // this one returns after finally on both branches.
                        if(0!=_reply.readInt())
                        {
                            _result = Bundle.CREATOR.createFromParcel(_reply);
                        }
                        else
                        {
                            _result = null;
                        }
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int authenticate(int key_type, int nBlock, byte[] key, byte[] snr) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key_type);
                    _data.writeInt(nBlock);
                    // writeByteArray writes the length and then the bytes, or a length of -1 for
                    // null, which createByteArray on the service side turns back into null.
                    _data.writeByteArray(key);
                    _data.writeByteArray(snr);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_authenticate, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().authenticate(key_type, nBlock, key, snr);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int read(int nBlock, List rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nBlock);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        // On the fallback path, the caller's own list is handed straight to the
                        // default implementation to fill.
                        _result = getDefaultImpl().read(nBlock, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        // readList appends the received items to rspBuf, so any entries the caller
                        // put there first stay in front of them.
                        _reply.readList(rspBuf, getClass().getClassLoader());
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int readBundle(int nBlock, Bundle rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nBlock);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readBundle, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().readBundle(nBlock, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        // Stub always writes 1 here, so the reply contents are loaded into the
                        // caller's Bundle; with a 0 marker the Bundle would be left as it was.
                        if((0!=_reply.readInt()))
                        {
                            rspBuf.readFromParcel(_reply);
                        }
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int write(int nBlock, byte[] reqBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nBlock);
                    _data.writeByteArray(reqBuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().write(nBlock, reqBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int operate(int type, int nblock, int return_block, int operate_val) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(nblock);
                    _data.writeInt(return_block);
                    // operate_val is written last, matching Stub's fourth readInt. Any int is
                    // accepted, negatives included, since neither side checks it.
                    _data.writeInt(operate_val);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operate, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().operate(type, nblock, return_block, operate_val);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int operateWithBuffer(int type, int nblock, int return_block, byte[] operate_val) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(nblock);
                    _data.writeInt(return_block);
                    // The buffer goes out last; a null buffer is sent as a -1 length and arrives
                    // as null.
                    _data.writeByteArray(operate_val);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operateWithBuffer, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().operateWithBuffer(type, nblock, return_block, operate_val);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitApdu(byte[] reqBuf, List rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_transmitApdu, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().transmitApdu(reqBuf, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        // As in read, the response items are appended after whatever rspBuf
                        // already held.
                        _reply.readList(rspBuf, getClass().getClassLoader());
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitApduBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_transmitApduBundle, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().transmitApduBundle(reqBuf, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        if((0!=_reply.readInt()))
                        {
                            // The caller's Bundle receives the reply contents only when the marker
                            // is non-zero, which Stub always makes 1.
                            rspBuf.readFromParcel(_reply);
                        }
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_transmitRawCmd, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().transmitRawCmd(reqBuf, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        // Same append behaviour as transmitApdu: earlier entries in rspBuf are
                        // kept ahead of the reply items.
                        _reply.readList(rspBuf, getClass().getClassLoader());
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_transmitRawCmdBundle, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().transmitRawCmdBundle(reqBuf, rspBuf);
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        if((0!=_reply.readInt()))
                        {
                            // As with transmitApduBundle, the reply contents are loaded into the
                            // caller's Bundle.
                            rspBuf.readFromParcel(_reply);
                        }
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int close() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Takes no arguments, so the request carries only the token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if(!_status && getDefaultImpl()!=null)
                    {
                        _result = getDefaultImpl().close();
                    }
                    else
                    {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * Static, so a single fallback is shared by every Proxy in the process. It stays null
             * until setDefaultImpl stores one.
             */
            public static IMifareService sDefaultImpl;
        }

        /**
         * Stores the fallback only once. A call made while one is already set throws
         * IllegalStateException. A null argument returns false and stores nothing, and a first
         * non-null argument returns true.
         */
        public static boolean setDefaultImpl(IMifareService impl)
        {
            if(Proxy.sDefaultImpl!=null)
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            else if(impl!=null)
            {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            else
            {
                return false;
            }
        }

        /**
         * Returns the stored fallback or null. Proxy checks for null before using it, so without a
         * fallback the reply is read as usual.
         */
        public static IMifareService getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does-nothing implementation: every int method returns 0, both info methods return null, and
     * asBinder returns null. It can be passed to setDefaultImpl as the fallback, but having no
     * binder, it has nothing to send to another process.
     */
    class Default implements IMifareService
    {

        @Override
        public int open() throws RemoteException
        {
            // This 0 looks the same as a 0 status in a real reply, so a caller cannot tell from
            // the status alone that the fallback answered.
            return 0;
        }

        @Override
        public int openForType(int type) throws RemoteException
        {
            return 0;
        }

        @Override
        public int detect() throws RemoteException
        {
            return 0;
        }

        @Override
        public int detectWithMode(int mode) throws RemoteException
        {
            return 0;
        }

        @Override
        public Map getCardInfo() throws RemoteException
        {
            return null;
        }

        @Override
        public Bundle getCardInfoBundle() throws RemoteException
        {
            return null;
        }

        @Override
        public int authenticate(int key_type, int nBlock, byte[] key, byte[] snr) throws RemoteException
        {
            return 0;
        }

        @Override
        public int read(int nBlock, List rspBuf) throws RemoteException
        {
            // rspBuf is left untouched, so the caller's list keeps its earlier contents and gains
            // nothing.
            return 0;
        }

        @Override
        public int readBundle(int nBlock, Bundle rspBuf) throws RemoteException
        {
            // The caller's Bundle is left unchanged, so any values it held before the call remain.
            return 0;
        }

        @Override
        public int write(int nBlock, byte[] reqBuf) throws RemoteException
        {
            return 0;
        }

        @Override
        public int operate(int type, int nblock, int return_block, int operate_val) throws RemoteException
        {
            return 0;
        }

        @Override
        public int operateWithBuffer(int type, int nblock, int return_block, byte[] operate_val) throws RemoteException
        {
            return 0;
        }

        @Override
        public int transmitApdu(byte[] reqBuf, List rspBuf) throws RemoteException
        {
            return 0;
        }

        @Override
        public int transmitApduBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException
        {
            return 0;
        }

        @Override
        public int transmitRawCmd(byte[] reqBuf, List rspBuf) throws RemoteException
        {
            return 0;
        }

        @Override
        public int transmitRawCmdBundle(byte[] reqBuf, Bundle rspBuf) throws RemoteException
        {
            return 0;
        }

        @Override
        public int close() throws RemoteException
        {
            return 0;
        }

        @Override
        public IBinder asBinder()
        {
            // Null here means Stub.asInterface on this result returns null rather than a Proxy.
            return null;
        }
        
    }
}
