package eldato.in.newgovernmentofkarnatakaapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
