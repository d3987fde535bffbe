/*
 * Home screen that shows the balance stored under total_money and sends taps to the scratch, spin
 * and redeem screens, a WhatsApp share or the rating popup. A share launched with request code 1
 * returns to onActivityResult, which offers a scratch card. The card is added only if the user
 * confirms, by appending it to the list stored under share_scratch_card_list. onResume registers
 * the activity with the application object as the current one and refreshes the balance. Unity ads
 * are shown when a placement is ready; otherwise the SDK is initialized.
 */
package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager.CreateScratchCard;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;
import com.vellalia.scratch.card.real.earnrealmoney.utils.AppConstant;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single onClick serves every button and tells them apart by comparing view identity.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public Button btnRate;
    public Button btnRedeem;
    public Button btnScratch;
    private Activity activity;

    protected MyAPP mMyApp;
    public ImageView mainScreenIco, imgSpin,imgShare,imgRate,imgCup;
    public Button btnShare, btnSpin;
    public LinearLayout llScratchCard, llSpin, llShare, llRate, llBalance;
    public TextView mainText, titleApp, tvScratch, tvSpin, tvShare, tvRate,tvTotalBalanceAmmount;
    /**
     * Replaced on each createShareScratchCard call, so it mirrors the last saved list rather than
     * adding to its own earlier state.
     */
    public List<CreateScratchCard> sharedScratchCardList = new ArrayList<>();

    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private String interstitialPlacementId = "video";
    private Boolean unityTestMode = false;
    /**
     * Every callback is empty, so ad events trigger no app behaviour.
     */
    private class UnityAdsListener implements  IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }
        @Override
        public void onUnityAdsStart(String placementId) {
        }
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }
    /**
     * Shows the video placement when it is ready; otherwise it only starts SDK initialization, so
     * an ad can appear on a later call but not on this one.
     */
    public void showUnityAds() {
        if (UnityAds.isReady(interstitialPlacementId)) {
            UnityAds.show(this);
        } else {
            UnityAds.initialize(this, unityGameID, unityAdsListener, unityTestMode);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = HomeActivity.this;
        setContentView(R.layout.activity_home);

        btnRate =  findViewById(R.id.btn_rate);
        btnRedeem =  findViewById(R.id.btn_redeem);
        btnSpin =  findViewById(R.id.btn_spin);
        btnShare =  findViewById(R.id.btn_share);
        btnScratch =  findViewById(R.id.btn_scratch);
        // Ads are tried only when the SDK already reports readiness; otherwise onCreate neither
        // shows an ad nor initializes the SDK.
        if(UnityAds.isReady())
            showUnityAds();


        imgCup =  findViewById(R.id.img_cup);
        imgRate =  findViewById(R.id.img_rate);
        imgShare =  findViewById(R.id.img_share);
        imgSpin =  findViewById(R.id.img_spin);
        llBalance =  findViewById(R.id.ll_balance);
        llRate =  findViewById(R.id.ll_rate);
        llScratchCard =  findViewById(R.id.ll_scratchCard);
        llShare =  findViewById(R.id.ll_share);
        llSpin =  findViewById(R.id.ll_spin);
        mainScreenIco =  findViewById(R.id.main_screen_ico);
        mainText =  findViewById(R.id.main_text);
        // titleApp resolves to the same view as btnRate, btn_rate.
        titleApp =  findViewById(R.id.btn_rate);
        tvRate =  findViewById(R.id.tv_rate);
        tvScratch =  findViewById(R.id.tv_scratch);
        tvShare =  findViewById(R.id.tv_share);
        tvSpin =  findViewById(R.id.tv_spin);
        tvTotalBalanceAmmount =  findViewById(R.id.tv_total_balance_ammount);


        // Sets the shared AppConstant.DATE to today, in yyyy-MM-dd form, each time the screen is
        // created.
        setCurrentDate();

        btnScratch.setOnClickListener(this);
        btnSpin.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);

        // Shows "0" after the currency string when no balance has been stored yet.
        tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) + " " +
                PrefManager.getString("total_money", "0"));

    }

    @Override
    public void onClick(View view) {
        if (view == btnScratch) {
            startActivity(new Intent(activity, ScratchCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (view == btnSpin) {
            startActivity(new Intent(activity, SpinActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (view == btnRedeem) {
            startActivity(new Intent(activity, RedeemMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (view == btnShare) {
            // When offline, the alert popup is shown and no share starts.
            if(!ViewControl.isNetworkAvailable(activity))
            {
                ViewControl.checkNetworkConnetion(activity);
            }else {
                String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="
                        + "com.vellalia.scratch.card.real.earnrealmoney";
                String shareBody = activity.getResources().getString(R.string.app_name);
                doSocialShare(shareBody, PLAY_STORE_URL);
            }
        }
        if (view == btnRate) {
            ViewControl.openRatingPopup(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the application class to be MyAPP; otherwise it throws
        // ClassCastException.
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(HomeActivity.this);
        // Refreshed here so a balance changed on another screen shows on return.
        tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) + " " +
                PrefManager.getString("total_money", "0"));
    }



    /**
     * Picks an amount from 1 to 7, loads the stored list (or starts an empty one when nothing is
     * stored), appends one card and saves the whole list back. For example, a stored list of 2
     * cards is saved as 3.
     */
    public void createShareScratchCard() {
        sharedScratchCardList = new ArrayList<>();
        int moneyAmmount = ViewControl.generateRandomeNumber(8,1);
        CreateScratchCard scratchCard = new CreateScratchCard(String.valueOf(moneyAmmount));
        if (PrefManager.getReferscratchCardList("share_scratch_card_list")!=null){
            sharedScratchCardList = PrefManager.getReferscratchCardList("share_scratch_card_list");
            sharedScratchCardList.add(scratchCard);
        }
        else {
            sharedScratchCardList.add(scratchCard);
        }
        PrefManager.saveReferScratchCardArrayList(sharedScratchCardList, "share_scratch_card_list");
    }

    public void doSocialShare(String shareBody, String shareMessage) {
        // A null URI falls back to a text-only share.
        Uri uri = ViewControl.generateImageUri(activity);

        //Creating share intent
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Limits the send to WhatsApp. If it is not installed, startActivityForResult throws
        // ActivityNotFoundException, which becomes the toast below.
        sendIntent.setPackage("com.whatsapp");
        if (uri != null) {
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            sendIntent.setType("text/plain");
        }

        // Joins the app name, the share message string and the store URL with newlines.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + getString(R.string.share_mesage) + "\n" + shareMessage);

        try {
            // Request code 1 is the value onActivityResult checks for to offer a card.
            this.startActivityForResult(sendIntent, 1);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A send intent has no result of its own (WhatsApp answers RESULT_CANCELED), so the return
        // from request code 1 offers a card. Any other failed result shows the share prompt.
        if (resultCode != RESULT_OK && requestCode != 1) {
            Toast.makeText(activity, getString(R.string.share_app), Toast.LENGTH_SHORT).show();
        } else {
            // The else branch is also reached for RESULT_OK with another request code, which does
            // nothing. For example, requestCode 2 with RESULT_OK shows neither a toast nor a
            // popup.
            if (requestCode == 1) {
                ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.congratulation) , activity.getResources().getString(R.string.ad_one_card), new ViewControl.okClickCallBack() {
                    @Override
                    public void onbtnClick() {
                        // The card is saved only when OK is pressed; closing the popup with back
                        // adds none.
                        createShareScratchCard();
                    }
                });
            }
        }
    }

    private void setCurrentDate() {
        AppConstant.DATE = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());
    }
}
