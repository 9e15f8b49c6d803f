package app.provider;

import com.google.firebase.inject.Provider;

import java.util.Collections;

/**
 * One class yields two providers; kind is fixed at construction and never changes.
 */
public final class EmptySetProvider implements Provider {
  // Selects what get() returns: 0 gives null, anything else an empty set.
  public final int kind;

  public EmptySetProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return null;
      default:
        return Collections.emptySet();
    }
  }
}
