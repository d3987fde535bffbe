/*
 * Holds one scratch card amount as text for the card list helpers.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager_saw;

public class GenerateScratchCard_saw {

    public String amount;

    public GenerateScratchCard_saw(String amount) {
        this.amount = amount;
    }
}
