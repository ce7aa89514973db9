/*
 * Shows cities as expandable parent rows and their bet shops as child rows, built on the
 * expandablerecyclerview library. The adapter keeps one selected shop as a parent and child
 * position pair that every child holder reads and writes. Each child bind compares its own
 * positions with that pair to choose the highlight or the dimmed colour. A tap on a shop row
 * stores the new pair, looks the shop up in the city list, colours the tapped row and passes the
 * shop with its positions to the listener. The listener is called without a null check, so it must
 * be set before the first tap.
 */
package com.renbevia.common.cashier.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.OnBetShopClickListener;
import com.renbevia.common.cashier.model.BetShop;
import com.renbevia.common.cashier.model.CityItem;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.List;

/**
 * CityItem values are the parent rows and BetShop values are the child rows; the library gets each
 * city's children from it.
 */
public class BranchesAdapter extends ExpandableRecyclerAdapter<CityItem, BetShop, BranchesAdapter.CityViewHolder, BranchesAdapter.BetShopViewHolder> {


    private LayoutInflater layoutInflater;
    private OnBetShopClickListener betShopClickListener;
    private int checkedGroupItemPosition;
    private int checkedChildItemPosition;
    /**
     * The same list reference is given to the library, so the parent and child indexes it reports
     * also index this list.
     */
    private List<CityItem> cityList;
    private Context context;


    public BranchesAdapter(Context context,
                           @NonNull List<CityItem> parentList) {
        super(parentList);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        cityList = parentList;
        Log.d("Art", cityList.toString());
        // -1 means no selection yet. A tap overwrites both values, and they are never reset; binds
        // highlight the row they name.
        checkedGroupItemPosition = -1;
        checkedChildItemPosition = -1;
    }

    public void setBetShopClickListener(OnBetShopClickListener betShopClickListener) {
        this.betShopClickListener = betShopClickListener;
    }

    @Override
    public CityViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup,
                                                   int viewType) {
        View view = layoutInflater.inflate(R.layout.item_city_layout, parentViewGroup, false);
        return new CityViewHolder(view);
    }

    @Override
    public BetShopViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup,
                                                     int viewType) {
        View view = layoutInflater.inflate(R.layout.item_betshop_layout, childViewGroup, false);
        return new BetShopViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull CityViewHolder cityViewHolder,
                                       int parentPosition,
                                       @NonNull CityItem cityItem) {
        cityViewHolder.bind(cityItem);
    }

    @Override
    public void onBindChildViewHolder(@NonNull BetShopViewHolder betShopViewHolder,
                                      int parentPosition,
                                      int childPosition,
                                      @NonNull BetShop betShop) {
        // A row is highlighted only when both indexes match. With the pair (1, 2), the third shop
        // of the second city is highlighted, while the third shop of the first city, at (0, 2),
        // stays dimmed.
        betShopViewHolder.bind(betShop, parentPosition == checkedGroupItemPosition && childPosition == checkedChildItemPosition);
    }

    class CityViewHolder extends ParentViewHolder {

        private TextView cityNameTv;

        private CityViewHolder(@NonNull View itemView) {
            super(itemView);

            cityNameTv = itemView.findViewById(R.id.city_view_tv);
        }

        private void bind(CityItem cityItem) {
            cityNameTv.setText(cityItem.getName());
        }

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            // Returning true lets a tap anywhere on the city row expand or collapse it, not only a
            // dedicated toggle view.
            return true;
        }
    }


    class BetShopViewHolder extends ChildViewHolder {

        private RelativeLayout betShopMainLayout;
        private TextView addressTv;
        private ImageView selectIcon;

        BetShopViewHolder(@NonNull View itemView) {
            super(itemView);

            betShopMainLayout = itemView.findViewById(R.id.bet_shop_main_layout);
            addressTv = itemView.findViewById(R.id.bet_shop_address_tv);
            selectIcon = itemView.findViewById(R.id.select_item);

            betShopMainLayout.setOnClickListener(view -> {
                // The row selected before is rebound, and so dimmed, once the new positions are set.
                if (checkedGroupItemPosition != -1) {
                    // On the first tap the group index is still -1, so there is no earlier row to
                    // refresh.
                    notifyChildChanged(checkedGroupItemPosition, checkedChildItemPosition);
                }
                // These are positions inside the city's child list and among the cities, not flat
                // adapter positions, which is why they can index cityList directly below.
                checkedChildItemPosition = getChildAdapterPosition();
                checkedGroupItemPosition = getParentAdapterPosition();
                BetShop betShop = cityList.get(checkedGroupItemPosition).getChildList().get(checkedChildItemPosition);
                Log.d("betShop", betShop.toString());
                makeSelection(betShop, checkedGroupItemPosition, checkedChildItemPosition);
            });
        }

        /**
         * Every bind shows the selected shop highlighted and the others in the dimmed 60% colour, so
         * the highlight set by makeSelection survives a rebind or recycling.
         */
        private void bind(BetShop betShop, boolean checked) {
            addressTv.setText(betShop.getAddress());
            addressTv.setTextColor(ContextCompat.getColor(context, checked ? R.color.white_or_black : R.color.white_or_black_60));
            selectIcon.setColorFilter(ContextCompat.getColor(context, checked ? R.color.white_or_black : R.color.white_or_black_60));
        }

        /**
         * This highlights the tapped holder; the previously highlighted row is dimmed when it is
         * rebound.
         */
        private void makeSelection(BetShop betShop, int checkedGroupItemPosition, int checkedChildItemPosition) {
            addressTv.setTextColor(ContextCompat.getColor(context, R.color.white_or_black));
            selectIcon.setColorFilter(ContextCompat.getColor(context, R.color.white_or_black));
            // The listener gets the same indexes that were just stored in the adapter fields.
            betShopClickListener.makeSelection(betShop, checkedGroupItemPosition, checkedChildItemPosition);
        }
    }
}
