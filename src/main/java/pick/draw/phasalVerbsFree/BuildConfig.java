package pick.draw.phasalVerbsFree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
