/*
 * Lists the languages SwarmLocaleManager can resolve, each with the fixed key string that its get
 * returns.
 */
package com.b.betcobasemodule.locale.swarm;

public enum SwarmLocaleType {
    ENGLIGSH("eng"),
    RUSSIAN("rus"),
    ARMENIAN("arm"),
    TURKISH("tur"),
    GREECE("gre"),
    PORTUGAL("por"),
    SPAIN("spa"),
    GERMANY("ger"),
    SLOVAKIA("slk"),
    AFGHANISTAN("fas"),
    ITALY("ita"),
    HEBREW("heb"),
    KOREA("kor"),
    UKRAINE("ukr"),
    GEORGIA("geo"),
    FRANCE("fra"),
    POLAND("pol"),
    CZECHOSLOVAKIA("cze"),
    CHINA("zhh"),
    /**
     * This key has two letters, the same as the input code nl, while every other constant has a
     * three-letter key.
     */
    NETHERLANDS("nl");

    private final String swarmLocaleKey;

    SwarmLocaleType(final String swarmLocaleKey) {
        this.swarmLocaleKey = swarmLocaleKey;
    }

    public String getSwarmLocaleKey() {
        return swarmLocaleKey;
    }
}
