/*
 * Holds one shared manager that passes firmware-update settings and start requests to a system
 * service found by name, and passes that service's callbacks on to app listeners. Service
 * callbacks reach a binder stub and are posted as messages to a Handler. The Handler then calls
 * each registered listener on its looper thread. The stub is registered with the service when the
 * listener list goes from empty to one entry, and unregistered when the list becomes empty again.
 */
package com.pos.sdk.accessory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;

import java.util.ArrayList;
import java.util.Iterator;

public class PosSPUpdateManager {
  private static final boolean DEBUG = PosConstants.DEBUG;
  private static final String TAG = "PosSPUpdateManager";

  private static final int UPDATE_MSG_ONSUCCESS = 1;
  private static final int UPDATE_MSG_ONERROR = 2;
  private static final int UPDATE_MSG_ONPROGRESS_UPDATE = 3;

  /**
   * Created when the class loads, so the Handler uses the looper of the thread that first touches
   * this class.
   */
  private static PosSPUpdateManager mInstance = new PosSPUpdateManager();
  private PosSPUpdateListener mSPUpdateListener;
  private EventHandler mEventHandler;

  /**
   * Uses the calling thread's looper, or the main looper if that thread has none.
   */
  private PosSPUpdateManager() {
    Looper looper = Looper.myLooper();
    if (looper != null) {
      mEventHandler = new EventHandler(this, looper);
    } else {
      looper = Looper.getMainLooper();
      if (looper != null) {
        mEventHandler = new EventHandler(this, looper);
      } else {
        // With no handler, the stub drops every service callback.
        mEventHandler = null;
      }
    }
    mSPUpdateListener = new PosSPUpdateListener();
  }

  public static PosSPUpdateManager getDefault() {
    return mInstance;
  }

  /**
   * Looks the service up by name on every call instead of keeping a reference.
   */
  private IPosSPUpdate getService() {
    return IPosSPUpdate.Stub.asInterface(ServiceManager.getService("com.pos.service.spupdate"));
  }

  /**
   * Each setter forwards its int unchanged. A RemoteException is printed and swallowed, so the
   * caller gets no sign of failure.
   */
  public void setUpdateMode(int updateMode) {
    try {
      getService().setUpdateMode(updateMode);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setNeedToVerify(int need) {
    try {
      getService().setNeedToVerify(need);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setReboot(int reboot) {
    try {
      getService().setReboot(reboot);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only starts the update; progress and the outcome arrive later through EventListener callbacks.
   */
  public void updateSpFirmware(String p) {
    try {
      getService().updateSpFirmware(p);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * These methods run on binder threads; posting a message moves listener delivery onto the
   * handler's looper thread, with the two ints carried in arg1 and arg2.
   */
  private class PosSPUpdateListener extends IPosSPUpdateListener.Stub {

    @Override
    public void onError(int type, int info) {
      if (null != mEventHandler) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(UPDATE_MSG_ONERROR, type, info));
      }
    }

    @Override
    public void onProgressUpdate(int progress) throws RemoteException {
      if (null != mEventHandler) {
        mEventHandler.sendMessage(
            mEventHandler.obtainMessage(UPDATE_MSG_ONPROGRESS_UPDATE, progress, 0));
      }
    }

    @Override
    public void onSuccess(int percent, int result) throws RemoteException {
      if (null != mEventHandler) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(UPDATE_MSG_ONSUCCESS, percent, result));
      }
    }
  }

  public interface EventListener {
    void onError(PosSPUpdateManager manager, int type, int info);

    void onProgressUpdate(PosSPUpdateManager manager, int progress);

    void onSuccess(PosSPUpdateManager manager, int percent, int result);
  }

  private ArrayList<EventListener> mListeners = new ArrayList<>();

  /**
   * Null and duplicate listeners are ignored.
   */
  public void registerListener(EventListener listener) {
    synchronized (mListeners) {
      if (DEBUG) {
        PosLog.d(TAG, "registerListener listener= " + listener);
      }

      if (listener != null && !mListeners.contains(listener)) {
        mListeners.add(listener);

        // A size of 1 means the list was empty before this add, so the stub is registered with the
        // service once, not once per listener.
        if (mListeners.size() == 1) {
          try {
            getService().registerListener(mSPUpdateListener);
          } catch (RemoteException e) {
            e.printStackTrace();
            // Removing the listener after a failed registration leaves the list empty, so the next
            // registerListener call reaches size 1 again and retries.
            mListeners.remove(listener);
          }
        }
      }
    }
  }

  public void unregisterListener(EventListener listener) {
    if (DEBUG) {
      PosLog.d(TAG, "unregisterListener listener= " + listener);
    }

    synchronized (mListeners) {
      // Removing a listener that is not present changes nothing, but the empty check below still
      // runs, so calling this on an empty list unregisters the stub again.
      mListeners.remove(listener);

      if (mListeners.size() == 0) {
        try {
          getService().unregisterListener(mSPUpdateListener);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private class EventHandler extends Handler {
    private PosSPUpdateManager mAccessoryManager;

    public EventHandler(PosSPUpdateManager mgr, Looper looper) {
      super(looper);
      mAccessoryManager = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
      // Message codes other than these three are ignored.
      switch (msg.what) {
        case UPDATE_MSG_ONSUCCESS:
          synchronized (mListeners) {
            // Iterating over a copy lets a listener register or unregister during its callback
            // without a ConcurrentModificationException; the lock is re-entrant on the same
            // thread. Each callback's exception is caught, so the other listeners are still
            // called.
            Iterator<EventListener> it = new ArrayList<>(mListeners).iterator();
            while (it.hasNext()) {
              EventListener listener = it.next();
              try {
                if (DEBUG) {
                  PosLog.d(TAG, "onInfo listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2="
                      + msg.arg2);
                }
                listener.onSuccess(mAccessoryManager, msg.arg1, msg.arg2);
              } catch (Exception e) {
                PosLog.e(TAG, "Listener for onInfo failed", e);
              }
            }
          }
          break;
        case UPDATE_MSG_ONPROGRESS_UPDATE:
          synchronized (mListeners) {
            Iterator<EventListener> it = new ArrayList<>(mListeners).iterator();
            while (it.hasNext()) {
              EventListener listener = it.next();
              try {
                if (DEBUG) {
                  PosLog.d(TAG, "onTransmitRawCmdRet listener= " + listener);
                }
                // Progress is carried in arg1 only; arg2 is always 0 for this message.
                listener.onProgressUpdate(mAccessoryManager, msg.arg1);
              } catch (Exception e) {
                PosLog.e(TAG, "Listener for onTransmitRawCmdRet failed", e);
              }
            }
          }
          break;
        case UPDATE_MSG_ONERROR:
          synchronized (mListeners) {
            Iterator<EventListener> it = new ArrayList<>(mListeners).iterator();
            while (it.hasNext()) {
              EventListener listener = it.next();
              try {
                if (DEBUG) {
                  PosLog.d(TAG, "onError listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2="
                      + msg.arg2);
                }
                // arg1 is the error type and arg2 the info value, in the order onError received
                // them.
                listener.onError(mAccessoryManager, msg.arg1, msg.arg2);
              } catch (Exception e) {
                PosLog.e(TAG, "Listener for onError failed", e);
              }
            }
          }
          break;
      }
    }

  }

}
