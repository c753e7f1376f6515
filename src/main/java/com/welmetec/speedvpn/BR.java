/*
 * Holds one binding id, _all, fixed at 0 for the mapper's lookups.
 */
package com.welmetec.speedvpn;

public class BR {
  public static final int _all = 0;
}
