/*
 * Binds to an Android service found by action and package, turns the returned binder into the
 * typed interface T with the caster given at construction, and keeps it for callers.
 * connectService only starts the bind; the inner ServiceConnection later stores the interface and
 * tells the optional listener. getService returns null until that callback runs, and again after
 * disconnectService or a disconnect from the service side.
 */
package br.com.mibeza.lib.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.util.function.Function;

public class Connector<T extends IInterface> {
    private final String TAG = "Connector";
    private final String bindPackage;
    private final String bindAction;
    /**
     * Applied to each binder the system delivers in onServiceConnected.
     */
    private final Function<IBinder, T> asInterfaceCaster;
    private T mService;
    private Listener outListener = null;

    public Connector(String packageName, String action, Function<IBinder, T> caster){
        bindPackage = packageName;
        bindAction = action;
        asInterfaceCaster = caster;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "Service connected");
            // Function.apply needs API 24, so on older levels mService stays null and getService
            // keeps returning null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mService = asInterfaceCaster.apply(iBinder);
            }
            if(outListener != null) outListener.onConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "Service disconnected");
            mService = null;
            if(outListener != null) outListener.onDisconnect();
        }
    };

    public void connectService(Context context){
        Log.d(TAG, "Connector: connectService");
        Intent intent = new Intent(bindAction);
        intent.setPackage(bindPackage);
        // BIND_AUTO_CREATE starts the service if needed; false means no service matched the intent
        // and no connect callback will follow.
        boolean result = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!result) Log.d(TAG, "Connector: Service not found");
    }

    public void disconnectService(Context context){
        Log.d(TAG, "Connector: disconnectService");
        context.unbindService(mServiceConnection);
        // unbindService does not call onServiceDisconnected, so it is called here to clear
        // mService and notify the listener.
        mServiceConnection.onServiceDisconnected(null);
    }

    /**
     * Only one listener is held: a new call replaces the old one, and null stops notifications.
     */
    public void listenService(Listener listener){
        outListener = listener;
    }

    public T getService() {
        if (mService == null) {
            Log.d(TAG, "Connector: Service not connected");
        }
        return mService;
    }
}
