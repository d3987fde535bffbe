/*
 * Collects string constants in one class: payment method labels plus key names; every member is
 * static, so code reads them through the class name.
 */
package com.vellalia.scratch.card.real.earnrealmoney.utils;

public class AppConstant {
    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String PAYTM = "Paytm";
    public static final String PAYPAL = "Paypal";
    public static final String PHONE_PE = "Phone pe";
    /**
     * Not final, unlike the rest, so code elsewhere may reassign it; it starts with the same text
     * as CURRENT_DATE.
     */
    public static String DATE = "current_date";
    public static final String CURRENT_DATE = "current_date";

    /**
     * Each of these pairs holds identical text, so the two names are interchangeable.
     */
    public static final String SPIN_COUNETR = "spin_counter";
    public static final String SPIN_COUNETR1 = "spin_counter";
    public static final String SPIN_REMAIN_COUNTER = "remain_spin";
    public static final String SPIN_REMAIN_COUNTER1 = "remain_spin";
    public static final String SPIN_TOTAL_COUNTER = "total_spin";
    public static final String SPIN_TOTAL_COUNTER1 = "total_spin";
    public static final String IS_RATING_SHOW = "is_rating_show";
    public static final String CARD_LIST = "Card_list";
    /**
     * Same text as CARD_LIST.
     */
    public static final String SPIN_LIST = "Card_list";
    public static final String SHARE_SCRATCH_CARD_LIST = "share_scratch_card_list";
    public static final String TOTAL_EARN_MONEY ="total_money";
}
