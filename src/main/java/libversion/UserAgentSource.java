package libversion;

/** Gives the user agent: the libraries' names and versions. */
public interface UserAgentSource {
  /**
   * Implementations decide how the names and versions are joined into the string.
   */
  String getUserAgent();
}
