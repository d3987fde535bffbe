/*
 * Holds one public int constant, _all, set to zero.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

public class BR {
  public static final int _all = 0;
}
