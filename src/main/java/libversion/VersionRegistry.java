package libversion;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/** The process-wide library versions, named in every user agent after the components' ones. */
final class VersionRegistry {
  private static final VersionRegistry INSTANCE = new VersionRegistry();

  private final Set<LibraryVersion> versions = new LinkedHashSet<>();

  static VersionRegistry getInstance() {
    return INSTANCE;
  }

  synchronized void register(LibraryVersion version) {
    versions.add(Objects.requireNonNull(version, "Null version"));
  }

  synchronized Set<LibraryVersion> getVersions() {
    return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
  }
}
