package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.BetCoCommands;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UserDocumentPacket extends Packet<JsonObject> {

    public UserDocumentPacket(UserDocumentsCommand command) {
        super(command);
    }

    public enum UserDocumentsCommand implements BetCoCommands {
        @SerializedName("add_user_document")
        ADD_NEW_DOCUMENT,
        @SerializedName("get_user_documents")
        GET_USER_DOCUMENTS
    }
}
