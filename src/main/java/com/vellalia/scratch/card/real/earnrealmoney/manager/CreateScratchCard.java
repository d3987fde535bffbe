/*
 * Holds one scratch card amount as text; PrefManager stores lists of these as JSON.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager;

public class CreateScratchCard {

    public String amount;

    public CreateScratchCard(String amount) {
        this.amount = amount;
    }
}
