/*
 * Combines SharedPreferences helpers with small UI helpers for dialogs, the soft keyboard and
 * network checks. The storage methods use the same ScratchToWinCash file and SaveLoginUserDetails
 * key as the other PrefManager, so a User saved here and a LoginUser saved there overwrite each
 * other, and either class can read the other's JSON because the field names match. A single
 * progress dialog lives in a static field: showProgressDialog creates and shows it, and
 * dismissProgressDialog hides it and clears the field. checkNetworkConnetion chains
 * isNetworkAvailable and openPopupDialog to warn the user when offline.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager_saw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;

import java.util.List;

public class PrefManager {

    /**
     * Shared by showProgressDialog and dismissProgressDialog; holds at most one dialog at a time,
     * built on the Activity passed in when it was created.
     */
    private static ProgressDialog progressDialog;

    /**
     * Writes the user as JSON under the same key the other PrefManager uses, replacing whatever
     * user was saved there.
     */
    public static void saveLoginUser(User user) {
        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        prefsEditor.putString("SaveLoginUserDetails", json);
        prefsEditor.apply();
    }

    public static Boolean isUserExist() {
        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return prefs.contains("SaveLoginUserDetails");
    }

    /**
     * Returns null when no user is saved; otherwise builds a User from the stored JSON, which may
     * have been written as a LoginUser because the fields match.
     */
    public static User loginUser() {

        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
        if (prefs.contains("SaveLoginUserDetails")) {
            Gson gson = new Gson();
            String json = prefs.getString("SaveLoginUserDetails", "");
            return gson.fromJson(json, User.class);
        } else {
            return null;
        }
    }

    /**
     * Clears every key in ScratchToWinCash, including card lists saved through either PrefManager.
     */
    public static void deleteuser() {

        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    /**
     * Rejects a null key or value with NullPointerException before writing.
     */
    public static void putString(String keyName, String value) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        checkForNullKey(keyName);
        checkForNullValue(value);
        sharedPreferences.edit().putString(keyName, value).apply();
    }

    public static String getString(String keyName, String defaultValue) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyName, defaultValue);
    }

    public static void putBoolean(String keyName, boolean value) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        checkForNullKey(keyName);
        sharedPreferences.edit().putBoolean(keyName, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String keyName) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyName, false);
    }

    public static void remove(String key) {
        MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public static void checkForNullValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Stores the list as a JSON array under the key in ScratchToWinCash; each element is an object
     * with one amount field, the same shape CreateScratchCard lists have.
     */
    public static void saveRemainingArrayList(List<GenerateScratchCard_saw> remainingArrayList, String key) {
        MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(remainingArrayList)).apply();
    }

    /**
     * Returns null, not an empty list, when nothing is stored under the key, because Gson maps a
     * null string to null.
     */
    public static List<GenerateScratchCard_saw> getRemainingCardList(String key) {
        return new Gson().fromJson(
                MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).getString(key, null),
                new TypeToken<List<GenerateScratchCard_saw>>() {
                }.getType());
    }


    /**
     * When no dialog is showing, a new one is built on the given Activity with the message and
     * shown; when one is already showing, the call does nothing and its message stays. Example:
     * calls with "Loading" and then "Saving", with no dismiss in between, leave "Loading" on
     * screen.
     */
    public static void showProgressDialog(Activity context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    // progressbar dismiss method
    public static void dismissProgressDialog() {
        // Clearing the field lets the next showProgressDialog start from a fresh dialog;
        // exceptions thrown while checking or dismissing are swallowed.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a title, a message and one button. The back key and outside taps do not close it, so
     * the button is the only way out; clicking it dismisses the dialog and then calls
     * listener.onSuccess.
     */
    public static void openPopupDialog(Activity ctx, String title, String msg, String btnText, PrefManager.popupPositiveBtnClick listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onSuccess();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * Callback run after the popup's single button has closed the dialog.
     */
    public interface popupPositiveBtnClick {
        void onSuccess();
    }

    /**
     * Does nothing when no view in the Activity has focus, because the window token comes from
     * that view.
     */
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns false for a null Activity or when there is no active network; otherwise reports
     * whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Activity context) {
        NetworkInfo activeNetworkInfo = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = cm.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Shows a popup only when offline, using the alert, internet_connection and ok string
     * resources. The callback is empty, so the button just closes the popup, and the method
     * returns at once without waiting for the user.
     */
    public static void checkNetworkConnetion(Activity mContext) {
        // check internet connection
        if (!PrefManager.isNetworkAvailable(mContext)) {
            PrefManager.openPopupDialog(mContext, mContext.getResources().getString(R.string.alert), mContext.getResources().getString(R.string.internet_connection), mContext.getResources().getString(R.string.ok), new PrefManager.popupPositiveBtnClick() {
                @Override
                public void onSuccess() {

                }

            });
        }
    }
}
