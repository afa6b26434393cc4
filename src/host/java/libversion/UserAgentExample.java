package libversion;

import android.content.Context;
import di.ComponentDef;
import di.Container;
import di.Requirement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's example: library versions, one fixed and one read from the Context, resolved into the
 * user agent by a small container standing in for the component runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgentExample {

  /** The host's part: gathers set contributions by type, supplies the Context, calls factories. */
  static final class Host implements Container {
    private final Context context;
    private final List<ComponentDef<?>> defs;

    Host(Context context, List<ComponentDef<?>> defs) {
      this.context = context;
      this.defs = defs;
    }

    @Override
    public <T> T get(Class<T> type) {
      // The Context is never looked up in defs; it is given directly.
      if (type == Context.class) {
        return type.cast(context);
      }
      for (ComponentDef<?> def : defs) {
        // Exact type match, no subtypes; the first such def wins, and every get creates a new
        // instance.
        if (!def.isSetContribution() && def.getType() == type) {
          return type.cast(create(def));
        }
      }
      throw new IllegalArgumentException("No component of " + type.getName());
    }

    @Override
    public <T> Set<T> getSet(Class<T> type) {
      // Keeps defs' order and drops contributions that are equal; no contribution gives an empty
      // set.
      Set<T> set = new LinkedHashSet<>();
      for (ComponentDef<?> def : defs) {
        if (def.isSetContribution() && def.getType() == type) {
          set.add(type.cast(create(def)));
        }
      }
      return set;
    }

    private Object create(ComponentDef<?> def) {
      // Set requirements are not checked, since an empty set satisfies them.
      for (Requirement requirement : def.getRequirements()) {
        if (!requirement.isSet()) {
          get(requirement.getType()); // fails early when a required component is missing
        }
      }
      return def.create(this);
    }
  }

  /** The user agent of these library versions, as the host resolves it. */
  static String userAgent(Context context, ComponentDef<?>... versions) {
    // Copied because Arrays.asList is fixed-size, and the add below would throw
    // UnsupportedOperationException.
    List<ComponentDef<?>> defs = new ArrayList<>(Arrays.asList(versions));
    // Added after the versions, so set contributions keep the order they were given in.
    defs.add(UserAgentComponent.getComponent());
    return new Host(context, defs).get(UserAgentSource.class).getUserAgent();
  }

  @Test
  public void run() {
    String userAgent = userAgent(RuntimeEnvironment.getApplication(),
        LibraryVersionComponent.libraryVersionComponent("carwash", "1.0"),
        LibraryVersionComponent.componentWithContext("app", Context::getPackageName));
    System.out.println("user agent: " + userAgent);
    System.out.println("runtime version: " + VersionInfo.getVersionInfo());
  }
}
