package libversion;

import java.util.LinkedHashSet;
import java.util.Set;

/** The process-wide library versions, named in every user agent after the components' ones. */
final class VersionRegistry {
  private static final VersionRegistry INSTANCE = new VersionRegistry();

  /**
   * Keeps versions in the order they were added and drops equal repeats; getVersions returns this
   * set itself.
   */
  private final Set<LibraryVersion> versions = new LinkedHashSet<>();

  static VersionRegistry getInstance() {
    return INSTANCE;
  }

  Set<LibraryVersion> getVersions() {
    return versions;
  }
}
