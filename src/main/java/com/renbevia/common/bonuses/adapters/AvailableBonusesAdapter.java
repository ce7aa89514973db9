/*
 * Shows a list whose first row is a fixed promo code entry and whose remaining rows each show one
 * bonus model, so every bonus row sits one position past its index in the list. The view type of a
 * row is its layout resource ID, which lets the holder factory inflate the type directly. Holders
 * read the shared listener fields at click time: row clicks go to the item listener as list
 * indexes, and an empty promo code goes to the socket listener as an error message. The list and
 * both listeners are set from outside and read on every count and bind.
 */
package com.renbevia.common.bonuses.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.model.UserInformation;

import java.util.List;

public class AvailableBonusesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until a list is set; getItemCount then counts only the promo row.
     */
    private List<BonusModel> bonusModels;
    /**
     * Layout IDs double as view types, so the two values must stay distinct for onCreateViewHolder
     * to tell the holders apart.
     */
    private final int MAIN_ITEM_VIEW_TYPE = R.layout.bonuses_item;
    private final int PROMO_CODE_ITEM_VIEW_TYPE = R.layout.promo_code_item;
    private ItemActionListener itemActionListener;
    private SwarmSocketListener swarmSocketListener;

    public AvailableBonusesAdapter() {
    }

    public AvailableBonusesAdapter(List<BonusModel> bonusModels) {
        this.bonusModels = bonusModels;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except 0 is a bonus row; position 3, for example, is MAIN and binds
        // bonusModels.get(2).
        int type = MAIN_ITEM_VIEW_TYPE;
        switch (position) {
            case 0:
                type = PROMO_CODE_ITEM_VIEW_TYPE;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any type other than MAIN gets a PromoCodeHolder, so a new view type needs its own branch
        // here.
        return viewType == MAIN_ITEM_VIEW_TYPE ? new MainHolder(view) : new PromoCodeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The promo row has no bound data, so its field keeps whatever the user typed.
        if (holder.getItemViewType() == PROMO_CODE_ITEM_VIEW_TYPE) {
            return;
        }
        MainHolder mainHolder = (MainHolder) holder;
        // position 0 is the promo code row
        BonusModel item = bonusModels.get(position - 1);

        mainHolder.txtName.setText(item.getName());
        String from = item.getDateString(item.getStartDate());
        String to = item.getDateString(item.getEndDate());
        String dateRange = from + "-" + to;
        mainHolder.txtDateRange.setText(dateRange);
        mainHolder.txtDuration.setText(String.valueOf(item.getExpirationDays()));
        // A wagering factor of 35 is shown as "x35".
        String wageringReq = "x" + item.getWageringFactor();
        mainHolder.txtWageringReq.setText(wageringReq);

        // The currency is read from the current user's info on every bind, so a change shows on
        // the next rebind.
        String currency = UserInformation.getInstance().getUserInformationJson().get("currency").getAsString();
        String amount = String.valueOf(item.getAmount()).concat(" ").concat(currency);
        mainHolder.txtAmount.setText(amount);
        // The same flag picks the label here and the colours below: Claim when the bonus can be
        // accepted, Cancel otherwise.
        String action = !item.getCanAccept() ? mainHolder.txtAction.getContext().getString(R.string.cancel) : mainHolder.txtAction.getContext().getString(R.string.claim);
        mainHolder.txtAction.setText(action);

        // Both branches set colours so that a recycled holder never keeps the colour of the row it
        // showed before.
        if (item.getCanAccept()) {
            mainHolder.txtDateRange.setTextColor(ContextCompat.getColor(mainHolder.txtDateRange.getContext(), R.color.filter_badge));
            mainHolder.txtAction.setTextColor(ContextCompat.getColor(mainHolder.txtDateRange.getContext(), R.color.filter_badge));
        } else {
            mainHolder.txtDateRange.setTextColor(ContextCompat.getColor(mainHolder.txtDateRange.getContext(), R.color.gold));
            mainHolder.txtAction.setTextColor(ContextCompat.getColor(mainHolder.txtDateRange.getContext(), R.color.gold));
        }
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the promo row, so the count is never zero; four bonuses give five items.
        int itemCount = 1;
        if (bonusModels != null) {
            itemCount += bonusModels.size();
        }

        return itemCount;
    }

    public List<BonusModel> getBonusModels() {
        return bonusModels;
    }

    /**
     * Does not notify the view; the caller must call notifyDataSetChanged afterwards.
     */
    public void setBonusModels(List<BonusModel> bonusModels) {
        this.bonusModels = bonusModels;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public SwarmSocketListener getSwarmSocketListener() {
        return swarmSocketListener;
    }

    public void setSwarmSocketListener(SwarmSocketListener swarmSocketListener) {
        this.swarmSocketListener = swarmSocketListener;
    }

    /**
     * The positions passed to onDetailsClick and onActionBtnClick are indexes into the bonus list,
     * not adapter positions.
     */
    public interface ItemActionListener {
        void onDetailsClick(int position);

        void onActionBtnClick(int position);

        void onDepositBtnClick();

        void onApplyAction(String promoCode);
    }

    private class PromoCodeHolder extends RecyclerView.ViewHolder {
        private EditText txtPromoCode;

        public PromoCodeHolder(View itemView) {
            super(itemView);
            txtPromoCode = itemView.findViewById(R.id.txt_code);
            itemView.findViewById(R.id.btn_apply).setOnClickListener(v -> {
                String promoCode = txtPromoCode.getText().toString();
                // A non-empty code goes to the item listener. An empty code, or a missing item
                // listener, reports the promo code error through swarmSocketListener if one is
                // set; otherwise the click does nothing.
                if (!TextUtils.isEmpty(promoCode) && itemActionListener != null) {
                    itemActionListener.onApplyAction(promoCode);
                } else if (swarmSocketListener != null) {
                    swarmSocketListener.swarmBackendError(txtPromoCode.getContext().getResources().getString(R.string.promo_code_error_message));
                }
            });
        }
    }

    private class MainHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtDateRange, txtDuration, txtWageringReq, txtAmount, txtAction, txtDeposit;

        public MainHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtDateRange = itemView.findViewById(R.id.txt_date_range);
            txtDuration = itemView.findViewById(R.id.txt_days_count);
            txtWageringReq = itemView.findViewById(R.id.txt_wagering_req);
            txtName = itemView.findViewById(R.id.txt_name);
            txtAmount = itemView.findViewById(R.id.txt_amount);
            txtAction = itemView.findViewById(R.id.txt_action);
            txtDeposit = itemView.findViewById(R.id.txt_action_deposit);

            itemView.findViewById(R.id.img_info).setOnClickListener(v -> {
                // Subtracting the promo row gives the bonus index; the check drops the promo row
                // and NO_POSITION (-1 becomes -2).
                int position = getLayoutPosition() - 1;
                if (position >= 0 && itemActionListener != null) {
                    itemActionListener.onDetailsClick(position);
                }
            });
            txtAction.setOnClickListener(v -> {
                int position = getLayoutPosition() - 1;
                if (position >= 0 && itemActionListener != null) {
                    itemActionListener.onActionBtnClick(position);
                }
            });
            // The deposit click carries no position, since it does not depend on the row.
            txtDeposit.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onDepositBtnClick();
                }
            });
        }

        public void setupStyleByType(int type) {
        }
    }
}
