/*
 * Lazy singleton that binds the scan service with an explicit intent and hands the connected
 * interface, with its ServiceConnection, to an IAIDLListener.
 */
package com.ellarex.Scanner.aidlcontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cloudpos.scanserver.aidl.IScanService;

/** Binds the terminal's services over AIDL and hands their interfaces to the listener. */
public class AidlController {
	private static final String TAG = "AidlController";
	private static final String SCAN_SERVICE_ACTION = "com.cloudpos.scanserver.aidl.IScanService";
	private static final String SCAN_SERVICE_PACKAGE = "com.cloudpos.scanserver";
	private static AidlController instance;

	private AidlController() {
	}

	/**
	 * synchronized so two threads calling it first at once still share one instance.
	 */
	public static synchronized AidlController getInstance() {
		if (instance == null) {
			instance = new AidlController();
		}
		return instance;
	}

	/** Binds the scan service with the given context; the listener gets its IScanService. */
	public void startScanService(Context context, final IAIDLListener listener) {
		// setPackage makes the intent explicit, which bindService requires on current Android
		// versions.
		Intent intent = new Intent(SCAN_SERVICE_ACTION).setPackage(SCAN_SERVICE_PACKAGE);
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Passing this gives the listener the connection it needs to unbind later.
				listener.serviceConnected(IScanService.Stub.asInterface(service), this);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.w(TAG, "scan service disconnected: " + name);
			}
		};
		// When binding fails the listener is never called; only the log records it.
		if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
			Log.e(TAG, "scan service not found");
		}
	}
}
