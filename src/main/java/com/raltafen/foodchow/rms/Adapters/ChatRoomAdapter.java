/*
 * Binds a list of ChatRoom objects to RecyclerView rows built from item_chat_room. Each bound row
 * shows the room's name and gets a click listener that starts ChatActivity for that room. The
 * adapter reads the list it was given directly, so its count and rows follow that list.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Activities.ChatActivity;
import com.raltafen.foodchow.rms.Models.ChatRoom;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

/**
 * The shop's chat rooms, one customer name per row. Tapping a row opens ChatActivity with the
 * extras it reads: "messagechatroomid", "messageuserid" and "messageusername".
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.MyViewHolder> {
    /**
     * An Activity rather than a plain Context, so startActivity can launch ChatActivity from the
     * click handler.
     */
    private Activity context;
    private ArrayList<ChatRoom> chatRoomList;

    public ChatRoomAdapter(Activity context, ArrayList<ChatRoom> chatRoomList) {
        this.context = context;
        this.chatRoomList = chatRoomList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below can capture it. Binding a recycled holder replaces the
        // listener, so a tap opens the room now shown in that row.
        final ChatRoom chatRoom = chatRoomList.get(position);
        holder.tvName.setText(chatRoom.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("messagechatroomid", chatRoom.getChatRoomId());
                intent.putExtra("messageuserid", chatRoom.getChatUserId());
                intent.putExtra("messageusername", chatRoom.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatRoomList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvChatRoomName);
        }
    }
}
