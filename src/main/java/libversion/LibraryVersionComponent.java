/*
 * Builds component definitions that contribute a LibraryVersion. The value is either fixed when
 * the definition is made or, for componentWithContext, computed when the container resolves it by
 * applying the extractor to the container's Context.
 */
package libversion;

import android.content.Context;

import di.ComponentDef;
import di.Container;
import di.Requirement;

public class LibraryVersionComponent {
  public static ComponentDef<?> libraryVersionComponent(String name, String version) {
    return ComponentDef.of(
        LibraryVersion.create(name, version), LibraryVersion.class);
  }

  /**
   * Declares Context as required so that the factory's container.get(Context.class) can be
   * satisfied; the string returned by the extractor becomes the version.
   */
  public static ComponentDef<?> componentWithContext(String name, Extractor<Context> extractor) {
    return ComponentDef.setBuilder(LibraryVersion.class)
        .add(Requirement.required(Context.class))
        .factory(container -> createLibraryVersion(name, extractor, container))
        .build();
  }

  private static LibraryVersion createLibraryVersion(
      String name, Extractor<Context> extractor, Container container) {
    return LibraryVersion.create(
        name, extractor.extract(container.get(Context.class)));
  }

  public interface Extractor<T> {
    String extract(T value);
  }
}
