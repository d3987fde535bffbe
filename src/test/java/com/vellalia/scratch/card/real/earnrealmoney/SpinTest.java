/*
 * Covers the spin menu HomeActivity and its two wheel screens, SpinActivity and
 * ScratchCardActivity. The menu shows total_money, refreshes it on resume, starts each screen and
 * saves a shared card once its popup is confirmed. Each wheel counts the day's spins under
 * AppConstant.DATE + spin_counter up to 60 and shows what remains. It turns with a RotateAnimation
 * and adds the stopped segment's coins on add_money. Rating tests cover the popup's buttons and
 * the timed popup that opens only while the app is in front.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.app;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.idle;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.latestDialog;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.message;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.nextStarted;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.tap;
import static com.vellalia.scratch.card.real.earnrealmoney.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.animation.RotateAnimation;

import com.vellalia.scratch.card.real.earnrealmoney.activity.HomeActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.LoginActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.RedeemMoneyActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.ScratchCardActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.SpinActivity;
import com.vellalia.scratch.card.real.earnrealmoney.activity.homeactivity1;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;
import com.vellalia.scratch.card.real.earnrealmoney.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    /** Opens the spin menu, then the screen its button starts. */
    private static Activity openFromSpinMenu(int button) throws ClassNotFoundException {
        // The wheel is built from the very intent the menu started, so anything the menu put in it
        // reaches the screen.
        Activity menu = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = nextStarted();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void rateNow(AlertDialog popup) {
        popup.findViewById(R.id.btn_rate_now).performClick();
    }

    @Test
    public void spinMenuShowsBalanceAndOpensItsScreens() {
        PrefManager.putString("total_money", "120");
        // The controller is kept so the menu can later be paused and resumed in place.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity menu = controller.get();
        assertEquals("₹ 120", text(menu, R.id.tv_total_balance_ammount));

        menu.findViewById(R.id.btn_scratch).performClick();
        assertEquals(ScratchCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.btn_spin).performClick();
        assertEquals(SpinActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.btn_redeem).performClick();
        assertEquals(RedeemMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());

        PrefManager.putString("total_money", "130");
        // Pause then resume shows the new 130 without rebuilding, so the balance is read again on
        // resume.
        controller.pause().resume();
        assertEquals("₹ 130", text(menu, R.id.tv_total_balance_ammount));
    }

    @Test
    public void spinMenuShareSavesACardOnOk() throws Exception {
        AppTestSupport.forgetFileProviderFolders();
        Activity menu = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", share.getPackage());

        // A cancelled share result still opens the popup, and nothing is saved until btn_ok; the
        // list reads as null before that.
        shadowOf(menu).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertNull(PrefManager.getReferscratchCardList("share_scratch_card_list"));
        latestDialog().findViewById(R.id.btn_ok).performClick();

        int amount = Integer.parseInt(PrefManager.getReferscratchCardList("share_scratch_card_list").get(0).amount);
        // The one saved card is worth 1 to 7.
        assertTrue(amount >= 1 && amount <= 7);
    }

    @Test
    public void spinWheelAddsTheCoinsOfItsSegment() throws Exception {
        Activity wheel = openFromSpinMenu(R.id.btn_spin);
        // With no spins used yet, 60 remain.
        assertEquals("60", text(wheel, R.id.tv_remain_spin));

        wheel.findViewById(R.id.spin_now_current).performClick();
        assertTrue(wheel.findViewById(R.id.spin_wheel_new).getAnimation() instanceof RotateAnimation);
        // Three seconds let the rotation end and the result popup open.
        idle(3000);

        AlertDialog popup = latestDialog();
        // With the counter at 0 the wheel stops on 1: add_money takes the balance from 0 to 1,
        // remaining spins from 60 to 59 and the counter from 0 to 1.
        assertEquals("₹ 1", text(popup, R.id.data_coin));
        popup.findViewById(R.id.add_money).performClick();
        assertEquals("1", PrefManager.getString("total_money", "0"));
        assertEquals("59", text(wheel, R.id.tv_remain_spin));
        assertEquals(1, PrefManager.getInt(AppConstant.DATE + "spin_counter", 0));
    }

    @Test
    public void secondWheelStopsAtTheSegmentOfTheRemainingSpins() throws Exception {
        Activity menu = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The counter and remain_spin are set after the menu is built but before the wheel opens,
        // and the wheel shows 25 remaining.
        PrefManager.putInt(AppConstant.DATE + "spin_counter", 35);
        PrefManager.putInt("remain_spin", 25);
        PrefManager.putString("total_money", "10");
        menu.findViewById(R.id.btn_scratch).performClick();
        Activity wheel = Robolectric.buildActivity(ScratchCardActivity.class, nextStarted()).setup().get();
        assertEquals("25", text(wheel, R.id.tv_remain_spin));

        wheel.findViewById(R.id.spin_now_current).performClick();
        idle(3000);

        latestDialog().findViewById(R.id.add_money).performClick();
        // With 25 spins left the stop is worth 5: 10 plus 5 gives 15, remaining falls to 24 and
        // the counter rises to 36.
        assertEquals("15", PrefManager.getString("total_money", "0"));
        assertEquals("24", text(wheel, R.id.tv_remain_spin));
        assertEquals(36, PrefManager.getInt(AppConstant.DATE + "spin_counter", 0));
    }

    @Test
    public void aTapWhileTheWheelTurnsStartsNoSecondSpin() {
        // Runs on both wheel screens with one spin left. tap sends real touch events, which a
        // disabled view ignores, unlike performClick, so the second tap tests whether the turning
        // wheel blocks input.
        for (Class<? extends Activity> screen : Arrays.asList(SpinActivity.class, ScratchCardActivity.class)) {
            PrefManager.putInt(AppConstant.DATE + "spin_counter", 59);
            PrefManager.putInt("remain_spin", 1);
            Activity wheel = Robolectric.buildActivity(screen).setup().get();
            tap(wheel.findViewById(R.id.spin_now_current));
            tap(wheel.findViewById(R.id.spin_now_current));
            idle(3000);
            // Every shown dialog that is still open gets add_money, so a second result popup would
            // push the counter past 60 and fail.
            for (Dialog popup : ShadowDialog.getShownDialogs()) {
                if (popup.isShowing()) {
                    popup.findViewById(R.id.add_money).performClick();
                }
            }
            // One spin counted: 59 becomes 60 and none remain.
            assertEquals(60, PrefManager.getInt(AppConstant.DATE + "spin_counter", 0));
            assertEquals("0", text(wheel, R.id.tv_remain_spin));
        }
    }

    @Test
    public void dailyLimitAndOfflineStopTheWheel() throws Exception {
        Activity wheel = openFromSpinMenu(R.id.btn_spin);
        // Offline, a click on the wheel gives the internet_connection alert.
        AppTestSupport.offline();
        wheel.findViewById(R.id.spin_now_current).performClick();
        assertEquals(app().getString(R.string.internet_connection), message(latestDialog()));

        // At 60 used spins the click is refused with a toast, remaining reads 0 and no animation
        // starts.
        PrefManager.putInt(AppConstant.DATE + "spin_counter", 60);
        wheel.findViewById(R.id.spin_now_current).performClick();
        assertEquals("Your daily spin Limit complete.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(wheel, R.id.tv_remain_spin));
        assertNull(wheel.findViewById(R.id.spin_wheel_new).getAnimation());
    }

    @Test
    public void ratingPopupOpensTheStoreOrTheWebPageAndCloses() {
        Activity menu = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu.findViewById(R.id.btn_rate).performClick();
        AlertDialog popup = latestDialog();
        popup.findViewById(R.id.img_cancle).performClick();
        assertFalse(popup.isShowing());

        menu.findViewById(R.id.btn_rate).performClick();
        rateNow(latestDialog());
        // Without activity checks the market intent is started directly, opening the store page
        // for this package.
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), nextStarted().getData());

        // A browser is registered for the web page and activity checks are turned on, so the
        // market intent now has no handler and throws; the popup then starts the web page instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app().getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.findViewById(R.id.btn_rate).performClick();
        rateNow(latestDialog());
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void appOpensTheRatingPopupOverTheMenuAfterFiveMinutesInFront() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(homeactivity1.class).setup();
        login.finish();
        // Login is built, the menu is built after it, and login is finished, so the menu is in
        // front; at exactly five minutes no popup has opened yet.
        idle(5 * 60 * 1000);
        assertNull(latestDialog());

        idle(1000);
        // One more second opens it, so the popup comes after five minutes but within the next
        // second, and is_rating_show records that it was shown.
        assertTrue(latestDialog().isShowing());
        assertTrue(latestDialog().findViewById(R.id.btn_rate_now).isShown());
        assertTrue(PrefManager.getBoolean("is_rating_show"));
    }

    @Test
    public void appInTheBackgroundGetsNoRatingPopup() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 0, null);
        // Reporting the app's process as cached makes the app look backgrounded; six minutes pass
        // with no popup and is_rating_show stays false.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        idle(6 * 60 * 1000);
        assertNull(latestDialog());
        assertFalse(PrefManager.getBoolean("is_rating_show"));
    }
}
