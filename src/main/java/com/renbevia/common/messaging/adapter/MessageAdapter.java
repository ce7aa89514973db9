/*
 * RecyclerView adapter that shows MessageItem rows and forwards a tap to a
 * MessageItemClickListener with the tapped position and the whole list. The list comes in through
 * setMessageItemList, and the adapter keeps that same reference.
 */
package com.renbevia.common.messaging.adapter;

import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.messaging.listeners.MessageItemClickListener;
import com.renbevia.common.messaging.model.MessageItem;

import java.util.Date;
import java.util.List;

/**
 * One row per message: subject (bold while unread) and date.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * Null until setMessageItemList is called; getItemCount treats that as zero rows.
     */
    private List<MessageItem> messageItemList;
    private MessageItemClickListener messageItemClickListener;

    public MessageAdapter(MessageItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageItem item = messageItemList.get(position);
        holder.txtSubject.setText(item.getSubject());
        // Unread messages (checked false) are bold and read ones are normal. The typeface is set
        // in both cases because a recycled holder still carries the previous row's style.
        holder.txtSubject.setTypeface(null, item.isChecked() ? Typeface.NORMAL : Typeface.BOLD);
        // The date is stored in seconds, so it is scaled by 1000 into the milliseconds Date
        // expects.
        holder.txtDate.setText(DateFormat.format("dd/MM/yy HH:mm", new Date(item.getDate() * 1000L)));
    }

    @Override
    public int getItemCount() {
        return messageItemList != null ? messageItemList.size() : 0;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh, for example with
     * notifyDataSetChanged, for the new rows to show.
     */
    public void setMessageItemList(List<MessageItem> messageItemList) {
        this.messageItemList = messageItemList;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private TextView txtSubject, txtDate;

        MessageHolder(View view) {
            super(view);
            txtSubject = view.findViewById(R.id.txt_subject);
            txtDate = view.findViewById(R.id.txt_date);
            view.setOnClickListener(v -> {
                // A holder that is being removed, or is not yet laid out, reports NO_POSITION;
                // without this check -1 would reach the listener.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    messageItemClickListener.messageItemClicked(getAdapterPosition(), messageItemList);
                }
            });
        }
    }
}
