/*
 * Shows withdrawal requests with the payment system, amount, currency, date, status name, id and
 * an optional voucher code, and lets the user cancel requests that are still open. A tap on the
 * status icon of an item with status 0 or 2 sends a WithdrawCancelPacket with the item's id over
 * the SwarmSocket. On a success response, on the UI thread, the item gets status -1 and the
 * rejected name, and its row is rebound. The context set through setContext must be an Activity,
 * because the response handler casts it. With no context the response is ignored, and socket or
 * backend errors change nothing.
 */
package com.renbevia.common.cashier.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.model.StatusItem;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.swarmPacket.WithdrawCancelPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WithdrawStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StatusItem> statusItemList;
    private Context context;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.withdraw_status_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MainHolder mainHolder = (MainHolder) viewHolder;
        // With no list set, nothing is bound, and getItemCount already reports zero rows.
        if (statusItemList != null) {
            // The name is set only when present; otherwise it is cleared, so a recycled holder
            // shows no stale payment system name.
            if (statusItemList.get(position).getPaymentSystemName() != null)
                mainHolder.paymentSystemService.setText(statusItemList.get(position).getPaymentSystemName());
            else
                mainHolder.paymentSystemService.setText("");

            mainHolder.paymentAmount.setText(String.valueOf(statusItemList.get(position).getAmount()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            // The date is stored in seconds; multiplying by 1000L gives milliseconds, so 60
            // becomes 60000.
            Date date = new Date(statusItemList.get(position).getDate() * 1000L);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            mainHolder.paymentDate.setText(simpleDateFormat.format(date));
            // Both date views get the same text, and the payment info check below decides which
            // one is visible.
            mainHolder.paymentDateSecond.setText(simpleDateFormat.format(date));
            mainHolder.paymentAmountType.setText(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
            mainHolder.paymentStatus.setText(statusItemList.get(position).getName());
            mainHolder.paymentId.setText("ID: " + statusItemList.get(position).getId());
            // Statuses 0 and 2 can still be cancelled; -2 and -1 are shown as rejected
            // Statuses other than 0, 2, -1 and -2 show no icon.
            mainHolder.paymentCancelButton.setImageDrawable(null);
            if (statusItemList.get(position).getStatus() == 0 || statusItemList.get(position).getStatus() == 2) {
                mainHolder.paymentCancelButton.setImageResource(R.drawable.ic_withdraw_cancel);
            }
            if (statusItemList.get(position).getStatus() == -2 || statusItemList.get(position).getStatus() == -1) {
                mainHolder.paymentCancelButton.setImageResource(R.drawable.ic_withdraw_reject);
            }
            // isEmpty is true for both null and "", so those items show the first date and hide
            // the voucher line. Info such as "123" is shown as "Voucher Code:123" next to the
            // second date.
            if (TextUtils.isEmpty(statusItemList.get(position).getPaymentInfo())) {
                mainHolder.paymentDate.setVisibility(View.VISIBLE);
                mainHolder.paymentDateSecond.setVisibility(View.GONE);
                mainHolder.paymentInfo.setVisibility(View.GONE);
            } else {
                mainHolder.paymentInfo.setText("Voucher Code:" + statusItemList.get(position).getPaymentInfo());
                mainHolder.paymentDate.setVisibility(View.GONE);
                mainHolder.paymentDateSecond.setVisibility(View.VISIBLE);
                mainHolder.paymentInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return statusItemList != null ? statusItemList.size() : 0;
    }


    private class MainHolder extends RecyclerView.ViewHolder {

        TextView paymentSystemService;

        TextView paymentDate;
        TextView paymentStatus;
        TextView paymentAmountType;
        TextView paymentAmount;
        ImageView paymentCancelButton;
        TextView paymentId;
        TextView paymentDateSecond;
        TextView paymentInfo;


        MainHolder(View itemView) {
            super(itemView);
            paymentSystemService = itemView.findViewById(R.id.txt_payment_system_service);
            paymentDate = itemView.findViewById(R.id.txt_payment_date);
            paymentStatus = itemView.findViewById(R.id.txt_payment_status);
            paymentAmountType = itemView.findViewById(R.id.txt_payment_amount_type);
            paymentAmount = itemView.findViewById(R.id.txt_payment_amount);
            paymentCancelButton = itemView.findViewById(R.id.img_payment_status);
            paymentId = itemView.findViewById(R.id.txt_payment_id);
            paymentDateSecond = itemView.findViewById(R.id.txt_payment_date_second);
            paymentInfo = itemView.findViewById(R.id.txt_payment_info);


            paymentCancelButton.setOnClickListener((view -> {
                // This is the position from the last layout pass; it is NO_POSITION when the
                // holder is not laid out, and then the tap is ignored.
                int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The status is checked again at tap time, so a rejected (-1 or -2) or other
                    // status does nothing even though the icon is clickable.
                    if (statusItemList.get(position).getStatus() == 0 || statusItemList.get(position).getStatus() == 2) {
                        cancelWithdraw(statusItemList.get(position), position);
                    }
                }
            }));
        }
    }

    /**
     * The request carries only the item's id. The position is captured now and used in the
     * callback to update the same list entry.
     */
    private void cancelWithdraw(StatusItem statusItem, int position) {
        JsonObject params = new JsonObject();
        params.addProperty("id", statusItem.getId());

        WithdrawCancelPacket packet = new WithdrawCancelPacket();
        packet.setParams(params);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                // Without a context the response is dropped, and the row keeps its old status.
                if (context != null) {
                    ((Activity) context).runOnUiThread(() -> {
                        // Status -1 falls into the reject branch on rebind, so the row shows
                        // ic_withdraw_reject and later taps no longer send a cancel.
                        statusItemList.get(position).setStatus(-1);
                        statusItemList.get(position).setName(context.getString(R.string.rejected));
                        notifyItemChanged(position);
                    });
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {

            }

            @Override
            public void onBackendError(BackendErrorModel errorModel) {

            }
        });
    }


    /**
     * Assigning the list does not refresh the rows; the caller has to notify the adapter.
     */
    public void setStatusItemList(List<StatusItem> statusItemList) {
        this.statusItemList = statusItemList;
    }

    /**
     * The context must be an Activity, because the cancel callback casts it to run the update on
     * the UI thread.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
