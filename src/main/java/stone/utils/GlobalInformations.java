package stone.utils;

/** State the SDK shares: the session of the activated users, opened when the SDK starts. */
public class GlobalInformations {
    protected static SessionApplication sessionApplication;
}
