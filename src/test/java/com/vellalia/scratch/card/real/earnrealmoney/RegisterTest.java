/*
 * Exercises registration on LoginActivity: register builds a new screen, types a name and mobile
 * number and clicks register. A valid entry saves the user at once and shows a Login.... progress
 * dialog. Only after two seconds does it start homeactivity1, set is_first_time and finish. Empty,
 * short or offline entries give a toast and save nothing. The last test checks the homeactivity1
 * menu tiles and back.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.idle;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.vellalia.scratch.card.real.earnrealmoney.activity.HomeActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.HomeScreenActivity_saw;
import com.vellalia.scratch.card.real.earnrealmoney.activity.LoginActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.homeactivity1;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Each call builds a new LoginActivity, so one registration's fields never carry into the
     * next.
     */
    private static Activity register(String name, String mobile) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_mobile_number)).setText(mobile);
        activity.findViewById(R.id.btn_register).performClick();
        return activity;
    }

    @Test
    public void registerSavesUserAndOpensMenu() {
        Activity activity = register("Asha", "9876543210");

        assertEquals("Asha", PrefManager.loginUser().userName);
        // The user is readable right after the click, before any delay, and through both
        // PrefManager classes.
        assertEquals("9876543210", com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager.loginUser().mobileNo);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Login....", shadowOf(progress).getMessage());
        // No activity has started yet: the move to the menu waits on a delayed step.
        assertNull(nextStarted());

        // Two seconds of looper time run that step, which starts homeactivity1, sets
        // is_first_time, finishes the login screen and closes the progress dialog.
        idle(2000);

        assertEquals(homeactivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PrefManager.getBoolean("is_first_time"));
        assertTrue(activity.isFinishing());
        assertTrue(!progress.isShowing());
    }

    @Test
    public void emptyShortOrOfflineRegistrationShowsToastAndSavesNothing() {
        register("", "9876543210");
        assertEquals("Please enter all required field", ShadowToast.getTextOfLatestToast());
        register("Asha", "98765");
        assertEquals("Please enter correct 10 digit number", ShadowToast.getTextOfLatestToast());
        // Name and number are valid here, so only the missing network stops the third attempt,
        // with the error_message toast.
        AppTestSupport.offline();
        register("Asha", "9876543210");
        assertEquals(AppTestSupport.app().getString(R.string.error_message), ShadowToast.getTextOfLatestToast());

        // Idling as long as the success path waits shows that none of the three failures queued a
        // save or a start.
        idle(2000);
        assertTrue(!PrefManager.isUserExist());
        assertNull(nextStarted());
    }

    @Test
    public void menuOpensScratchAndSpinScreensAndBackLeaves() {
        Activity menu = Robolectric.buildActivity(homeactivity1.class).setup().get();

        // getNextStartedActivity removes the intent it returns, so each assertion sees the start
        // caused by the click just before it.
        menu.findViewById(R.id.ll_scratchCard).performClick();
        assertEquals(HomeScreenActivity_saw.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.ll_spin).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
