/*
 * Lists payment systems with a name and an icon loaded from a URL. A tap on an item that has an
 * amount or at least one field opens DepositItemActivity with that item and the deposit flag. In
 * the withdrawal flow, when the config flag haveAccountVerificationInWithdraw is on, unverified
 * users are sent to CheckVerifyActivity instead. The flag set by setFromDeposit is read on every
 * click, so it decides the flow for all rows.
 */
package com.renbevia.common.cashier.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.activities.CheckVerifyActivity;
import com.renbevia.common.cashier.activities.DepositItemActivity;
import com.renbevia.common.cashier.model.PaymentSystemItem;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PaymentSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaymentSystemItem> paymentSystemItemList;
    private boolean isFromDeposit;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PaymentSystemAdapter.MainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentSystemAdapter.MainHolder mainHolder = (PaymentSystemAdapter.MainHolder) viewHolder;
        mainHolder.paymentTitle.setText(paymentSystemItemList.get(position).getName());

        final Context context = mainHolder.paymentIcon.getContext();
        // Glide loads the icon from its URL into the row, requested at 32 by 26 dp converted to
        // pixels.
        Glide.with(context).load(paymentSystemItemList.get(position).getPaymentSystemIconUrl()).apply(new RequestOptions().override(ViewUtils.dpToPx(context, 32), ViewUtils.dpToPx(context, 26))).into(mainHolder.paymentIcon);
    }

    @Override
    public int getItemCount() {
        return paymentSystemItemList != null ? paymentSystemItemList.size() : 0;
    }


    class MainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView paymentTitle;
        private ImageView paymentIcon;

        MainHolder(View itemView) {
            super(itemView);
            paymentTitle = itemView.findViewById(R.id.txt_title);
            paymentIcon = itemView.findViewById(R.id.img_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // An item with no amount and zero fields ignores the tap.
            if (paymentSystemItemList.get(getAdapterPosition()).getHasAmount() || paymentSystemItemList.get(getAdapterPosition()).getFields().size() != 0) {
                if (isFromDeposit) {
                    startDepositActivity(v);
                } else {
                    // Withdrawals may require a verified account, depending on config
                    if (ConfigUtils.getInstance().getMainJson().optBoolean("haveAccountVerificationInWithdraw", false)) {
                        // Verification is read from the is_verified value in the user information
                        // JSON at tap time.
                        if (UserInformation.getInstance().getUserInformationJson().get("is_verified").getAsBoolean()) {
                            startDepositActivity(v);
                        } else {
                            v.getContext().startActivity(new Intent(v.getContext(), CheckVerifyActivity.class));
                        }
                    } else {
                        startDepositActivity(v);
                    }
                }
            }
        }

        private void startDepositActivity(View v) {
            Intent intent = new Intent(v.getContext(), DepositItemActivity.class);
            // The item travels as an intent extra, so PaymentSystemItem has to be Serializable or
            // Parcelable.
            intent.putExtra(DepositItemActivity.SELECTED_PAYMENT_ITEM, paymentSystemItemList.get(getAdapterPosition()));
            intent.putExtra(DepositItemActivity.IS_FROM_DEPOSIT, isFromDeposit);
            v.getContext().startActivity(intent);
        }
    }

    public void setPaymentSystemItemList(List<PaymentSystemItem> paymentSystemItemList) {
        this.paymentSystemItemList = paymentSystemItemList;
    }

    /**
     * The flow is chosen when a row is tapped, not when it is bound, so changing the flag affects
     * the next tap without a rebind.
     */
    public void setFromDeposit(boolean fromDeposit) {
        isFromDeposit = fromDeposit;
    }
}
