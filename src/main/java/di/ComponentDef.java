package di;

import java.util.ArrayList;
import java.util.List;

/**
 * How a host makes one component: the type it provides, whether it is one contribution to the set
 * of that type, what it needs from the container, and the factory that makes it.
 */
public final class ComponentDef<T> {
  private final Class<T> type;
  private final boolean setContribution;
  private final List<Requirement> requirements;
  private final Factory<T> factory;

  private ComponentDef(Builder<T> builder) {
    this.type = builder.type;
    this.setContribution = builder.setContribution;
    // Shares the builder's list instead of copying it, so a later add on the same builder also
    // changes this def, and getRequirements returns that same mutable list.
    this.requirements = builder.requirements;
    this.factory = builder.factory;
  }

  /** A fixed value, contributed to the set of {@code type}. */
  public static <T> ComponentDef<T> of(T value, Class<T> type) {
    // The factory ignores the container and returns the same instance on every call; the def has
    // no requirements.
    return setBuilder(type).factory(container -> value).build();
  }

  /** The one component of {@code type}. */
  public static <T> Builder<T> builder(Class<T> type) {
    return new Builder<>(type, false);
  }

  /** A contribution to the set of {@code type}. */
  public static <T> Builder<T> setBuilder(Class<T> type) {
    return new Builder<>(type, true);
  }

  public Class<T> getType() {
    return type;
  }

  public boolean isSetContribution() {
    return setContribution;
  }

  public List<Requirement> getRequirements() {
    return requirements;
  }

  /** Makes the instance; the container must hold what {@link #getRequirements()} names. */
  public T create(Container container) {
    // Throws NullPointerException when the builder was never given a factory.
    return factory.create(container);
  }

  /** Makes a component from what it requires. */
  public interface Factory<T> {
    T create(Container container);
  }

  public static final class Builder<T> {
    private final Class<T> type;
    private final boolean setContribution;
    private final List<Requirement> requirements = new ArrayList<>();
    private Factory<T> factory;

    private Builder(Class<T> type, boolean setContribution) {
      this.type = type;
      this.setContribution = setContribution;
    }

    public Builder<T> add(Requirement requirement) {
      requirements.add(requirement);
      return this;
    }

    public Builder<T> factory(Factory<T> factory) {
      this.factory = factory;
      return this;
    }

    /**
     * Each call makes a new def, but all defs from one builder share its requirement list.
     */
    public ComponentDef<T> build() {
      return new ComponentDef<>(this);
    }
  }
}
