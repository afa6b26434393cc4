/*
 * Checks that a component built with componentWithContext reads its version from the context
 * passed to userAgent, here the package name, and that it follows the fixed component after one
 * space.
 */
package libversion;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentContextTest {

  @Test
  public void versionReadFromTheContextAppearsInTheUserAgent() {
    Context context = RuntimeEnvironment.getApplication();

    String userAgent = UserAgentExample.userAgent(context,
        LibraryVersionComponent.libraryVersionComponent("carwash", "1.0"),
        LibraryVersionComponent.componentWithContext("app", Context::getPackageName));

    assertEquals("carwash/1.0 app/" + context.getPackageName(), userAgent);
  }
}
