package libversion;

import static libversion.LibraryVersionComponent.libraryVersionComponent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class UserAgentTest {

  private static String userAgent(VersionRegistry registry, LibraryVersion... versions) {
    Set<LibraryVersion> set = new LinkedHashSet<>(List.of(versions));
    return new UserAgentComponent(set, registry).getUserAgent();
  }

  private static VersionRegistry registryOf(LibraryVersion... versions) {
    VersionRegistry registry = new VersionRegistry();
    for (LibraryVersion version : versions) {
      registry.register(version);
    }
    return registry;
  }

  @Test
  public void userAgentListsEachRegisteredVersionOnceSeparatedBySpaces() {
    assertEquals("carwash/1.0 sound/2.3", UserAgentExample.userAgent(null,
        libraryVersionComponent("carwash", "1.0"),
        libraryVersionComponent("sound", "2.3"),
        libraryVersionComponent("carwash", "1.0")));
    assertEquals("", UserAgentExample.userAgent(null));
  }

  @Test
  public void registryVersionsComeAfterTheComponentsOnes() {
    LibraryVersion carwash = LibraryVersion.create("carwash", "1.0");
    LibraryVersion sound = LibraryVersion.create("sound", "2.3");
    VersionRegistry registry = registryOf(LibraryVersion.create("kotlin", "2.2"),
        LibraryVersion.create("ads", "7"));

    assertEquals("carwash/1.0 sound/2.3 kotlin/2.2 ads/7", userAgent(registry, carwash, sound));
    assertEquals("carwash/1.0 sound/2.3", userAgent(registryOf(), carwash, sound));
  }

  @Test
  public void versionsAreEqualByNameAndVersion() {
    LibraryVersion version = LibraryVersion.create("carwash", "1.0");
    LibraryVersion same = LibraryVersion.create("carwash", "1.0");

    assertEquals(version, same);
    assertEquals(version.hashCode(), same.hashCode());
    assertNotEquals(version, LibraryVersion.create("carwash", "1.1"));
    assertNotEquals(version, LibraryVersion.create("sound", "1.0"));
  }

  @Test
  public void nullNameOrVersionIsRefused() {
    assertThrows(NullPointerException.class, () -> LibraryVersion.create(null, "1.0"));
    assertThrows(NullPointerException.class, () -> LibraryVersion.create("carwash", null));
  }
}
