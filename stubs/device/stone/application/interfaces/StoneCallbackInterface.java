package stone.application.interfaces;

/** Stands for the Stone SDK's answer to an asynchronous call, given on the main thread. */
public interface StoneCallbackInterface {
    void onSuccess();

    void onError();
}
