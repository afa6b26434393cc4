package libversion;

public final class VersionInfo {
    public static String getVersionInfo() {
        try {
            kotlin.KotlinVersion current = kotlin.KotlinVersion.CURRENT;
            return current.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
