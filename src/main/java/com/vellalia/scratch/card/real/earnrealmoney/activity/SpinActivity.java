/*
 * Runs a ten-segment prize wheel. A tap on the spin button checks the stored spin counter against
 * the limit and the network, then spinNow plays a preset rotation followed by a computed one. The
 * computed rotation lands on a segment picked from the remaining-spin count. When it ends, the
 * segment index becomes a coin amount, and 300 ms later ScratchCardActivity.addMoney is called;
 * its callback decrements remain_spin, raises the counter and adds the coins to total_money in
 * PrefManager. onCreate must run first, since it writes the total_spin and remain_spin values that
 * onClick and spinNow read.
 */
package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;
import com.vellalia.scratch.card.real.earnrealmoney.utils.AppConstant;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class SpinActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backBtn;
    public RelativeLayout spinnerLayoutNew;
    public ImageView spinWheelNew;
    public ImageView spinArrowNew;
    public Button spinNowCurrent;
    public LinearLayout leftSpin;

    public LinearLayout spinTxt;
    public Activity activity;
    public  TextView tvRemainSpin;

    /**
     * Set by the rotation's end listener before the delayed reward call reads it; holds a whole
     * number as text, so it can be passed to addMoney and parsed into total_money.
     */
    public String coins;
    private MyAPP mMyApp;


    /*Unity Ads*/
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * "video" is the only placement that showUnityAds checks; these three values feed initialize
     * whenever that placement is not ready, with test mode off.
     */
    private String interstitialPlacementId ="video";
    private Boolean unityTestMode = false;
    /**
     * Shows the ad when the "video" placement is ready; otherwise it starts SDK initialization
     * with this listener, so a call made before the placement is ready shows nothing.
     */
    public void showUnityAds(){
        if (UnityAds.isReady(interstitialPlacementId)) {
            UnityAds.show(this);
        } else {
            UnityAds.initialize(this, unityGameID, unityAdsListener, unityTestMode);
        }
    }
    /**
     * Every callback is empty, so no ad outcome, whether skipped, failed or completed, changes any
     * state or reward.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }
        @Override
        public void onUnityAdsStart(String placementId) {
        }
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (finishState == UnityAds.FinishState.SKIPPED) {
            } else if (finishState == UnityAds.FinishState.ERROR) {
            } else if (finishState == UnityAds.FinishState.COMPLETED) {
            }
        }
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        }
    }
    /*Unity Ads*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_spin);

        // Must run before the listeners below are attached, since every view field is null until
        // findViewById fills it.
        initViews();

        backBtn.setOnClickListener(v -> onBackPressed());

        // set total spin
        PrefManager.putInt("total_spin", 60);

        // A zero counter resets remain_spin to 60, matching total_spin; otherwise the stored value
        // is written back unchanged, so the count carries on from earlier sessions.
        if (PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) == 0) {
            PrefManager.putInt("remain_spin", 60);
        } else {
            PrefManager.putInt("remain_spin",
                    PrefManager.getInt("remain_spin", 0));
        }

        // Appending "" turns the int into text; setText with a bare int would treat it as a string
        // resource id.
        tvRemainSpin.setText(PrefManager.getInt("remain_spin", 0) + "");

        spinNowCurrent.setOnClickListener(this);

    }

    private void initViews() {
        backBtn = findViewById(R.id.back_btn);
        leftSpin = findViewById(R.id.left_spin);
        spinArrowNew = findViewById(R.id.spin_arrow_new);
        spinNowCurrent = findViewById(R.id.spin_now_current);
        spinTxt = findViewById(R.id.spin_txt);
        spinWheelNew = findViewById(R.id.spin_wheel_new);
        spinnerLayoutNew = findViewById(R.id.spinner_layout_new);
        tvRemainSpin = findViewById(R.id.tv_remain_spin);
    }

    private void spinNow() {
        // One spin at a time: the daily count grows only on the reward popup's button, and the
        // popup takes the taps while it shows.
        spinNowCurrent.setEnabled(false);
        // The target index, 0 to 9, comes from the remaining count, not a random source; with
        // remain_spin at 60 it is 9.
        final int randomValue = setRandomValue(PrefManager.getInt("remain_spin", 0));
        // Each of the ten segments spans 36 degrees: index 9 gives 360 - 324 = 36 degrees, index 4
        // gives 216, and index 0 gives a full 360.
        final int degree = 360 - (randomValue * 36);
        RotateAnimation rotateAnimation = new RotateAnimation(0, degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        // fillAfter keeps the wheel at its final angle after the animation ends, so it rests on
        // the chosen segment.
        rotateAnimation.setFillAfter(true);
        spinWheelNew.setDrawingCacheEnabled(true);

        // The cast requires spin_rotate's root element to be a rotate animation; any other root
        // throws ClassCastException here.
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.spin_rotate);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the two animations: the preset spin plays first, and only its end starts
                // the computed rotation.
                spinWheelNew.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("start", animation.toString());
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Covers indices 0 to 9, the full range setRandomValue can return, so coins is
                // always set before the reward step reads it.
                switch (randomValue) {

                    case 0:
                        coins = "10";
                        break;
                    case 1:
                        coins = "3";

                        break;
                    case 2:
                        coins = "6";

                        break;
                    case 3:
                        coins = "8";

                        break;
                    case 4:
                        coins = "2";

                        break;
                    case 5:
                        coins = "4";

                        break;
                    case 6:
                        coins = "7";

                        break;
                    case 7:
                        coins = "9";

                        break;
                    case 8:
                        coins = "5";

                        break;
                    case 9:
                        coins = "1";
                        break;
                }


                // The Handler is created on the UI thread, so the credit runs there 300 ms after
                // the wheel stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ScratchCardActivity.addMoney(activity, coins, new ScratchCardActivity.addMoneyCallBack() {
                            @Override
                            public void addMoney() {

                                // Spends one spin only when addMoney invokes this callback; if it
                                // never does, neither count changes.
                                PrefManager.putInt("remain_spin",
                                        PrefManager.getInt("remain_spin", 0) - 1);

                                tvRemainSpin.setText(PrefManager.getInt("remain_spin", 0) + "");

                                PrefManager.putInt(AppConstant.DATE + "spin_counter",
                                        PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) + 1);

                                // total_money is kept as a decimal string; for example "120" plus
                                // coins "5" stores "125". A non-numeric stored value makes
                                // parseInt throw.
                                PrefManager.putString("total_money",
                                        String.valueOf(Integer.parseInt(PrefManager.getString("total_money", "0")) +
                                                Integer.parseInt(coins)));

                                // isReady() without an argument checks any placement, whereas
                                // showUnityAds tests "video"; if only another placement is ready,
                                // showUnityAds calls initialize instead of show.
                                if (UnityAds.isReady()) {
                                    showUnityAds();
                                }

                            }
                        });
                        // Re-enabled as soon as addMoney returns, not inside its callback.
                        spinNowCurrent.setEnabled(true);
                    }
                }, 300);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        spinWheelNew.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        if (view == spinNowCurrent) {

            // The counter is compared with total_spin, which onCreate sets to 60; once 60 spins
            // are counted, no further spin starts.
            if (PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) >= PrefManager
                    .getInt("total_spin", 0)) {
                tvRemainSpin.setText("0");
                Toast.makeText(activity, "Your daily spin Limit complete.", Toast.LENGTH_SHORT).show();
            } else {
                // Without a network, ViewControl handles the notice and no spin starts, so no
                // count changes.
                if (!ViewControl.isNetworkAvailable(activity)) {
                    ViewControl.checkNetworkConnetion(activity);
                } else {
                    spinNow();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the current activity, so MyAPP's rating timer opens its popup
        // here.
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
    }

    /**
     * Maps the remaining count to a segment index: 25 gives 8 (5 coins), 21 gives 3 (8 coins), 2
     * gives 2 (6 coins), 15 gives 5 (4 coins), 11 or 5 give 1 (3 coins), and 9, 23, 28, 17 or 13
     * give 4 (2 coins).
     */
    private int setRandomValue(int remainSpin) {

        if (remainSpin == 25) {
            return 8;
        } else if (remainSpin == 21) {
            return 3;
        } else if (remainSpin == 2) {
            return 2;
        } else if (remainSpin == 15) {
            return 5;
        } else if (remainSpin == 11 || remainSpin == 5) {
            return 1;
        } else if (remainSpin == 9 || remainSpin == 23 || remainSpin == 28 || remainSpin == 17 || remainSpin == 13) {
            return 4;
        } else {
            // Every other count, including 60 down to 29, lands on index 9, which pays 1 coin.
            return 9;
        }
    }


}
