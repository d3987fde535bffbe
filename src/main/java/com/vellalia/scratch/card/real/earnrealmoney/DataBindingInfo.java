/*
 * Declares an empty public class with no fields or methods.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

public class DataBindingInfo {
}
