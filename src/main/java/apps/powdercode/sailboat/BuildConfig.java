package apps.powdercode.sailboat;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
