// Stand-in for the obfuscated androidx.work class g_2: only the data type named by listeners.ResultListener;
// nothing reads it, so it is empty.
package androidx.work;

public class g_2 {
}
