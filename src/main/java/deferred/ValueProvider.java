package deferred;

/** Supplies a value. */
public interface ValueProvider<T> {
  /**
   * Nothing in this interface fixes whether repeated calls return the same instance.
   */
  T get();
}
