/*
 * Returns the Kotlin runtime version string, or null when the Kotlin standard library is absent at
 * run time.
 */
package libversion;

public final class VersionInfo {
    public static String getVersionInfo() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
