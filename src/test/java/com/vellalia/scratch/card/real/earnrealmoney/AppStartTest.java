/*
 * Confirms the manifest's launcher is LoginActivity and that, started from that launch intent, it
 * runs under MyAPP with the name and mobile fields visible and the register button clickable.
 */
package com.vellalia.scratch.card.real.earnrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vellalia.scratch.card.real.earnrealmoney.activity.LoginActivity;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensRegisterScreenWithMyApp() {
        Intent launch = AppTestSupport.app().getPackageManager().getLaunchIntentForPackage(AppTestSupport.app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // Building from the launch intent rather than a bare one hands the activity what a
        // launcher tap would.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertTrue(activity.getApplication() instanceof MyAPP);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_user_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_mobile_number).getVisibility());
        // Only clickability is checked, so nothing is submitted and no user is saved.
        assertTrue(activity.findViewById(R.id.btn_register).isClickable());
    }
}
