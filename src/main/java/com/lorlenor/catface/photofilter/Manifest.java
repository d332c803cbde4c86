/*
 * Holds the app's C2D_MESSAGE permission name, built from the application ID.
 */
package com.lorlenor.catface.photofilter;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.lorlenor.catface.photofilter.permission.C2D_MESSAGE";
  }
}
