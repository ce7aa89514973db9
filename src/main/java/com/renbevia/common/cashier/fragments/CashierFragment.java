/*
 * Shows the cashier menu as a vertical list. onCreateView creates the presenter once, inflates the
 * layout, binds the list and asks the presenter to draw the items, which come back through
 * drawCashierMenuItemsAdapter. onViewCreated then shows the optional background and attaches the
 * layout manager.
 */
package com.renbevia.common.cashier.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.adapters.CashierRecyclerAdapter;
import com.renbevia.common.cashier.interfaces.ICashierView;
import com.renbevia.common.cashier.model.CashierMenuItem;
import com.renbevia.common.cashier.presenters.CashierPresenter;

import java.util.List;

public class CashierFragment extends Fragment implements ICashierView {

    /**
     * Argument key under which newInstance stores the background flag that onViewCreated reads
     * back.
     */
    private static final String BACKGROUND = "background";
    private CashierPresenter presenter;

    private RecyclerView cashierManuRv;

    /**
     * Example: newInstance(true) stores {background: true}, so the background view becomes visible
     * once the view exists.
     */
    public static CashierFragment newInstance(boolean background) {
        CashierFragment cashierFragment = new CashierFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(BACKGROUND, background);
        cashierFragment.setArguments(arguments);

        return cashierFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created only when null, so a recreated view reuses the same presenter.
        if (presenter == null) {
            presenter = new CashierPresenter(this);
        }
        View view = inflater.inflate(R.layout.fragment_cashier, container, false);
        // Runs before drawCashierMenuItems so the list field is already set if the presenter
        // answers straight away.
        initFindViews(view);
        presenter.drawCashierMenuItems();
        return view;
    }

    private void initFindViews(View root) {
        cashierManuRv = root.findViewById(R.id.cashier_menu_rv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background shows only when arguments exist, hold the key and the value is true;
        // otherwise it keeps the visibility from the layout.
        if (getArguments() != null && getArguments().containsKey(BACKGROUND)
                && getArguments().getBoolean(BACKGROUND)) {
            view.findViewById(R.id.casinoBackgroundView).setVisibility(View.VISIBLE);
        }

        cashierManuRv.setHasFixedSize(false);
        cashierManuRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Each call builds a new adapter that replaces the whole list.
     */
    @Override
    public void drawCashierMenuItemsAdapter(List<CashierMenuItem> items) {
        CashierRecyclerAdapter adapter = new CashierRecyclerAdapter(getContext(), items);
        cashierManuRv.setAdapter(adapter);
    }

}
