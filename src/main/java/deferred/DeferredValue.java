package deferred;

/** A value that may arrive later; handlers run once it is available. */
public interface DeferredValue<T> {

  /** Runs the handler when the value is available (at once if it already is). */
  void whenAvailable(DeferredHandler<T> handler);

  /** Receives the provider of an available value. */
  interface DeferredHandler<T> {
    /**
     * Receives a provider, so the handler reads the value through get().
     */
    void handle(ValueProvider<T> provider);
  }
}
