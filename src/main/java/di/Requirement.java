package di;

/** A type a component needs from the container: one instance, or the set of its contributions. */
public final class Requirement {
  private final Class<?> type;
  private final boolean set;

  private Requirement(Class<?> type, boolean set) {
    this.type = type;
    this.set = set;
  }

  /**
   * A required type is read with Container.get; a set is read with getSet, which may be empty.
   */
  public static Requirement required(Class<?> type) {
    return new Requirement(type, false);
  }

  public static Requirement setOf(Class<?> type) {
    return new Requirement(type, true);
  }

  public Class<?> getType() {
    return type;
  }

  /** Whether the set of contributions is wanted, read with {@link Container#getSet}. */
  public boolean isSet() {
    return set;
  }
}
