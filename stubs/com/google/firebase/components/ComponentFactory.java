// Stand-in for Firebase components (ComponentFactory) (not served): builds one component from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}
