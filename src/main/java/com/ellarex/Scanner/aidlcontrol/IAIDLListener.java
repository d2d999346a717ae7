package com.ellarex.Scanner.aidlcontrol;

import android.content.ServiceConnection;

/** Told when a service bound through AidlController is connected. */
public interface IAIDLListener {
	/**
	 * @param service the service's interface (for the scan service an IScanService)
	 * @param conn    the connection, to unbind with
	 */
	void serviceConnected(Object service, ServiceConnection conn);
}
