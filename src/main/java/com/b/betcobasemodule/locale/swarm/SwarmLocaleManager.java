/*
 * Turns a two-letter language code into the key held by the matching SwarmLocaleType and caches
 * each answer in a per-instance Hashtable. Codes the switch does not know resolve to the English
 * key.
 */
package com.b.betcobasemodule.locale.swarm;

import java.util.Hashtable;
import java.util.Map;

public final class SwarmLocaleManager {

    private static final String DEF_KEY = "en";
    /**
     * Hashtable locks each call on its own, but the contains-then-put in get is two separate
     * calls, so two threads may both run the switch and both store the same value.
     */
    private final Map<String, String> localeCache = new Hashtable<>();

    public String get(String locale) {
        // A null locale throws NullPointerException here, because Hashtable rejects null keys.
        if (!localeCache.containsKey(locale)) {

            SwarmLocaleType slt;

            switch (locale) {
                case "pt":
                    slt = SwarmLocaleType.PORTUGAL;
                    break;
                case "el":
                    slt = SwarmLocaleType.GREECE;
                    break;
                case "tr":
                    slt = SwarmLocaleType.TURKISH;
                    break;
                case "hy":
                    slt = SwarmLocaleType.ARMENIAN;
                    break;
                case "nl":
                    slt = SwarmLocaleType.NETHERLANDS;
                    break;
                case "zh":
                    slt = SwarmLocaleType.CHINA;
                    break;
                case "cs":
                    slt = SwarmLocaleType.CZECHOSLOVAKIA;
                    break;
                case "pl":
                    slt = SwarmLocaleType.POLAND;
                    break;
                case "fr":
                    slt = SwarmLocaleType.FRANCE;
                    break;
                case "ka":
                    slt = SwarmLocaleType.GEORGIA;
                    break;
                case "uk":
                    slt = SwarmLocaleType.UKRAINE;
                    break;
                case "ko":
                    slt = SwarmLocaleType.KOREA;
                    break;
                // Only iw is matched for Hebrew; a caller passing he falls through to the English
                // default.
                case "iw":
                    slt = SwarmLocaleType.HEBREW;
                    break;
                case "it":
                    slt = SwarmLocaleType.ITALY;
                    break;
                case "fa":
                    slt = SwarmLocaleType.AFGHANISTAN;
                    break;
                case "sk":
                    slt = SwarmLocaleType.SLOVAKIA;
                    break;
                case "de":
                    slt = SwarmLocaleType.GERMANY;
                    break;
                case "es":
                    slt = SwarmLocaleType.SPAIN;
                    break;
                case "ru":
                    slt = SwarmLocaleType.RUSSIAN;
                    break;
                case "en":
                    slt = SwarmLocaleType.ENGLIGSH;
                    break;

                default:
                    slt = SwarmLocaleType.ENGLIGSH;
                    // Rewriting locale makes the put and the final get both use en. An unknown
                    // code such as ja therefore returns eng but is never cached under ja, so it
                    // goes through the switch again on every call.
                    locale = DEF_KEY;
                    break;
            }
            localeCache.put(locale, slt.getSwarmLocaleKey());
        }
        return localeCache.get(locale);
    }
}
