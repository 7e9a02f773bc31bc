/*
 * Holds one app-specific permission name as a string constant.
 */
package com.telralor.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telralor.android.permission.JPUSH_MESSAGE";
  }
}
