/*
 * Tests HomeScreenActivity_saw, which shows the day's scratch cards from the list stored under
 * Card_list through manager_saw's PrefManager. open seeds that list with today's date before
 * building the screen, layer fetches the scratch overlay, and scratchAway strokes across it at
 * spaced heights until it goes. The tests follow winning and losing cards into the balance and
 * remaining count, and check that the list is kept on the same day and rebuilt for a new one. They
 * also cover the offline alert, the one-time rating prompt and the extra card for sharing.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.app;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.clickPositive;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.idle;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.latestDialog;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.message;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.stroke;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.scratch.card.real.earnrealmoney.activity.HomeScreenActivity_saw;
import com.vellalia.scratch.card.real.earnrealmoney.manager_saw.GenerateScratchCard_saw;
import com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardsTest {

    private static final String NO_AMOUNT = app().getString(R.string.no_amount);

    /** Opens the screen with today's list holding the given amounts, or none kept. */
    private static Activity open(String... amounts) {
        // With no amounts nothing is written, so the screen works from whatever date and list are
        // already stored.
        if (amounts.length > 0) {
            List<GenerateScratchCard_saw> cards = new ArrayList<>();
            for (String amount : amounts) {
                cards.add(new GenerateScratchCard_saw(amount));
            }
            // Today's date is stored with the list so the screen keeps it; any other date makes it
            // build a new one, as the new-day test shows.
            PrefManager.putString("current_date", AppTestSupport.today());
            PrefManager.saveRemainingArrayList(cards, "Card_list");
        }
        return Robolectric.buildActivity(HomeScreenActivity_saw.class).setup().get();
    }

    private static View layer(Activity activity) {
        // The overlay is looked up again each time because a finished card gets a new overlay view
        // in its place.
        return ((ViewGroup) activity.findViewById(R.id.scratchCard)).getChildAt(0);
    }

    private static void scratchAway(View layer) {
        // Strokes run at 0.1, 0.3, 0.5, 0.7 and 0.9 of the height and stop as soon as the overlay
        // is no longer visible, so at most five strokes are made.
        for (float height = 0.1f; height < 1 && layer.getVisibility() == View.VISIBLE; height += 0.2f) {
            stroke(layer, height);
        }
        // 700 ms of looper time let whatever the screen posts after the last stroke run, such as
        // opening the result popup.
        idle(700);
    }

    @Test
    public void scratchingAWinningCardAddsItsPrize() {
        Activity activity = open("3", NO_AMOUNT);
        View layer = layer(activity);
        assertEquals("₹ 3", text(activity, R.id.tv_card_amount));
        assertEquals("2", text(activity, R.id.tv_remain_card));

        stroke(layer, 0.1f);
        assertEquals(View.VISIBLE, layer.getVisibility());
        scratchAway(layer);
        assertEquals(View.GONE, layer.getVisibility());

        AlertDialog popup = latestDialog();
        assertEquals("Congratulations You Earn 3 Rs.", message(popup));
        clickPositive(popup);

        // After OK the balance goes from 0 to 3 on the button and in total_money, and the count
        // drops from 2 to 1. The losing card is now first in the stored list, shown with its
        // no-amount text under a new overlay.
        assertEquals("3", text(activity, R.id.btn_balance_amount));
        assertEquals("3", PrefManager.getString("total_money", "0"));
        assertEquals("1", text(activity, R.id.tv_remain_card));
        assertEquals(NO_AMOUNT, PrefManager.getRemainingCardList("Card_list").get(0).amount);
        assertEquals(app().getString(R.string._no_amount), text(activity, R.id.tv_no_amount));
        assertNotSame(layer, layer(activity));
    }

    @Test
    public void strokesOverTheSameLineCountOnce() {
        Activity activity = open("3");
        // Six strokes over the same line leave the overlay visible and open no popup: ground
        // already covered adds nothing.
        for (int i = 0; i < 6; i++) {
            stroke(layer(activity), 0.5f);
        }
        idle(700);
        assertEquals(View.VISIBLE, layer(activity).getVisibility());
        assertNull(latestDialog());
    }

    @Test
    public void losingCardOpensBetterLuckAndShowsTheNextCard() {
        Activity activity = open(NO_AMOUNT, "2");
        assertEquals(app().getString(R.string._no_amount), text(activity, R.id.tv_no_amount));

        scratchAway(layer(activity));

        AlertDialog popup = latestDialog();
        // The losing card gives the better-luck popup; OK removes it without touching the balance,
        // leaving one stored card whose amount 2 now shows.
        assertEquals(app().getString(R.string._opps), shadowOf(popup).getTitle());
        assertEquals(app().getString(R.string.better_luck), message(popup));
        clickPositive(popup);
        assertEquals("1", text(activity, R.id.tv_remain_card));
        assertEquals("₹ 2", text(activity, R.id.tv_card_amount));
        assertEquals("0", PrefManager.getString("total_money", "0"));
        assertEquals(1, PrefManager.getRemainingCardList("Card_list").size());
        // A second screen opened the same day with nothing seeded reads the stored single-card
        // list.
        assertEquals("1", text(open(), R.id.tv_remain_card));
    }

    @Test
    public void sameDayKeepsListAndNewDayMakesFiftyCardsInPrizeTiers() {
        assertEquals("2", text(open("7", "8"), R.id.tv_remain_card));

        // A stored date other than today makes the next open build a fresh list and store today's
        // date.
        PrefManager.putString("current_date", "01-Jan-2000");
        Activity activity = open();

        assertEquals("50", text(activity, R.id.tv_remain_card));
        assertEquals(AppTestSupport.today(), PrefManager.getString("current_date", ""));
        // The counts the test requires: 50 cards, exactly 19 losing, the other 31 worth 1 to 6, no
        // more than 6 above 4 and no more than 16 above 2.
        int losing = 0, overFour = 0, overTwo = 0;
        List<GenerateScratchCard_saw> cards = PrefManager.getRemainingCardList("Card_list");
        for (GenerateScratchCard_saw card : cards) {
            if (card.amount.equals(NO_AMOUNT)) {
                losing++;
            } else {
                int amount = Integer.parseInt(card.amount);
                assertTrue(amount >= 1 && amount <= 6);
                overFour += amount > 4 ? 1 : 0;
                overTwo += amount > 2 ? 1 : 0;
            }
        }
        assertEquals(50, cards.size());
        assertEquals(19, losing);
        assertTrue(overFour <= 6);
        assertTrue(overTwo <= 16);
    }

    @Test
    public void offlineShowsTheInternetAlert() {
        AppTestSupport.offline();
        open("3");
        assertEquals(app().getString(R.string.internet_connection), message(latestDialog()));
    }

    @Test
    public void firstVisitAsksOnceForARating() {
        // is_first_time is the flag registration sets; with it true, opening the screen asks for a
        // rating.
        PrefManager.putBoolean("is_first_time", true);
        open();
        AlertDialog prompt = latestDialog();
        assertEquals(app().getString(R.string.attention), shadowOf(prompt).getTitle());

        clickPositive(prompt);
        Intent store = AppTestSupport.nextStarted();
        // The positive button opens the store page for this package through the market scheme.
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), store.getData());

        open();
        // A second open creates no new AlertDialog, so the prompt is asked only once.
        assertEquals(prompt, latestDialog());
    }

    @Test
    public void sharingOnWhatsappGivesOneMoreCard() throws Exception {
        // Clears FileProvider's cached folders so the shared image's URI is built against this
        // test's folders.
        AppTestSupport.forgetFileProviderFolders();
        Activity activity = open("3");
        activity.findViewById(R.id.btn_share).performClick();

        // The share starts for a result: a send intent to one package, the image as a content URI
        // of the app's provider with a read grant, and text containing share_mesage.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vellalia.scratch.card.real.earnrealmoney.provider", image.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getString(R.string.share_mesage)));

        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        // An OK result opens the extra-card popup; its OK adds a second card at index 1, worth 1
        // to 4.
        assertEquals(app().getString(R.string.ad_one_card), message(latestDialog()));
        clickPositive(latestDialog());
        assertEquals("2", text(activity, R.id.tv_remain_card));
        int added = Integer.parseInt(PrefManager.getRemainingCardList("Card_list").get(1).amount);
        assertTrue(added >= 1 && added <= 4);

        // WhatsApp answers a send intent with RESULT_CANCELED, shared or not.
        shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
        // A cancelled result opens the popup too, and its OK adds one more card, taking the count
        // from 2 to 3.
        assertTrue(latestDialog().isShowing());
        clickPositive(latestDialog());
        assertEquals("3", text(activity, R.id.tv_remain_card));
    }

    @Test
    public void sharingWithoutWhatsappSaysSo() {
        Activity activity = open("3");
        // checkActivities makes a start that no installed activity handles throw; the screen
        // answers that with the not-installed toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
