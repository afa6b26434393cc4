package libversion;

public final class VersionInfo {
    public static String getVersionInfo() {
        try {
            runtime.RuntimeVersion current = runtime.RuntimeVersion.CURRENT;
            return current.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
