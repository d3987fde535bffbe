/*
 * Repeats part of AppConstant with identical values, so a string taken from either class compares
 * equal to its counterpart.
 */
package com.vellalia.scratch.card.real.earnrealmoney.utils;

public class Constant {
    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String PAYTM = "Paytm";
    public static final String PAYPAL = "Paypal";
    public static final String PHONE_PE = "Phone pe";
    public static final String CURRENT_DATE = "current_date";
    public static final String CARD_LIST = "Card_list";

    public static final String TOTAL_EARN_MONEY = "total_money";


}
