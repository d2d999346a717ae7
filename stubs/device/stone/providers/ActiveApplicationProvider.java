package stone.providers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stone.application.interfaces.StoneCallbackInterface;
import stone.user.UserModel;
import stone.utils.SessionApplication;

/**
 * Stands for the Stone SDK's activation of a Stone code, a sign-in with Stone. This one signs in
 * locally: a Stone code (digits only) is activated on this terminal and kept for the next
 * StoneStart.init; anything else is refused.
 */
public class ActiveApplicationProvider {
    private final Context context;
    private String dialogTitle;
    private String dialogMessage;
    private StoneCallbackInterface callback;

    public ActiveApplicationProvider(Context context) {
        this.context = context;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public void setConnectionCallback(StoneCallbackInterface callback) {
        this.callback = callback;
    }

    /** Shows the progress dialog and answers on the main thread once the code is activated or refused. */
    public void activate(String stoneCode) {
        ProgressDialog dialog = ProgressDialog.show(context, dialogTitle, dialogMessage, true, false);
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.dismiss();
            if (stoneCode == null || !stoneCode.matches("[0-9]+")) {
                callback.onError();
                return;
            }
            SessionApplication.keep(context, new UserModel(stoneCode));
            callback.onSuccess();
        });
    }
}
