/*
 * Drives RedeemMoneyActivity the way a user would: open stores a balance under total_money and
 * builds the screen, and redeem fills mobile, email and amount and clicks the redeem button. A
 * valid payout shows a progress dialog, closes it after a timed wait and names the chosen method
 * in a popup. The balance is lowered only when that popup's OK is clicked. Other tests cover the
 * default and switched methods, the field, network, minimum-balance and over-balance checks, and
 * the back button.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.app;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.idle;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.latestDialog;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vellalia.scratch.card.real.earnrealmoney.activity.RedeemMoneyActivity;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * The balance is written before the activity is built so anything the screen reads while
     * starting already sees it.
     */
    private static Activity open(String balance) {
        PrefManager.putString("total_money", balance);
        return Robolectric.buildActivity(RedeemMoneyActivity.class).setup().get();
    }

    private static void redeem(Activity activity, String mobile, String email, String amount) {
        ((EditText) activity.findViewById(R.id.et_mobile_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_user_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_ammount)).setText(amount);
        activity.findViewById(R.id.btn_redeem).performClick();
    }

    @Test
    public void redeemLowersTheBalanceAfterProcessing() {
        Activity activity = open("6000");
        // Picking a method moves the selection mark: img_phnpe_selected shows and the default
        // img_paytm_selected hides.
        activity.findViewById(R.id.img_phnpe).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_phnpe_selected).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_paytm_selected).getVisibility());

        redeem(activity, "9876543210", "asha@mail.com", "1000");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.processing), shadowOf(progress).getMessage());

        // Five seconds of main-looper time let the delayed processing end; the progress dialog
        // closes and the result popup opens.
        idle(5000);
        assertFalse(progress.isShowing());
        AlertDialog popup = latestDialog();
        assertEquals("Your Amount Is Added To Your Phone pe Account.", text(popup, R.id.txt_second));
        // The stored balance is still 6000 here because the deduction waits for btn_ok: 6000 minus
        // 1000 gives 5000, stored as text and shown with the rupee prefix.
        assertEquals("6000", PrefManager.getString("total_money", "0"));
        popup.findViewById(R.id.btn_ok).performClick();

        assertEquals("5000", PrefManager.getString("total_money", "0"));
        assertEquals("₹ 5000", text(activity, R.id.tv_total_balance_ammount));
    }

    @Test
    public void paytmIsTheDefaultMethodAndPaypalCanBeChosen() {
        Activity activity = open("6000");
        // With no method picked, the default selection mark shows and the popup names that method.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_paytm_selected).getVisibility());
        redeem(activity, "9876543210", "asha@mail.com", "10");
        idle(5000);
        assertEquals("Your Amount Is Added To Your Paytm Account.", text(latestDialog(), R.id.txt_second));

        activity.findViewById(R.id.img_paypal).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_paypal_selected).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_paytm_selected).getVisibility());
        redeem(activity, "9876543210", "asha@mail.com", "10");
        idle(5000);
        assertEquals("Your Amount Is Added To Your Paypal Account.", text(latestDialog(), R.id.txt_second));
    }

    @Test
    public void invalidFieldsOrOfflineStopTheRedeem() {
        Activity activity = open("6000");
        // Each invalid field gives its own toast: an empty email, a five-digit number, then an
        // email with no dot after the @; none of them opens an AlertDialog.
        redeem(activity, "9876543210", "", "100");
        assertEquals("Please enter all required field", ShadowToast.getTextOfLatestToast());
        redeem(activity, "98765", "asha@mail.com", "100");
        assertEquals("Please enter correct 10 digit number", ShadowToast.getTextOfLatestToast());
        redeem(activity, "9876543210", "asha@mail", "100");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());

        // With valid fields but no active network the redeem ends in the internet_connection alert
        // instead of processing.
        AppTestSupport.offline();
        redeem(activity, "9876543210", "asha@mail.com", "100");
        assertEquals(app().getString(R.string.internet_connection), AppTestSupport.message(latestDialog()));
    }

    @Test
    public void balanceUnder5000OpensTheTryLaterPopup() {
        // 4999 is one under the 5000 in the test name: even a 100 request within the balance opens
        // the try-later popup, and closing it leaves the balance as it was.
        Activity activity = open("4999");
        redeem(activity, "9876543210", "asha@mail.com", "100");
        AlertDialog popup = latestDialog();
        popup.findViewById(R.id.btn_try_later).performClick();
        assertFalse(popup.isShowing());
        assertEquals("4999", PrefManager.getString("total_money", "0"));
    }

    @Test
    public void amountOverTheBalanceOpensTheNotEnoughMoneyPopup() {
        Activity activity = open("6000");
        // 7000 is over the 6000 balance, so the popup shows the opps title, the not-enough text
        // and the sad-face icon, which the shadow checks by the resource id it was loaded from.
        redeem(activity, "9876543210", "asha@mail.com", "7000");
        AlertDialog popup = latestDialog();
        assertEquals(app().getString(R.string.opps), text(popup, R.id.txt_Congratulation));
        assertEquals(app().getString(R.string.you_have_not_enough_money), text(popup, R.id.txt_second));
        assertEquals(R.drawable.icon_sad_smily,
                shadowOf(((ImageView) popup.findViewById(R.id.gift_ico)).getDrawable()).getCreatedFromResId());
        // Waiting out the five-second processing time shows that this path never deducts.
        idle(5000);
        assertEquals("6000", PrefManager.getString("total_money", "0"));
    }

    @Test
    public void backLeavesTheScreen() {
        Activity activity = open("0");
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
