/*
 * Lists cashier menu items as rows with an icon and a title, both looked up from the item's
 * lowercased key through CashierResUtil. A tap on a row opens the item's deep link as an
 * ACTION_VIEW intent, and the row ignores taps for a short time afterwards.
 */
package com.renbevia.common.cashier.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.model.CashierMenuItem;
import com.renbevia.common.utils.CashierResUtil;

import java.util.List;

public class CashierRecyclerAdapter extends RecyclerView.Adapter<CashierRecyclerAdapter.CashierViewHolder> {

    private List<CashierMenuItem> menuItemList;
    private LayoutInflater inflater;
    private Context context;

    public CashierRecyclerAdapter(Context context, List<CashierMenuItem> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menuItemList = list;
    }


    @NonNull
    @Override
    public CashierViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.cashier_adapter_item, viewGroup, false);
        return new CashierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CashierViewHolder cashierViewHolder, int position) {
        // Lowercasing makes the lookup ignore case, so "Deposit" and "DEPOSIT" both resolve
        // through "deposit". A null key would throw here.
        String key = menuItemList.get(position).getKey().toLowerCase();
        int iconId = CashierResUtil.getIconResId(key);
        String title = CashierResUtil.getTitle(context, key);
        // A 0 id or a null title clears the icon or text, so a recycled holder does not show
        // another item's.
        cashierViewHolder.menuItemIv.setImageDrawable(iconId != 0 ? ContextCompat.getDrawable(context, iconId) : null);
        cashierViewHolder.menuItemTitleTv.setText(title);

        // The tint is applied on every bind, so all rows, new or recycled, use the same 70% colour
        // for icon and title.
        cashierViewHolder.menuItemIv.setColorFilter(ContextCompat.getColor(context, R.color.white_or_black_70), PorterDuff.Mode.MULTIPLY);
        cashierViewHolder.menuItemTitleTv.setTextColor(ContextCompat.getColor(context, R.color.white_or_black_70));
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter shows zero rows instead of throwing.
        return menuItemList != null ? menuItemList.size() : 0;
    }


    class CashierViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView menuItemIv;
        TextView menuItemTitleTv;
        ConstraintLayout item;

        CashierViewHolder(@NonNull View itemView) {
            super(itemView);
            initSimpleItemFindViews(itemView);
            // The listener is attached only to item_view, which is the id that onClick checks.
            item.setOnClickListener(this);
        }

        private void initSimpleItemFindViews(View rootView) {
            item = rootView.findViewById(R.id.item_view);
            menuItemIv = rootView.findViewById(R.id.img_icon);
            menuItemTitleTv = rootView.findViewById(R.id.txt_title);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_view) {
                // Disabled briefly to ignore repeated taps
                item.setEnabled(false);
                int position = getAdapterPosition();
                String deepLink = menuItemList.get(position).getDeepLink();
                // An empty deep link starts no activity; the row is still re-enabled below.
                if (!deepLink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deepLink));
                    context.startActivity(intent);
                }

            }

            // This runs on every click path, so the row becomes tappable again 150 ms later
            // whether or not an intent was started.
            item.postDelayed(() -> item.setEnabled(true), 150);
        }
    }
}
