/*
 * Wrapper that Gson fills from a response whose "messages" key holds the message array.
 */
package com.renbevia.common.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Messages {
    @SerializedName("messages")
    private List<MessageItem> messages;

    public List<MessageItem> getMessages() {
        return messages;
    }
}
