/*
 * Shows tournaments in a RecyclerView through TournamentMainAdapter and lets the user join a
 * tournament, open its details and change favourites. Requests go through TournamentBasePresenter
 * with the main-thread handler. Answers arrive as messages keyed by "state_key", and the handler
 * reads the rows from DataController's TournamentManager, not from the message. Join state lives
 * in that manager: a join sets PROGRESS before the request and COMPLETE on message 5, and the row
 * is redrawn after each change. The presenter survives view rebuilds, while each new view gets a
 * new adapter.
 */
package com.renbevia.fragments.tournament.tournament_main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.controllers.data.DataController;
import com.renbevia.controllers.data.tournament.TournamentManager;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.listeners.OnFavoriteItemDeleteListener;
import com.renbevia.fragments.tournament.base.TournamentBasePresenter;
import com.renbevia.fragments.tournament.tournament_main.adapters.TournamentMainAdapter;
import com.renbevia.fragments.tournament.tournament_main.listeners.OnMainTournamentClickListener;
import com.renbevia.fragments.tournament.tournament_more.TournamentMoreFragment;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

import java.util.ArrayList;

/**
 * The tournament list (get_tournament_list), or only the favourite tournaments when isFavorite.
 * Reloaded on every page update, e.g. after login or logout.
 */
public final class TournamentCasinoBaseFragment extends CasinoBaseFragment implements OnMainTournamentClickListener,
        OnFavoriteItemDeleteListener, CasinoBaseFragment.OnPageUpdateListener {
    private boolean isFavorite;
    private OnFragmentDetachListener onFragmentDetachListener;
    private int toolbarTitle;
    private TournamentBasePresenter presenter;
    private TournamentMainAdapter adapter;
    private TextView emptyTv;

    /**
     * The handler is bound to the main looper, so each message is handled on the UI thread, where
     * the adapter and views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            TournamentManager manager = DataController.getInstance().getTournamentManager();
            // Results are told apart by the int under "state_key" in the message data, and extra
            // values come as "arg_1" and "arg_2".
            switch (msg.getData().getInt("state_key")) {
                case 4:
                    // A list answer can arrive before onCreateView has built the adapter or after
                    // the fragment has left its activity, and in either case it is dropped.
                    if (adapter == null || getActivity() == null) return;
                    adapter.clearItems();
                    // The adapter is emptied before it is refilled from the manager, so repeated
                    // loads never duplicate rows; the favourite page gets only the subset
                    // getFavoriteValues returns.
                    adapter.addItems(isFavorite ? manager.getFavoriteValues(getBetActivity()) : manager.getValues());
                    // The empty text shows only when the refill leaves zero rows.
                    emptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 5:
                    // When the join finishes, arg_1 is the tournament id whose state becomes
                    // COMPLETE and arg_2 is the row redrawn, so its button reads joined and is
                    // disabled.
                    manager.setState(msg.getData().getInt("arg_1"), BetCoCircularIndicatorButton.State.COMPLETE);
                    adapter.notifyItemChanged(msg.getData().getInt("arg_2"));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * toolbarTitle is the flag passed to setToolbarTitle while this page shows.
     */
    public static TournamentCasinoBaseFragment newInstance(boolean isFavorite, OnFragmentDetachListener onFragmentDetachListener, int toolbarTitle) {
        TournamentCasinoBaseFragment fragment = new TournamentCasinoBaseFragment();
        fragment.isFavorite = isFavorite;
        fragment.onFragmentDetachListener = onFragmentDetachListener;
        fragment.toolbarTitle = toolbarTitle;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered in onCreate, before any view exists, so onUpdate checks for
        // the presenter and the activity before it loads.
        setOnPageUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(toolbarTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournaments, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.tournaments_rv);
        emptyTv = view.findViewById(R.id.tournaments_empty_tv);
        // The presenter is kept across view rebuilds, and only the first onCreateView creates it.
        if (isNull(presenter)) {
            presenter = new TournamentBasePresenter();
        }
        // The delete listener is passed only on the favourite page. There, an unchecked star
        // removes the row; on the full list it only drops the favourite and the row stays.
        adapter = new TournamentMainAdapter(new ArrayList<>(), this, isFavorite ? this : null, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBetActivity()));
        recyclerView.setAdapter(adapter);
        // The first load starts here, and its answer, message 4, fills the adapter just created.
        onUpdate();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!isNull(onFragmentDetachListener)) {
            onFragmentDetachListener.onFragmentDetached(null);
        }
    }

    @Override
    public void onUpdate() {
        // onUpdate is called from onCreateView and on page updates; with no presenter or no
        // attached activity, the call does nothing.
        if (!isNull(presenter) && getActivity() != null) {
            presenter.getTournamentList(getBetActivity(), handler);
        }
    }

    @Override
    public void onMoreClicked(ResultItem result, int adapterPosition, int tournamentId) {
        // The row's position and this page's toolbar flag go to the details screen, which passes
        // the position on with its own join and sets the same title on resume.
        TournamentMoreFragment more = TournamentMoreFragment.newInstance(result, adapterPosition, toolbarTitle);
        // A join on the details screen changes the row's button, so the rows are drawn again when it closes.
        more.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) adapter.notifyDataSetChanged();
        });
        addFragment(more, R.id.full_screen_container);
    }

    @Override
    public void onJoinTournamentClicked(int tournamentId, int adapterPosition) {
        // Only a logged-in casino user can join. Anyone else is sent to sign-in, and no request is
        // made.
        if (UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino)) {
            // PROGRESS is stored before the request, so the redraw below shows the joining text
            // with the button disabled, and a second tap cannot send another join while the first
            // is pending.
            DataController.getInstance().getTournamentManager().setState(tournamentId, BetCoCircularIndicatorButton.State.PROGRESS);
            adapter.notifyItemChanged(adapterPosition);
            // The answer is handled as message 5 in the handler above.
            presenter.joinTournament(getBetActivity(), handler, tournamentId, adapterPosition);
        } else {
            signIn(getActivity(), true);
        }
    }

    @Override
    public <T> void onFavoriteItemDeleteClicked(T object, int adapterPosition) {
        // The favourite is removed from the store first, then the row at adapterPosition is taken
        // out of the list.
        removeTournamentItemFromFavorite((ResultItem) object);
        adapter.removeItem((ResultItem) object, adapterPosition);
    }
}
