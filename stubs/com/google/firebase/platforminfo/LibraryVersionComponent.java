// Stand-in for Firebase common (LibraryVersionComponent) (not served): the version extractor type.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
  public interface VersionExtractor<T> {
    String extract(T context);
  }
}
