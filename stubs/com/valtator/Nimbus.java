// Stand-in for the Nimbus ad SDK (com.valtator.Nimbus): the SDK's entry object; touching it runs its static setup.
package com.valtator;

public final class Nimbus {
  public static final Nimbus INSTANCE = new Nimbus();

  private Nimbus() {}
}
