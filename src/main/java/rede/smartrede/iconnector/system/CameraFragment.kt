package rede.smartrede.iconnector.system

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import rede.smartrede.commons.callback.ICameraCallback

// The default value gives the no-argument constructor that the system uses to restore the fragment;
// a restored fragment has no callback, so its scan reports nothing.
internal class CameraFragment(private val cameraCallback: ICameraCallback? = null) :
    Fragment() {

    /**
     * The scan is launched every time the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intent = Intent(context, CameraFragment::class.java)
        // setComponent replaces the class given to the constructor, so the barcode app's activity
        // is started.
        intent.setComponent(
            ComponentName(
                packageName,
                mainActivityService
            )
        )
        // The callback fires only for RESULT_CODE with a non-null SCAN_RESULT extra; otherwise
        // nothing is reported.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_CODE) {
                result.data?.let { data ->
                    data.getStringExtra(scanResult)?.let { cameraCallback?.onResultCamera(it) }
                }
            }
        }.launch(intent)
    }
}
