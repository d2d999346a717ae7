package stone.application

import android.content.Context
import stone.user.UserModel
import stone.utils.SessionApplication
import stone.utils.keys.StoneKeyType

/** Stands for the Stone SDK's start-up: it opens the session of the users activated on this terminal. */
object StoneStart {

    fun interface OnInitializeListener {
        fun onInitialized()
    }

    var SDKInitialized = false
        private set

    var SDKStartupListener: OnInitializeListener? = null

    /**
     * Loads the activated users into the session; null when none is activated yet. The QR-code
     * keys serve the SDK's Pix provider, which this build leaves out.
     */
    @JvmStatic
    fun init(context: Context, appKeys: Map<StoneKeyType, String>): List<UserModel>? {
        val users = SessionApplication.start(context).userModelList
        SDKInitialized = true
        SDKStartupListener?.onInitialized()
        return users.ifEmpty { null }
    }
}
