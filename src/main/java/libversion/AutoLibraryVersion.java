/*
 * Immutable name and version pair created by LibraryVersion.create. The constructor rejects null
 * for either field, and equality compares both strings against any LibraryVersion.
 */
package libversion;

import javax.annotation.Nonnull;

final class AutoLibraryVersion extends LibraryVersion {
  private final String libraryName;
  private final String version;

  AutoLibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  @Override // libversion.LibraryVersion
  @Nonnull
  public String getLibraryName() {
    return this.libraryName;
  }

  @Override // libversion.LibraryVersion
  @Nonnull
  public String getVersion() {
    return this.version;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Accepts any LibraryVersion, not just this class, and compares through the getters.
    if (obj instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) obj;
      if (this.libraryName.equals(other.getLibraryName())) {
        return this.version.equals(other.getVersion());
      }
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the hashes of both fields, so objects that are equal by equals get the same hash.
    return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }
}
