/*
 * Checks that userAgent joins components as name/version with single spaces and drops an identical
 * repeat. With no components it gives "", and a null context works when no component reads it.
 */
package libversion;

import static libversion.LibraryVersionComponent.libraryVersionComponent;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserAgentTest {

  @Test
  public void userAgentListsEachRegisteredVersionOnceSeparatedBySpaces() {
    assertEquals("carwash/1.0 sound/2.3", UserAgentExample.userAgent(null,
        libraryVersionComponent("carwash", "1.0"),
        libraryVersionComponent("sound", "2.3"),
        libraryVersionComponent("carwash", "1.0")));
    assertEquals("", UserAgentExample.userAgent(null));
  }
}
