/*
 * Runs the home screen of a daily scratch-card game. A list of cards, each holding a rupee amount
 * or the no_amount marker, is stored through PrefManager under "Card_list". A fresh set of 50 is
 * built when the stored date is not today's or no list is stored. Only the first card in the list
 * is shown, under a ScratchCard overlay; scratching past 40% opens a popup whose button credits
 * the amount to "total_money", drops that card, saves the list and rebuilds the overlay. Returning
 * from a WhatsApp share adds one bonus card, and Unity Ads interstitials are shown at start-up and
 * after each card whenever the SDK reports ready.
 */
package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager_saw.GenerateScratchCard_saw;
import com.vellalia.scratch.card.real.earnrealmoney.manager_saw.PrefManager;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import in.myinnos.androidscratchcard.ScratchCard;

/**
 * Implements the click listener itself, so onClick tells the redeem and share buttons apart by
 * comparing view identity.
 */
public class HomeScreenActivity_saw extends AppCompatActivity implements View.OnClickListener {
    private TextView  tvCardPrice, tvNoAmount;
    /**
     * The text of btnCashAmount also serves as the running balance that scratch prizes are added
     * to, so it must always hold a plain integer string.
     */
    public TextView tvRemainingCard, btnCashAmount;
    /**
     * Remaining cards in play order: index 0 is the card under the overlay, and each addition or
     * removal is written back to "Card_list" so the queue outlives the activity.
     */
    public List<GenerateScratchCard_saw> scratchCardList = new ArrayList<>();
    private LinearLayout mScratchCard, llPrice;
    private LinearLayout btnShare;
    private LinearLayout btnRedeemMoney;
    RelativeLayout llRootView;
    private RelativeLayout llCard;
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * Unity Ads settings passed to UnityAds.initialize in showUnityAds; "video" is the placement
     * checked before an ad is shown.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private String interstitialPlacementId = "video";
    private Boolean unityTestMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        openRateUsPopup();
        // A show attempt is made here only when the SDK already reports ready.
        if (UnityAds.isReady()){
            showUnityAds();
        }
    }
    /**
     * Shows the "video" placement if it is loaded; otherwise it calls UnityAds.initialize with the
     * listener, so that a later call can find the placement ready.
     */
    public void showUnityAds() {
        if (UnityAds.isReady(interstitialPlacementId)) {
            UnityAds.show(this);
        }else {
            UnityAds.initialize(this,unityGameID,unityAdsListener,unityTestMode);
        }
    }
    /**
     * Listener passed to UnityAds.initialize; none of its callbacks take any action.
     */
    private class UnityAdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (result == UnityAds.FinishState.COMPLETED){
            }else {
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Binds the views and shows the saved balance. It then reuses the stored card list for the
     * same day, or builds, prizes and saves 50 new cards.
     */
    private void initView() {
        mScratchCard = findViewById(R.id.scratchCard);
        btnCashAmount = findViewById(R.id.btn_balance_amount);
        btnRedeemMoney = findViewById(R.id.btn_redeem_money);
        btnShare = findViewById(R.id.btn_share);
        tvRemainingCard = findViewById(R.id.tv_remain_card);
        llPrice = findViewById(R.id.ll_price);
        tvCardPrice = findViewById(R.id.tv_card_amount);
        tvNoAmount = findViewById(R.id.tv_no_amount);
        llRootView = findViewById(R.id.ll_root_view);
        llCard = findViewById(R.id.rl);
        btnRedeemMoney.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnCashAmount.setText(PrefManager.getString("total_money", "0"));

        // checkIsCurrentDate also saves today's date, so only the first call on a new day clears
        // the stored list.
        if (!checkIsCurrentDate()) {
            PrefManager.remove("Card_list");
        }
        if (PrefManager.getRemainingCardList("Card_list") != null) {
            scratchCardList = PrefManager.getRemainingCardList("Card_list");
            setScratchCardPrice(0);
        } else {
            createRandomIndexes();
            // create50Card must run before setScratchcardValue, because List.set on an empty list
            // throws IndexOutOfBoundsException; the 50 blank slots give each shuffled index a
            // position to fill.
            create50Card();
            setScratchcardValue();
            setScratchCardPrice(0);
        }
        tvRemainingCard.setText(scratchCardList.size() + "");
        createScratchCardView();
    }
    public void onClick(View view) {
        if (view == btnRedeemMoney) {
            // getApplicationContext() is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is
            // set on this intent.
            startActivity(new Intent(getApplicationContext(), RedeemMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (view == btnShare) {
            // Sharing needs a connection; without one, checkNetworkConnetion is called and nothing
            // is sent.
            if (!PrefManager.isNetworkAvailable(this)) {
                PrefManager.checkNetworkConnetion(this);
                return;
            }
            doSocialShare(getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.vellalia.scratch.card.real.earnrealmoney");

        }
    }

    /**
     * Updates the price strip for card i. An empty list shows the no-card text, and a card holding
     * the no_amount string shows the no-amount text. Any other amount is shown with a rupee
     * prefix, e.g. "3" becomes "₹ 3". Every caller passes 0, the top card, and i must be below the
     * list size.
     */
    public void setScratchCardPrice(int i) {
        if (scratchCardList == null || scratchCardList.size() == 0) {
            llPrice.setVisibility(View.GONE);
            tvNoAmount.setVisibility(View.VISIBLE);
            tvNoAmount.setText(getResources().getString(R.string._no_card_available));
            return;
        }

        String amt = scratchCardList.get(i).amount;
        if (amt.equals(getResources().getString(R.string.no_amount))) {
            llPrice.setVisibility(View.GONE);
            tvNoAmount.setVisibility(View.VISIBLE);
            tvNoAmount.setText(getResources().getString(R.string._no_amount));
        } else {
            llPrice.setVisibility(View.VISIBLE);
            tvNoAmount.setVisibility(View.GONE);
            tvCardPrice.setText("₹ " + amt);
        }
    }

    /**
     * Returns a value from min up to max - 1, e.g. generateRandomeNumber(7, 1) gives 1 to 6. max
     * must exceed min, because Random.nextInt throws IllegalArgumentException for a bound of zero
     * or less.
     */
    private int generateRandomeNumber(int max, int min) {
        return new Random().nextInt(max - min) + min;
    }

    // Assigns prize tiers to the 50 cards in random order; the rest get no amount
    private List<GenerateScratchCard_saw> setScratchcardValue() {
        List<Integer> randomIndexes = createRandomIndexes();
        for (int i = 0; i < randomIndexes.size(); i++) {
            // Shuffled positions 0–5 (six cards) win 1–6, positions 6–15 (ten cards) win 1–4,
            // positions 16–30 (fifteen cards) win 1–2, and the last nineteen get the no_amount
            // string.
            if (i <= 5) {
                scratchCardList.set(randomIndexes.get(i), new GenerateScratchCard_saw("" + generateRandomeNumber(7, 1)));
            } else if (i <= 15 && i > 5) {
                scratchCardList.set(randomIndexes.get(i), new GenerateScratchCard_saw("" + generateRandomeNumber(5, 1)));
            } else if (i <= 30 && i > 15) {
                scratchCardList.set(randomIndexes.get(i), new GenerateScratchCard_saw("" + generateRandomeNumber(3, 1)));
            } else {
                scratchCardList.set(randomIndexes.get(i), new GenerateScratchCard_saw(getResources().getString(R.string.no_amount)));
            }
        }
        Log.d("list===", String.valueOf(scratchCardList.size()));
        // Saving here keeps the same prize layout until checkIsCurrentDate sees a new day.
        PrefManager.saveRemainingArrayList(scratchCardList, "Card_list");
        return scratchCardList;
    }

    /**
     * Adds 50 placeholder cards with empty amounts at indexes 0 to 49, the same range that
     * createRandomIndexes shuffles.
     */
    private void create50Card() {
        for (int i = 0; i <= 49; i++) {
            scratchCardList.add(new GenerateScratchCard_saw(""));
        }
    }

    /**
     * Returns the numbers 0 to 49 in shuffled order; setScratchcardValue uses this order to decide
     * which slot gets which prize tier.
     */
    private List<Integer> createRandomIndexes() {
        List<Integer> randomIndexes = new ArrayList<>();
        for (int i = 0; i <= 49; i++) {
            randomIndexes.add(i);
        }
        Collections.shuffle(randomIndexes);
        return randomIndexes;
    }
    /**
     * Builds a new, fully covered ScratchCard and replaces whatever mScratchCard held. The
     * listener reads scratchCardList.get(0) when it runs, not a card captured when the view was
     * made.
     */
    public void createScratchCardView() {
        final ScratchCard scratchCardView = new ScratchCard(getApplicationContext());
        scratchCardView.setScratchDrawable(getResources().getDrawable(R.drawable.icon_scratch_background));
        scratchCardView.setScratchWidth(40);
        scratchCardView.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchView, final float percent) {
                if (!PrefManager.isNetworkAvailable(HomeScreenActivity_saw.this)) {
                    PrefManager.checkNetworkConnetion(HomeScreenActivity_saw.this);
                    return;
                }
                // percent is compared as a fraction; past 0.4 the overlay is hidden, which reveals
                // the price strip already set by setScratchCardPrice.
                if (percent > 0.4) {
                    scratchView.setVisibility(View.GONE);
                    // The size check keeps an empty list from reaching get(0) when the last
                    // overlay is scratched with no cards left.
                    if (scratchCardList.size() != 0) {
                        // The popup opens 700 ms after the overlay is hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final String amount = scratchCardList.get(0).amount;
                                if (!amount.equals(getResources().getString(R.string.no_amount))) {
                                    PrefManager.openPopupDialog(HomeScreenActivity_saw.this,
                                            getString(R.string.good_job),
                                            "Congratulations You Earn " + amount + " Rs.",
                                            getString(R.string.add_money),
                                            new PrefManager.popupPositiveBtnClick() {
                                                @Override
                                                public void onSuccess() {
                                                    // The new balance comes from the label rather than
                                                    // from prefs and is then stored, e.g. a label of
                                                    // "12" and a card of "3" give 15. Both strings must
                                                    // be plain integers, or parseInt throws
                                                    // NumberFormatException.
                                                    int totalAmt = Integer.parseInt(btnCashAmount.getText().toString()) + Integer.parseInt(amount);
                                                    btnCashAmount.setText(totalAmt + "");
                                                    PrefManager.putString("total_money", String.valueOf(totalAmt));

                                                    // The card leaves the list only when the popup
                                                    // button is pressed. The next card then becomes
                                                    // index 0, gets a fresh overlay and its price, and
                                                    // the shorter list is saved.
                                                    scratchCardList.remove(0);
                                                    tvRemainingCard.setText("" + scratchCardList.size());
                                                    createScratchCardView();
                                                    setScratchCardPrice(0);
                                                    PrefManager.saveRemainingArrayList(scratchCardList, "Card_list");
                                                    if (UnityAds.isReady()){
                                                        showUnityAds();
                                                    }
                                                }
                                            });
                                } else {
                                    PrefManager.openPopupDialog(HomeScreenActivity_saw.this, getString(R.string._opps),
                                            getResources().getString(R.string.better_luck),
                                            getString(R.string.ok),
                                            new PrefManager.popupPositiveBtnClick() {
                                                @Override
                                                public void onSuccess() {
                                                    // This is the same advance as a win, except that the
                                                    // balance is not touched.
                                                    scratchCardList.remove(0);
                                                    tvRemainingCard.setText("" + scratchCardList.size());
                                                    createScratchCardView();
                                                    setScratchCardPrice(0);
                                                    PrefManager.saveRemainingArrayList(scratchCardList, "Card_list");
                                                    if (UnityAds.isReady()){
                                                        showUnityAds();
                                                    }
                                                }
                                            });
                                }
                            }
                        }, 700);
                    }
                }
            }
        });
        mScratchCard.removeAllViews();
        mScratchCard.addView(scratchCardView);
    }

    /**
     * Sends the title, share message and description as text to the WhatsApp package, attaching
     * the logo image when generateImageUri returns a Uri. onActivityResult relies on request code
     * 1 to grant the bonus card.
     */
    public void doSocialShare(String mTitle, String mDescription) {
        Uri resourceUri = generateImageUri();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setPackage("com.whatsapp");
        if (resourceUri != null) {
            waIntent.setType("image/*");
            // This flag gives the receiving app read access to the content Uri.
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            waIntent.putExtra(Intent.EXTRA_STREAM, resourceUri);
        } else
            waIntent.setType("text/plain");
        String shareBody = mTitle + "\n" + getString(R.string.share_mesage) + "\n" + mDescription;
        waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            startActivityForResult(waIntent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the logo as a quality-100 JPEG to sharable_image.jpg in the external cache dir only
     * when the file does not already exist, then returns a Uri for it. A null result means
     * FileProvider rejected the file, and the share falls back to plain text.
     */
    private Uri generateImageUri() {
        Uri uri = null;
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        String extStorageDirectory = String.valueOf(getExternalCacheDir());
        File file = new File(extStorageDirectory + "/sharable_image.jpg");
        if (!file.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.vellalia.scratch.card.real.earnrealmoney.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A send intent has no result of its own (WhatsApp answers RESULT_CANCELED): the return
        // from the share request (code 1) earns the card.
        if (resultCode == RESULT_OK || requestCode == 1) {
            if (requestCode == 1) {
                // The bonus card is added only after the user presses the popup button.
                PrefManager.openPopupDialog(HomeScreenActivity_saw.this, getString(R.string.congratulation),
                        getString(R.string.ad_one_card),
                        getString(R.string.ok),
                        new PrefManager.popupPositiveBtnClick() {
                            @Override
                            public void onSuccess() {
                                createShareScratchCard();
                            }
                        });
            }
        } else {
            // Reached only for request codes other than 1 that did not return RESULT_OK.
            Toast.makeText(getApplicationContext(), getString(R.string.share_app), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Appends a bonus card worth 1 to 4 at the end of the queue. The overlay and price are rebuilt
     * only when this card is now the only one, since otherwise the top card is unchanged.
     */
    public void createShareScratchCard() {
        scratchCardList.add(new GenerateScratchCard_saw("" + generateRandomeNumber(5, 1)));
        if (scratchCardList.size() == 1) {
            createScratchCardView();
            setScratchCardPrice(0);

        }
        tvRemainingCard.setText("" + scratchCardList.size());
        PrefManager.saveRemainingArrayList(scratchCardList, "Card_list");
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MyAPP) getApplicationContext()).setCurrentActivity(this);
        PrefManager.checkNetworkConnetion(this);
        // Reloads the balance from "total_money" so the label matches the stored value each time
        // the screen resumes.
        btnCashAmount.setText(PrefManager.getString("total_money", "0"));
    }
    private void openRateUsPopup() {
        if (PrefManager.getBoolean("is_first_time")) {
            PrefManager.putBoolean("is_first_time", false);
            PrefManager.openPopupDialog(HomeScreenActivity_saw.this,
                    getString(R.string.attention),
                    getString(R.string.rate_msg),
                    getString(R.string.rate_now), new PrefManager.popupPositiveBtnClick() {
                        @Override
                        public void onSuccess() {
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });

        }
    }

    /**
     * Formats today's date as dd-MMM-yyyy and compares it with "current_date". On a mismatch it
     * stores today's date and returns false, so only the first check on a new day returns false.
     */
    private boolean checkIsCurrentDate() {
       String  currentDate = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        if (PrefManager.getString("current_date","").equals(currentDate)) return true;

        PrefManager.putString("current_date",currentDate);

        return false;
    }
}
