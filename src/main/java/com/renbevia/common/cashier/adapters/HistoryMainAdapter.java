/*
 * Shows account history entries, each with an operation name, a signed amount, the balance, a date
 * and the user's currency. The list and the click listener are supplied through setters, and with
 * no list the adapter shows nothing. Binding also writes the formatted date back into each History
 * through setCustomDateTime, so an entry gets that field once it has been shown. A tap passes the
 * tapped History to the listener, if one is set.
 */
package com.renbevia.common.cashier.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.HistoryItemClickListener;
import com.renbevia.common.cashier.model.History;
import com.renbevia.common.registration.model.UserInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HistoryMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<History> withdrawHistoryList;
    private HistoryItemClickListener historyItemClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HistoryMainAdapter.MainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryMainAdapter.MainHolder mainHolder = (HistoryMainAdapter.MainHolder) viewHolder;
        mainHolder.operationName.setText(withdrawHistoryList.get(position).getOperationName());

        // Only amounts above zero get a "+" and the accent colour. For example, 15 becomes "+15",
        // while -15 and 0 go to the else branch and are shown as "-15" and "0" in red.
        if (withdrawHistoryList.get(position).getAmount() > 0) {
            mainHolder.amount.setText("+" + withdrawHistoryList.get(position).getAmount());
            // The layout's colour is set again, so a recycled holder does not keep the red one.
            mainHolder.amount.setTextColor(ContextCompat.getColor(mainHolder.amount.getContext(), R.color.myAccentColor));
        } else {
            mainHolder.amount.setText(String.valueOf(withdrawHistoryList.get(position).getAmount()));
            mainHolder.amount.setTextColor(Color.RED);
        }
        mainHolder.balance.setText(String.valueOf(withdrawHistoryList.get(position).getBalance()));

        // Timestamps are in seconds
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        // Multiplying by 1000L turns seconds into the milliseconds Date expects, in long
        // arithmetic; for example, 60 becomes 60000.
        Date date = new Date(withdrawHistoryList.get(position).getDateTime() * 1000L);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        // Binding changes the model as well as the view: the formatted date is stored on the
        // History for later readers.
        withdrawHistoryList.get(position).setCustomDateTime(simpleDateFormat.format(date));
        mainHolder.dateTime.setText(simpleDateFormat.format(date));

        // The currency is read from the user information JSON on every bind, and both labels show
        // the same value.
        mainHolder.amountType.setText(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
        mainHolder.balanceType.setText(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
    }

    @Override
    public int getItemCount() {
        return withdrawHistoryList != null ? withdrawHistoryList.size() : 0;
    }


    class MainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView operationName;
        TextView dateTime;
        TextView amount;
        TextView amountType;
        TextView balance;
        TextView balanceType;

        MainHolder(View itemView) {
            super(itemView);
            operationName = itemView.findViewById(R.id.txt_op_name);
            dateTime = itemView.findViewById(R.id.txt_date_time);
            amount = itemView.findViewById(R.id.txt_amount_up);
            amountType = itemView.findViewById(R.id.txt_amount_type);
            balance = itemView.findViewById(R.id.txt_balance);
            balanceType = itemView.findViewById(R.id.txt_balance_type);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder reports NO_POSITION while it is not bound to an item, for example during
            // a removal, so such taps are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (historyItemClickListener != null)
                historyItemClickListener.onItemClick(withdrawHistoryList.get(getAdapterPosition()));
        }
    }

    /**
     * Assigning the list does not refresh the rows; the caller has to notify the adapter.
     */
    public void setWithdrawHistoryList(List<History> withdrawHistoryList) {
        this.withdrawHistoryList = withdrawHistoryList;
    }


    public void setHistoryItemClickListener(HistoryItemClickListener historyItemClickListener) {
        this.historyItemClickListener = historyItemClickListener;
    }
}
