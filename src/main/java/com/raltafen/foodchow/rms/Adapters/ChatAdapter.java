/*
 * Binds each Message in the list it was given to one row showing the text and time, aligned by
 * sender. The adapter keeps the caller's list itself rather than a copy. Adding a message to that
 * list therefore needs a notify call on this adapter before the message shows.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Models.Message;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

/**
 * Messages of one chat room, oldest first. The shop's own messages (sentBy "1") sit on the right,
 * the customer's on the left.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Message> messageList;

    public ChatAdapter(Context context, ArrayList<Message> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are bound from the message at the same position. The row's root view must be a
        // LinearLayout for the gravity cast below. sentBy "1" aligns to the end, while any other
        // value, null included, aligns to the start.
        Message message = messageList.get(position);
        holder.tvMessage.setText(message.getMessage());
        // A message added locally before the server has it has no time yet.
        holder.tvTime.setText(message.getCreatedAt() == null ? "" : message.getCreatedAt());
        ((LinearLayout) holder.itemView).setGravity("1".equals(message.getSentBy()) ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage, tvTime;

        public MyViewHolder(View view) {
            super(view);
            tvMessage = (TextView) view.findViewById(R.id.tvChatMessage);
            tvTime = (TextView) view.findViewById(R.id.tvChatTime);
        }
    }
}
