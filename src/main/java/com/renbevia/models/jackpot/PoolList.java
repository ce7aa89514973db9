/*
 * Gson model of one pool. JackPotPoolStat nests two JackpotWin records, the biggest win and the
 * last win, each with a game name, an amount and a creation date.
 */
package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

/**
 * One pool of a jackpot: its current amount and its win statistics.
 */
public class PoolList {
    @SerializedName("Id")
    private long id;
    @SerializedName("DisplayName")
    private String displayName;
    /**
     * A boxed Double, so a missing or null key stays null and unboxing it throws
     * NullPointerException; totalWinCount is a primitive and reads 0 instead.
     */
    @SerializedName("CollectedAmount")
    private Double collectedAmount;
    @SerializedName("TotalWinCount")
    private int totalWinCount;
    @SerializedName("TotalWinAmount")
    private Double totalWinAmount;
    /**
     * Null when the response has no JackPotPoolStat object, so check it before reaching either
     * win.
     */
    @SerializedName("JackPotPoolStat")
    private JackPotPoolStat jackPotPoolStat;

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Double getCollectedAmount() {
        return collectedAmount;
    }

    public int getTotalWinCount() {
        return totalWinCount;
    }

    public Double getTotalWinAmount() {
        return totalWinAmount;
    }

    public JackPotPoolStat getJackPotPoolStat() {
        return jackPotPoolStat;
    }

    /**
     * Either win is null when its key is absent, for example in a pool that has never paid out.
     */
    public static class JackPotPoolStat {
        @SerializedName("BiggestJackpotWin")
        private JackpotWin biggestJackpotWin;
        @SerializedName("LastJackPotWin")
        private JackpotWin lastJackPotWin;

        public JackpotWin getBiggestJackpotWin() {
            return biggestJackpotWin;
        }

        public JackpotWin getLastJackPotWin() {
            return lastJackPotWin;
        }
    }

    public static class JackpotWin {
        @SerializedName("GameName")
        private String gameName;
        @SerializedName("Amount")
        private Double amount;
        /**
         * Kept as the raw JSON string; no date parsing happens here.
         */
        @SerializedName("CreationDate")
        private String creationDate;

        public String getGameName() {
            return gameName;
        }

        public Double getAmount() {
            return amount;
        }

        public String getCreationDate() {
            return creationDate;
        }
    }
}
