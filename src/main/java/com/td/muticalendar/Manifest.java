/*
 * Holds the app's custom permission names as string constants, so code can refer to them by name.
 */
package com.td.muticalendar;

public final class Manifest {
  /**
   * Every value starts with the app's package name.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.td.muticalendar.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.td.muticalendar.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.td.muticalendar.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.td.muticalendar.permission.MIPUSH_RECEIVE";
  }
}
