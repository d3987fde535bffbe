/*
 * Checks the preference store behind the two PrefManager classes, in manager and manager_saw: a
 * user, a balance or a card list written through one reads back through the other. It also checks
 * that int lists keep their order, that null keys or values throw before anything is stored, and
 * that deleteuser drops the account but not the shared-card list. Each test gets a fresh
 * Robolectric application, so no test sees another's writes.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vellalia.scratch.card.real.earnrealmoney.manager.CreateScratchCard;
import com.vellalia.scratch.card.real.earnrealmoney.manager.LoginUser;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;
import com.vellalia.scratch.card.real.earnrealmoney.manager_saw.GenerateScratchCard_saw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void bothManagersShareUserBalanceAndCardList() {
        PrefManager.saveLoginUser(new LoginUser("Asha", "9876543210"));
        PrefManager.putString("total_money", "42");
        // The card list goes in as GenerateScratchCard_saw through manager_saw and comes back
        // through manager's getRemainingCardList with the same amount field, so both read
        // Card_list in one format.
        com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager.saveRemainingArrayList(
                Collections.singletonList(new GenerateScratchCard_saw("5")), "Card_list");

        assertEquals("Asha", com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager.loginUser().userName);
        assertEquals("42", com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager.getString("total_money", "0"));
        assertEquals("5", PrefManager.getRemainingCardList("Card_list").get(0).amount);
    }

    @Test
    public void intListComesBackAndMissingKeyIsEmpty() {
        PrefManager.putListInt("spins", new ArrayList<>(Arrays.asList(3, 7, 12)));

        assertEquals(Arrays.asList(3, 7, 12), PrefManager.getListInt("spins"));
        // A key never written gives an empty list, not null, so callers can iterate without a
        // check.
        assertTrue(PrefManager.getListInt("missing").isEmpty());
    }

    @Test
    public void nullKeyOrValueThrowsBeforeWriting() {
        try {
            PrefManager.putString("name", null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            PrefManager.putBoolean(null, true);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager.putString(null, "x");
            fail();
        } catch (NullPointerException expected) {
        }
        // The rejected putString left name unset: the null check comes before the write.
        assertNull(PrefManager.getString("name", null));
    }

    @Test
    public void deleteUserClearsAccountButKeepsShareList() {
        PrefManager.saveLoginUser(new LoginUser("Asha", "9876543210"));
        PrefManager.putString("total_money", "42");
        PrefManager.saveReferScratchCardArrayList(Collections.singletonList(new CreateScratchCard("4")), "share_scratch_card_list");

        // After deleteuser the login is gone and total_money reads as its default, yet
        // share_scratch_card_list still holds the card with amount 4.
        PrefManager.deleteuser();

        assertFalse(PrefManager.isUserExist());
        assertEquals("0", PrefManager.getString("total_money", "0"));
        assertEquals("4", PrefManager.getReferscratchCardList("share_scratch_card_list").get(0).amount);
    }
}
