package br.com.mibeza.posservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the AIDL contract of the terminal's Cipurse (direct chip) card service, bound with
 * action br.com.mibeza.posservice.BINDCIPURSE in br.com.mibeza.systemservice. In-process only:
 * asInterface hands back the service object itself.
 */
public interface ICipurseService extends IInterface {

    int open() throws RemoteException;

    /** 0 when a card is in the field. */
    int detect() throws RemoteException;

    /** Adds the response bytes (data and status word) to rspBuf. */
    int transmitApdu(byte[] apdu, List rspBuf) throws RemoteException;

    int close() throws RemoteException;

    abstract class Stub extends Binder implements ICipurseService {
        private static final String DESCRIPTOR = "br.com.mibeza.posservice.ICipurseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICipurseService asInterface(IBinder obj) {
            return obj == null ? null : (ICipurseService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
