package com.raltafen.foodchow.rms.Models;

/**
 * One customer chat room of the shop, as ChatRoomFragment reads it from getChatRoom;
 * ChatRoomAdapter opens ChatActivity with its id, user id and name.
 */
public class ChatRoom {

    private String chatRoomId;
    private String chatUserId;
    private String name;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
