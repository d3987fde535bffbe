/*
 * Static helpers that read and write the app's private SharedPreferences, always through the
 * application context from MyAPP. Most methods use the file named ScratchToWinCash, storing the
 * logged-in user and card lists as Gson JSON strings and integer lists as one joined string; the
 * refer card list alone lives in a separate file. Writes use apply, so they return before reaching
 * disk but later reads in the same process see them at once. Being logged in is just the presence
 * of one key, which saveLoginUser sets and deleteuser removes by clearing the whole file.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;

import java.util.ArrayList;
import java.util.List;

public class PrefManager {
    /**
     * Serializes the user's public fields to JSON under SaveLoginUserDetails, replacing any
     * earlier user; isUserExist and loginUser read this same key.
     */
    public static void saveLoginUser(LoginUser user) {
        Context context = MyAPP.getAppContext();
        // Activity.MODE_PRIVATE and Context.MODE_PRIVATE are the same constant because Activity
        // extends Context, so these calls all open the same ScratchToWinCash file.
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        prefsEditor.putString("SaveLoginUserDetails", json);
        prefsEditor.apply();
    }
    /**
     * Reports only whether the key exists, not whether its JSON can be parsed.
     */
    public static Boolean isUserExist() {
        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return prefs.contains("SaveLoginUserDetails");
    }
    /**
     * Returns null when no user is saved; otherwise rebuilds a LoginUser from the stored JSON.
     */
    public static LoginUser loginUser() {

        Context context = MyAPP.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
        if (prefs.contains("SaveLoginUserDetails")) {
            Gson gson = new Gson();
            String json = prefs.getString("SaveLoginUserDetails", "");
            return gson.fromJson(json, LoginUser.class);
        } else {
            return null;
        }
    }

    /**
     * Clears every key in ScratchToWinCash, so card lists, integer lists and flags go with the
     * user; the refer card list in scratchandwincash is kept.
     */
    public static void deleteuser() {

            Context context = MyAPP.getAppContext();
            SharedPreferences prefs = context.getSharedPreferences("ScratchToWinCash", Activity.MODE_PRIVATE);
            prefs.edit().clear().apply();
        }

    /**
     * Both key and value must be non-null, or a NullPointerException is thrown before anything is
     * written.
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

    public static void putInt(String keyName, int value) {
        Context context = MyAPP.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(keyName, value).apply();
    }

    public static int getInt(String keyName, int defaultValue) {
        Context context = MyAPP.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(keyName, defaultValue);
    }

    public static void putBoolean(String keyName, boolean value) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        checkForNullKey(keyName);
        sharedPreferences.edit().putBoolean(keyName, value).apply();
    }

    /**
     * A missing key reads as false, so a flag never set and one set to false look the same.
     */
    public static boolean getBoolean(String keyName) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyName, false);
    }

    /**
     * Reverses putListInt by splitting the stored string on the same separator and parsing each
     * piece. A missing key gives an empty string, which TextUtils.split turns into an empty array
     * and so an empty list; a piece that is not an integer makes Integer.parseInt throw
     * NumberFormatException. Example: stored pieces 3, 7 and 12 come back as [3, 7, 12].
     */
    public static ArrayList<Integer> getListInt(String key) {
        String[] myList = TextUtils.split(MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).getString(key, ""), "‚‗‚");
        ArrayList<Integer> newList = new ArrayList<Integer>();
        for (String item : myList) {
            newList.add(Integer.parseInt(item));
        }
        return newList;
    }

    /**
     * Stores the numbers as one string joined by the separator that getListInt splits on; a null
     * key throws before anything is written.
     */
    public static void putListInt(String key, ArrayList<Integer> intList) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        checkForNullKey(key);
        Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", myIntList)).apply();
    }

    /**
     * Deletes one key from ScratchToWinCash; removing a key that is not there changes nothing.
     */
    public static void remove(String key) {
        MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Throws a NullPointerException with no message; the put methods call it so they fail before
     * writing.
     */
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
     * Saves the list as a JSON array of objects with an amount field, replacing any earlier list
     * under the same key.
     */
    public static void saveRemainingArrayList(List<CreateScratchCard> remainingArrayList, String key) {
        MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(remainingArrayList)).apply();
    }

    /**
     * The TypeToken keeps the element type so Gson builds CreateScratchCard objects; a missing key
     * makes getString return null, and Gson then returns null rather than an empty list.
     */
    public static List<CreateScratchCard> getRemainingCardList(String key) {
        return new Gson().fromJson(
                MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).getString(key, null),
                new TypeToken<List<CreateScratchCard>>() {
                }.getType());
    }

    /**
     * Works like saveRemainingArrayList but writes to the scratchandwincash file, so deleteuser
     * does not clear it.
     */
    public static void saveReferScratchCardArrayList(List<CreateScratchCard> remainingArrayList, String key) {
        MyAPP.getAppContext().getSharedPreferences("scratchandwincash", Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(remainingArrayList)).apply();
    }

    /**
     * Reads from scratchandwincash and returns null when nothing is stored under the key.
     */
    public static List<CreateScratchCard> getReferscratchCardList(String key) {
        return new Gson().fromJson(
                MyAPP.getAppContext().getSharedPreferences("scratchandwincash", Context.MODE_PRIVATE).getString(key, null),
                new TypeToken<List<CreateScratchCard>>() {
                }.getType());
    }


}
