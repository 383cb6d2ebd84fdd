/*
 * Holds the app's custom permission names; its permission class declares none.
 */
package com.ixdevan;

public final class Manifest {
  public static final class permission {
  }
}
