/*
 * Shows a menu screen with two cards: the scratch-card card opens HomeScreenActivity_saw and the
 * spin card opens HomeActivity. On creation it shows a Unity interstitial if the SDK reports a
 * placement ready. onResume registers the screen with MyAPP as the current activity, and pressing
 * back closes the whole task.
 */
package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class homeactivity1 extends AppCompatActivity {

    CardView ll_spin,ll_scratchCard;

    /*Unity Ads*/
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    /**
     * "video" is the only placement showUnityAds tests before deciding between show and
     * initialize.
     */
    private String interstitialPlacementId ="video";
    private Boolean unityTestMode = false;
    /**
     * Shows the ad when "video" is ready; otherwise it only starts initialization, so nothing
     * appears on that call.
     */
    public void showUnityAds(){
        if (UnityAds.isReady(interstitialPlacementId)) {
            UnityAds.show(this);
        } else {
            UnityAds.initialize(this, unityGameID, unityAdsListener, unityTestMode);
        }
    }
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
        setContentView(R.layout.activity_home1);
        ll_spin=findViewById(R.id.ll_spin);
        ll_scratchCard=findViewById(R.id.ll_scratchCard);
        // Gated on any placement being ready, so on a cold start, before the SDK is initialized,
        // no ad is shown here.
        if (UnityAds.isReady()) {
            showUnityAds();
        }
        ll_scratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HomeScreenActivity_saw.class);
                startActivity(i);
            }
        });

        ll_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyAPP) getApplicationContext()).setCurrentActivity(this);
    }

    /**
     * finishAffinity also finishes the activities below this one in the task, so back leaves the
     * app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
}
