/*
 * Produces a user-agent string from every LibraryVersion in the container's set plus any held by
 * VersionRegistry. The injected set is formatted once in the constructor. Registry versions are
 * formatted on each getUserAgent call and appended after a space.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

import di.ComponentDef;
import di.Container;
import di.Requirement;

public class UserAgentComponent implements UserAgentSource {
  private final String userAgent;
  private final VersionRegistry registry;

  UserAgentComponent(Set<LibraryVersion> versions, VersionRegistry registry) {
    this.userAgent = formatVersions(versions);
    this.registry = registry;
  }

  public static ComponentDef<UserAgentSource> getComponent() {
    return ComponentDef.builder(UserAgentSource.class)
        .add(Requirement.setOf(LibraryVersion.class))
        .factory(container -> createComponent(container)).build();
  }

  private static UserAgentSource createComponent(Container container) {
    return new UserAgentComponent(container.getSet(LibraryVersion.class), VersionRegistry.getInstance());
  }

  /**
   * Joins entries as name/version separated by single spaces in set iteration order, e.g. {a 1.0,
   * b 2} → "a/1.0 b/2"; an empty set gives an empty string.
   */
  private static String formatVersions(Set<LibraryVersion> versions) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      builder.append(version.getLibraryName());
      builder.append('/');
      builder.append(version.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override // libversion.UserAgentSource
  public String getUserAgent() {
    // With an empty registry, the cached string is returned unchanged.
    if (this.registry.getVersions().isEmpty()) {
      return this.userAgent;
    }
    return this.userAgent + ' ' + formatVersions(this.registry.getVersions());
  }
}
