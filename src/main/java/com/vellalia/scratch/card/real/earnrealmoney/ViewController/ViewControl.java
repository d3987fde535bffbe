/*
 * Static helpers that activities call for common screen tasks: hiding the keyboard, showing one
 * progress dialog at a time, alert and custom popups, checking connectivity, picking random
 * numbers, opening the store listing, building a shareable image URI and a once-a-day date check
 * backed by PrefManager. The popups end the same way: a button dismisses the dialog first and then
 * calls back through one of the two nested interfaces. Each popup is shown only while the activity
 * is not finishing. checkNetworkConnetion builds on isNetworkAvailable and openPopupDialog.
 */
package com.vellalia.scratch.card.real.earnrealmoney.ViewController;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * Static helpers shared by all activities; the progress dialog lives in a static field until it
 * is dismissed, so every caller shares it.
 */
public class ViewControl {

    /**
     * Null until the first show, and set back to null by dismissProgressDialog so the next show
     * starts from a fresh instance.
     */
    private static ProgressDialog progressDialog;

    public static void hideKeyboard(Activity mContext) {
        // Only hide the keyboard when a view has focus
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A dialog is built and shown only when none is showing. If one is already visible, the call
     * leaves it and its message unchanged, so a second call cannot change the text.
     */
    public static void showProgressDialog(Activity mContext, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Clears the field even when nothing is showing. If dismiss throws, the exception is swallowed
     * and the assignment to null is skipped, so the field keeps its old dialog.
     */
    public static void dismissProgressDialog()
    {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }catch (Exception ed)
        {

        }
    }

    /**
     * The dialog is not cancelable, so neither back nor an outside touch closes it; only the
     * positive button does. That button dismisses before calling callback.onSuccess, so callback
     * must be non-null.
     */
    public static void openPopupDialog(Activity mContext, String title, String message,
                                       String positiveBtn, final popupPositiveBtnClick callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton(positiveBtn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callback.onSuccess();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Avoids attaching a dialog window to an activity that is already going away.
        if (!mContext.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Returns false for a null activity or when there is no active network; otherwise returns
     * whether that network reports itself connected.
     */
    public static boolean isNetworkAvailable(Activity mContext) {
        NetworkInfo activeNetworkInfo = null;
        if (mContext!=null) {
            ConnectivityManager connManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows nothing when online. When offline it opens the alert popup with an empty callback, so
     * OK only closes it.
     */
    public static void checkNetworkConnetion(Activity mContext) {
        if (!isNetworkAvailable(mContext)) {
            ViewControl.openPopupDialog(mContext,
                    mContext.getResources().getString(R.string.alert),
                    mContext.getResources().getString(R.string.internet_connection),
                    mContext.getResources().getString(R.string.ok),
                    new popupPositiveBtnClick() {
                        public void onSuccess() {
                        }
                    });
        }
    }

    /**
     * Gives a value in [min, max), with max passed first: (8, 1) gives 1 to 7. max must exceed
     * min, because nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    public static int generateRandomeNumber(int max,int min)
    {
        return new Random().nextInt(max - min) + min;
    }

    /**
     * Inflates the rating layout into a dialog. The cancel icon only dismisses it. The rate button
     * dismisses it and opens the app's own store page, using its package name.
     */
    public static void openRatingPopup(Activity mContext)
    {
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.popup_rate_us, null);
        final TextView btnRate = v.findViewById(R.id.btn_rate_now);
        final ImageView imgCancel = v.findViewById(R.id.img_cancle);
        alertDialogBuilderUserInput.setView(v);

        final AlertDialog dialog = alertDialogBuilderUserInput.create();
        imgCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener((v1) -> {
            dialog.dismiss();
            String appName = mContext.getPackageName();//packagename of the app
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+appName));

            try {
                mContext.startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {

                // Used when no installed app handles the market scheme. This second startActivity
                // is not guarded, so a further ActivityNotFoundException propagates.
                rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="+appName));
                mContext.startActivity(rateIntent);
            }
        });

        // A transparent background inset by 20 pixels lets the layout's own shape show, with a
        // margin around it.
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        dialog.setCanceledOnTouchOutside(false);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    public static Uri generateImageUri(Activity mContext){
        Uri uri = null;
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.logo);

        String parentDir = mContext.getExternalCacheDir() + "";
        FileOutputStream outStream = null;
        String sharePath = parentDir + "/sharable_image.jpg";
        File tempFile = new File(sharePath);
        // The file is written only when absent, so later calls reuse it and skip the decode and
        // compress work.
        if (!tempFile.exists()) {
            try {
                outStream = new FileOutputStream(tempFile);
                icon.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        mContext,
                        "com.vellalia.scratch.card.real.earnrealmoney.provider",
                        tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
        } catch (IllegalArgumentException e) {
        }
        return uri;
    }

    /**
     * The OK button dismisses the popup and then calls callBack. Outside touches are ignored, but
     * the dialog stays cancelable, so back closes it without any callback.
     */
    public static void win1ScratchCardPopup(Activity mActivity, String title, String description, okClickCallBack callBack) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        final View registerView = mActivity.getLayoutInflater().inflate(R.layout.popup_add_1_scratch_card, null);
        final TextView btnOk = registerView.findViewById(R.id.btn_ok);
        final TextView txtCongratulation= registerView.findViewById(R.id.txt_Congratulation);
        final TextView txtSecond = registerView.findViewById(R.id.txt_second);
        ImageView imgGift = registerView.findViewById(R.id.gift_ico);

        // title must be non-null. An exact match with the opps string swaps the gift icon for the
        // sad icon.
        if (title.equals(mActivity.getResources().getString(R.string.opps))) {
            imgGift.setImageResource(R.drawable.icon_sad_smily);
        }

        txtCongratulation.setText(title);
        txtSecond.setText(description);


        alertDialogBuilder.setView(registerView);
        final AlertDialog createPopUp = alertDialogBuilder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                createPopUp.dismiss();
                callBack.onbtnClick();
            }
        });
        createPopUp.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        createPopUp.setCanceledOnTouchOutside(false);
        if (!mActivity.isFinishing()){
            createPopUp.show();
        }
    }


    //Returns true if the stored date is today; otherwise stores today's date
    public static boolean checkIsCurrentDate() {
        // Day-month-year text in the default locale, compared as a plain string with the stored
        // value.
        String currentDate = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        if (PrefManager.getString("current_date", "").equals(currentDate)) {
            return true;
        } else {
            // Stored only on the first call of a new day, so on the same day the first call
            // returns false and every later call returns true.
            PrefManager.putString("current_date", currentDate);
            return false;
        }
    }

    /**
     * Called after the popup has already been dismissed.
     */
    public interface popupPositiveBtnClick {
        void onSuccess();
    }
    public interface okClickCallBack {
        void onbtnClick();
    }
}
