/*
 * Binds the scan service on resume, runs one barcode scan on a background thread once the service
 * connects, and returns the outcome to the caller as a string array before finishing. The service
 * reference and its connection are shared between the callbacks. onPause asks the service to stop
 * scanning and onDestroy unbinds it, each only after a connection has arrived.
 */
package com.ellarex.Scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.cloudpos.scanserver.aidl.IScanService;
import com.cloudpos.scanserver.aidl.ScanParameter;
import com.cloudpos.scanserver.aidl.ScanResult;
import com.ellarex.Scanner.aidlcontrol.AidlController;
import com.ellarex.Scanner.aidlcontrol.IAIDLListener;
import com.ellarex.Scanner.utils.DeviceUtils;

public class MainActivity extends Activity implements IAIDLListener {
	private static final String TAG = "ScanActivity";
	private IScanService scanService;
	private ServiceConnection scanConn;
	private Context mContext;

	@Override
	public void serviceConnected(Object service, ServiceConnection conn) {
		// Services of any other type are ignored, so no scan starts and the fields stay null.
		if (service instanceof IScanService) {
			scanService = (IScanService) service;
			scanConn = conn;
			new Thread(new Runnable() { // 在线程中执行扫码操作，防止阻塞UI
				@Override
				public void run() {
					beginScan();
				}
			}).start();
		}

	}

	public void beginScan() {
		int screenHeight = DeviceUtils.px2dp(mContext,
				DeviceUtils.getScreenHeight(mContext));
		int screenWidth = DeviceUtils.px2dp(mContext,
				DeviceUtils.getScreenWidth(mContext));
		int stausHeight = DeviceUtils.px2dp(mContext,
				DeviceUtils.getStausHeight(mContext));
		// Worked example: an 800dp screen with a 24dp status bar and 400dp width gives a 776x400
		// window, a 360-wide section (400 - 40) and a 388-tall section (776 - 388), using integer
		// division.
		int windowHeight = screenHeight - stausHeight;
		int windowWidth = screenWidth;
		int sWidth = windowWidth - windowWidth / 10;
		int sHeight = windowHeight - windowHeight / 2;
		int winTop = stausHeight;
		int winLeft = 0;

		ScanParameter scanParameter = new ScanParameter();
		scanParameter.set("window_left", winLeft);
		scanParameter.set("window_top", winTop);
		scanParameter.set("window_width", windowWidth);
		scanParameter.set("window_height", windowHeight);
		scanParameter.set("scan_section_width", sWidth);
		scanParameter.set("scan_section_height", sHeight);
		scanParameter.set("enable_flash_icon", false);
		scanParameter.set("enable_switch_icon", false);
		scanParameter.set("enable_indicator_light", false);
		scanParameter.set("scan_tip_text", "");
		scanParameter.set("scan_mode", "overlay");
		try {
			// 开始扫码
			ScanResult result = scanService.scanBarcode(scanParameter);
			Log.d(TAG, "stopScan:" + result);
			// Result code 1 means success. For any other code only index 0 is filled and indices 1
			// to 3 stay null for the caller.
			String[] results = new String[4];
			if (result.getResultCode() == 1) {// 扫描成功
				results[0] = Integer.toString(result.getResultCode());
				results[1] = result.getText();
				// Builds the string from the raw bytes using the platform default charset.
				results[2] = new String(result.getRawBuffer());
				results[3] = result.getBarcodeFormat();
			} else {
				results[0] = Integer.toString(result.getResultCode());
			}
			Intent intent = new Intent();
			intent.putExtra("result", results); // 返回扫描结果给调用界面
			// The caller gets result code 2 for every returned scan, success or not.
			// RESULT_CANCELED is set only when the remote call throws.
			setResult(2, intent);
			finish();
		} catch (RemoteException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// beginScan reads this context for the screen size and dp conversions.
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 绑定扫码服务
		AidlController.getInstance().startScanService(mContext, this);
	}

	@Override
	protected void onPause() {
		if (scanService != null) {
			try {
				scanService.stopScan();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (scanService != null) {
			// Unbinds with the connection delivered alongside the service. Clearing both fields
			// afterwards means a later check finds no service to stop or unbind.
			unbindService(scanConn);
			scanService = null;
			scanConn = null;
		}
		super.onDestroy();
	}

}
