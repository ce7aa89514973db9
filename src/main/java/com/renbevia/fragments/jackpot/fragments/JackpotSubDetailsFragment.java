/*
 * Shows the details of one jackpot pool: its name, its biggest and most recent win (game name,
 * amount, date), its total win count and amount, and its minimum qualifying bet. newInstance
 * stores the pool and currency straight into fields. onCreateView first looks up every view and
 * then fills them all in one pass from those fields. The three amounts are rounded, dot-formatted
 * and followed by the given currency. The minimum bet instead takes its amount and currency from
 * JackpotManager metadata for the pool's id.
 */
package com.renbevia.fragments.jackpot.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.R;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.jackpot.manager.JackpotManager;
import com.renbevia.models.jackpot.JackpotPoolMetadata;
import com.renbevia.models.jackpot.PoolList;
import com.renbevia.utils.DateParser;
import com.renbevia.utils.string.StringUtil;

import java.util.Objects;

public final class JackpotSubDetailsFragment extends CasinoBaseFragment {
    /**
     * Pool being displayed; set only by newInstance and read once when the view is built.
     */
    private PoolList poolList;
    /**
     * Currency text appended after each of the three win amounts; the minimum bet uses the
     * metadata currency instead.
     */
    private String currency;

    //Biggest winers
    private TextView largestDisplayName;
    private TextView largestAmount;
    private TextView largestDate;

    //Last winers
    private TextView lastDisplayName;
    private TextView lastAmount;
    private TextView lastDate;

    //Number of winners
    private TextView numberOfWinnersCount;
    private TextView numberOfWinnersTotallyWin;
    private TextView jackpotName;
    private TextView minQualifyingBet;
    private ImageView ivBack;

    /**
     * Writes the fields directly rather than through a Bundle, so the values exist only on this
     * instance.
     */
    public static JackpotSubDetailsFragment newInstance(PoolList poolList, String currency) {
        JackpotSubDetailsFragment jackpotSubDetailsFragment = new JackpotSubDetailsFragment();
        jackpotSubDetailsFragment.poolList = poolList;
        jackpotSubDetailsFragment.currency = currency;
        return jackpotSubDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jackpot_sub_details, container, false);
        initFindViews(view);
        // The back icon leaves the screen through the base class's goBack.
        ivBack.setOnClickListener(v -> goBack());
        // Must follow initFindViews, because it writes into the views that call has just looked
        // up.
        drowJackpotWinnersData();
        return view;
    }

    private void initFindViews(View view) {
        jackpotName = view.findViewById(R.id.jackpot_name);

        largestDisplayName = view.findViewById(R.id.largest_display_name);
        largestAmount = view.findViewById(R.id.largest_amount);
        largestDate = view.findViewById(R.id.largest_date);

        lastDisplayName = view.findViewById(R.id.last_display_name);
        lastAmount = view.findViewById(R.id.last_amount);
        lastDate = view.findViewById(R.id.last_date);

        numberOfWinnersCount = view.findViewById(R.id.number_of_winners_count);
        numberOfWinnersTotallyWin = view.findViewById(R.id.number_of_winners_totally_won);

        minQualifyingBet = view.findViewById(R.id.min_qualifying_bet);

        ivBack = view.findViewById(R.id.iv_back);
    }

    /**
     * When isNull(poolList) is true nothing is set and every view keeps what the layout gave it.
     * Otherwise each call reaches through getJackPotPoolStat into both win records, so those must
     * be present.
     */
    private void drowJackpotWinnersData() {
        if (!isNull(poolList)) {
            jackpotName.setText(poolList.getDisplayName());

            largestDisplayName.setText(poolList.getJackPotPoolStat().getBiggestJackpotWin().getGameName());
            // The amount is first rounded, then dot-formatted, then gets a space and the currency.
            // For example, with currency "EUR" the text ends in " EUR".
            largestAmount.setText(StringUtil.numberWithDots(StringUtil.roundNumber(poolList.getJackPotPoolStat().getBiggestJackpotWin().getAmount()))
                    .concat(" ").concat(currency));
            // The false flag picks one of dateFormatter's output styles; the last-win date below
            // uses the same one.
            largestDate.setText(DateParser.dateFormatter(poolList.getJackPotPoolStat().getBiggestJackpotWin().getCreationDate(), false));

            lastDisplayName.setText(poolList.getJackPotPoolStat().getLastJackPotWin().getGameName());
            lastAmount.setText(StringUtil.numberWithDots(StringUtil.roundNumber(poolList.getJackPotPoolStat().getLastJackPotWin().getAmount()))
                    .concat(" ").concat(currency));
            lastDate.setText(DateParser.dateFormatter(poolList.getJackPotPoolStat().getLastJackPotWin().getCreationDate(), false));

            // The win count is shown as a plain decimal string, with no rounding or dot
            // formatting, unlike the amounts.
            numberOfWinnersCount.setText(String.valueOf(poolList.getTotalWinCount()));
            numberOfWinnersTotallyWin.setText(StringUtil.numberWithDots(StringUtil.roundNumber(poolList.getTotalWinAmount()))
                    .concat(" ").concat(currency));

            // Metadata is looked up by pool id. If none exists, requireNonNull throws a
            // NullPointerException. The minimum bet is printed through String.valueOf, without the
            // rounding and dot formatting used for the amounts.
            JackpotPoolMetadata jackpotPoolMetadata = JackpotManager.getJackpotPoolMetadata(poolList.getId());
            minQualifyingBet.setText(String.valueOf(Objects.requireNonNull(jackpotPoolMetadata).getMinBetAmount())
                    .concat(" ").concat(jackpotPoolMetadata.getCurrency()));
        }
    }
}
