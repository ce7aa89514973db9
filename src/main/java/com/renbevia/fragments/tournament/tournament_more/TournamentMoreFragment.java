/*
 * Shows one tournament's header and join button, then its prizes and leaderboard, drawn from the
 * TournamentManager item with the tournament's id. Data arrives through TournamentBasePresenter
 * requests, answered as messages on a main-thread handler. The prize request starts in
 * onCreateView, and only its answer starts the leaderboard request. The join button follows the
 * list rows' rules through TournamentMainAdapter.drawJoinState.
 */
package com.renbevia.fragments.tournament.tournament_more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.R;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.controllers.data.DataController;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.tournament.base.TournamentBasePresenter;
import com.renbevia.fragments.tournament.tournament_main.adapters.TournamentMainAdapter;
import com.renbevia.models.requests.tournament.PrizeStructure;
import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.models.topPlayerModels.TopPlayer;
import com.renbevia.models.topPlayerModels.TopPlayerList;
import com.renbevia.utils.DateParser;
import com.renbevia.utils.string.StringUtil;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

/**
 * A tournament's details: prizes (get_tournament, message 6), then the leaderboard
 * (get_tournament_stats, message 7), and joining (message 5).
 */
public final class TournamentMoreFragment extends CasinoBaseFragment {
    private ResultItem resultItem;
    /**
     * This is the row index in the list this screen was opened from, and it is only passed on with
     * the join request.
     */
    private int adapterPosition;
    private int toolbarTitle;
    private TournamentBasePresenter presenter;
    private Button joinBtn;
    private LinearLayout prizesLayout;
    private LinearLayout leaderboardLayout;

    public interface OnFragmentDetachListener {
        void onFragmentDetached(String fragment);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An answer that arrives after the fragment has left its activity is dropped, because
            // the drawing and getBetActivity need that activity.
            if (getActivity() == null) return;
            switch (msg.getData().getInt("state_key")) {
                case 5:
                    // When the join finishes, the id in arg_1 becomes COMPLETE in the manager, and
                    // the button is redrawn from the manager's item, showing joined and disabled.
                    DataController.getInstance().getTournamentManager().setState(msg.getData().getInt("arg_1"), BetCoCircularIndicatorButton.State.COMPLETE);
                    TournamentMainAdapter.drawJoinState(joinBtn, currentItem());
                    break;
                case 6:
                    // When the prizes arrive, both sections are drawn, the leaderboard from
                    // whatever the manager's item already holds, and then a fresh leaderboard is
                    // requested.
                    drawPrizes();
                    drawLeaderboard();
                    presenter.getTournamentLeaderboard(getBetActivity(), resultItem.getId(), handler);
                    break;
                case 7:
                    // The new leaderboard replaces the rows drawn earlier.
                    drawLeaderboard();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * toolbarTitle is the flag passed to setToolbarTitle while this screen shows.
     */
    public static TournamentMoreFragment newInstance(ResultItem resultItem, int adapterPosition, int toolbarTitle) {
        TournamentMoreFragment fragment = new TournamentMoreFragment();
        fragment.resultItem = resultItem;
        fragment.adapterPosition = adapterPosition;
        fragment.toolbarTitle = toolbarTitle;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(toolbarTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_more, container, false);
        presenter = new TournamentBasePresenter();
        view.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        ((TextView) view.findViewById(R.id.tournament_name)).setText(resultItem.getName());
        ((TextView) view.findViewById(R.id.tournament_dates)).setText(DateParser.dateFormatter(resultItem.getStartDate(), true)
                .concat(" - ").concat(DateParser.dateFormatter(resultItem.getEndDate(), true)));
        ((TextView) view.findViewById(R.id.tournament_prize_fund)).setText(getString(R.string.tournament_prize_fund,
                StringUtil.numberWithDots(StringUtil.roundNumber(resultItem.getPrizeFund()))));
        ((TextView) view.findViewById(R.id.tournament_registration)).setText(getString(R.string.tournament_registration,
                StringUtil.numberWithDots(StringUtil.roundNumber(resultItem.getRegistrationAmount()))));
        prizesLayout = view.findViewById(R.id.tournament_prizes);
        leaderboardLayout = view.findViewById(R.id.tournament_leaderboard);
        joinBtn = view.findViewById(R.id.tournament_join);
        // The button is drawn from the manager's item, not from the resultItem passed in, so a
        // join already recorded in the manager shows here.
        TournamentMainAdapter.drawJoinState(joinBtn, currentItem());
        joinBtn.setOnClickListener(v -> onJoinClicked());
        // This request starts the chain: the prize answer draws both sections and then asks for
        // the leaderboard.
        presenter.getTournamentPrizes(getBetActivity(), resultItem.getId(), handler);
        return view;
    }

    /**
     * The manager's item for this id: a list reload replaces it, and prizes are stored on it.
     */
    private ResultItem currentItem() {
        return DataController.getInstance().getTournamentManager().getResultItem(resultItem.getId());
    }

    private void onJoinClicked() {
        if (UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino)) {
            // The state is set directly on the manager's item before the redraw, so the button
            // shows joining and stays disabled until the answer.
            currentItem().setState(BetCoCircularIndicatorButton.State.PROGRESS);
            TournamentMainAdapter.drawJoinState(joinBtn, currentItem());
            // adapterPosition is sent with the request, although this screen redraws only its own
            // button.
            presenter.joinTournament(getBetActivity(), handler, resultItem.getId(), adapterPosition);
        } else {
            signIn(getActivity(), true);
        }
    }

    private void drawPrizes() {
        // The rows are cleared first, so a repeated prize answer replaces them instead of
        // duplicating them.
        prizesLayout.removeAllViews();
        // With no prize structure, the section stays empty.
        if (currentItem().getPrizeStructure() == null) return;
        for (PrizeStructure prize : currentItem().getPrizeStructure()) {
            addRow(prizesLayout, String.valueOf(prize.getPlace()), StringUtil.numberWithDots(StringUtil.roundNumber(prize.getAmount())));
        }
    }

    private void drawLeaderboard() {
        leaderboardLayout.removeAllViews();
        TopPlayerList list = currentItem().getTopPlayerList();
        // With no leaderboard stored yet, for example before its request has answered, the section
        // stays empty.
        if (list == null) return;
        if (list.getTopPlayerList() != null) {
            for (TopPlayer player : list.getTopPlayerList()) {
                // Each row puts place and name on the left, so place 3 gives "3. " before the
                // name, and the rounded score on the right.
                addRow(leaderboardLayout, player.getPlace() + ". " + player.getPlayerName(), StringUtil.numberWithDots(StringUtil.roundNumber(player.getScore())));
            }
        }
        // The current player, when the list has one, is added after the top players, so that row
        // comes last even if the player is also in the top list.
        TopPlayer me = list.getCurrentPlayer();
        if (me != null) {
            addRow(leaderboardLayout, getString(R.string.tournament_current_player, me.getPlace()), StringUtil.numberWithDots(StringUtil.roundNumber(me.getScore())));
        }
    }

    private void addRow(LinearLayout parent, String left, String right) {
        // The row takes its layout params from parent and is then attached by addView.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament_row, parent, false);
        ((TextView) row.findViewById(R.id.row_left)).setText(left);
        ((TextView) row.findViewById(R.id.row_right)).setText(right);
        parent.addView(row);
    }
}
