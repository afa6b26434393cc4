package di;

import java.util.Set;

/** What a factory reads its requirements from; the host implements it. */
public interface Container {
  /** The one component of {@code type}. */
  <T> T get(Class<T> type);

  /** Every contribution to the set of {@code type} (empty when there is none). */
  <T> Set<T> getSet(Class<T> type);
}
