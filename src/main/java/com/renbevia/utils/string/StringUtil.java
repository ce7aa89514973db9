/*
 * Formatting helpers for joining filter sets into query values and showing rounded numbers.
 */
package com.renbevia.utils.string;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Set;

public final class StringUtil {

    /**
     * "a,b,c"; empty for an empty set.
     */
    public static String concatStringSetListWithComma(Set<String> set) {
        // The order follows the set's iteration order, so a HashSet gives no fixed order.
        return String.join(",", set);
    }

    public static long roundNumber(double number) {
        // Rounds half up: 2.5 gives 3, and -2.5 gives -2.
        return Math.round(number);
    }

    /**
     * Groups thousands with dots: 1234567 gives "1.234.567".
     */
    public static String numberWithDots(long number) {
        // The symbols start from the default locale; only the grouping separator is forced to '.'.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,###", symbols).format(number);
    }
}
