package hosts;

import android.content.Intent;

/**
 * Stand-in for another app on the terminal that this app starts with an Intent (a payment app, a
 * deep-link app, the barcode app). It reads the request the way the real app would and computes the
 * answer from it; approve is what the user chose on the terminal (ok or cancel).
 */
public interface HostApp {

    /** True when this app receives the request (its action, scheme or package). */
    boolean accepts(Intent request);

    /** The answer to the request. */
    Answer answer(Intent request, boolean approve);

    /** Either an activity result (started for result) or a deep link back into the app. */
    final class Answer {
        public final int resultCode;
        public final Intent data;
        public final Intent deepLink;

        private Answer(int resultCode, Intent data, Intent deepLink) {
            this.resultCode = resultCode;
            this.data = data;
            this.deepLink = deepLink;
        }

        public static Answer result(int resultCode, Intent data) {
            return new Answer(resultCode, data, null);
        }

        public static Answer deepLink(Intent deepLink) {
            return new Answer(0, null, deepLink);
        }
    }
}
