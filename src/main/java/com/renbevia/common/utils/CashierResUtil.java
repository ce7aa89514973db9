/*
 * Maps a fixed set of five cashier keys (wallet, deposit, withdraw, history,
 * withdraw_from_branches) to a drawable id and a string resource id. Two static caches are filled
 * lazily, one key at a time, on the first lookup. getIconResId returns the drawable id, and
 * getTitle resolves the string through the given Context; for a null or unknown key they return 0
 * or null.
 */
package com.renbevia.common.utils;

import android.content.Context;

import com.renbevia.common.R;

import java.util.Hashtable;

public class CashierResUtil {

    /**
     * Both caches hold resource ids, never resolved text, and store only recognised keys; an
     * unknown key is never cached, so it runs the switch again on every call.
     */
    private static final Hashtable<String, Integer> cashierIconsCache = new Hashtable<>();
    private static final Hashtable<String, Integer> cashierTitleCache = new Hashtable<>();

    public static int getIconResId(String cashierEntityKey) {
        // The null check must come first, because Hashtable.containsKey and a switch on a String
        // both throw NullPointerException on null.
        if(cashierEntityKey == null)
            return 0;

        if (!cashierIconsCache.containsKey(cashierEntityKey)) {
            switch (cashierEntityKey) {
                case "wallet" :
                    cashierIconsCache.put(cashierEntityKey, R.drawable.ic_wallet);
                    break;
                case "deposit" :
                    cashierIconsCache.put(cashierEntityKey, R.drawable.ic_deposit);
                    break;
                case "withdraw" :
                    cashierIconsCache.put(cashierEntityKey, R.drawable.ic_withdraw);
                    break;
                case "history" :
                    cashierIconsCache.put(cashierEntityKey, R.drawable.ic_history);
                    break;
                case "withdraw_from_branches" :
                    cashierIconsCache.put(cashierEntityKey, R.drawable.ic_withdraw_from_branches);
                    break;

            }
        }

        // For an unrecognised key this gives 0, which Android never uses as a valid resource id;
        // e.g. "deposit" yields R.drawable.ic_deposit, while "bonus" yields 0.
        return cashierIconsCache.containsKey(cashierEntityKey) ? cashierIconsCache.get(cashierEntityKey) : 0;
    }

    public static String getTitle(Context context, String cashierEntityKey) {
        if(cashierEntityKey == null)
            return null;

        if (!cashierTitleCache.containsKey(cashierEntityKey)) {
            switch (cashierEntityKey) {
                case "wallet" :
                    cashierTitleCache.put(cashierEntityKey, R.string.wallet);
                    break;
                case "deposit" :
                    cashierTitleCache.put(cashierEntityKey, R.string.deposit);
                    break;
                case "withdraw" :
                    cashierTitleCache.put(cashierEntityKey, R.string.withdraw);
                    break;
                case "history" :
                    cashierTitleCache.put(cashierEntityKey, R.string.history);
                    break;
                case "withdraw_from_branches" :
                    cashierTitleCache.put(cashierEntityKey, R.string.withdraw_from_branches);
                    break;

            }
        }

        // The cache holds a string resource id, so the text is looked up through the given context
        // on every call.
        return cashierTitleCache.containsKey(cashierEntityKey) ? context.getString(cashierTitleCache.get(cashierEntityKey)) : null;
    }
}
