/*
 * Requests the user's documents over the swarm socket and hands them to an
 * OnUploadDocumentListener on the UI thread. It also computes border margins that depend on the
 * orientation, for the same listener. getDocuments sends a GET_USER_DOCUMENTS packet with empty
 * params. The response's "documents" array is parsed with Gson, each item gets its display type
 * name from a string array resource, and the list is delivered. A swarm or backend error delivers
 * an empty list instead of a message.
 */
package com.renbevia.common.documents.presenters;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.OnUploadDocumentListener;
import com.renbevia.common.registration.utils.Utils;
import com.renbevia.common.utils.swarmPacket.UserDocumentPacket;
import com.renbevia.network.network.DefaultGsonBuilder;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's documents for the document list screen.
 */
public class UploadDocumentPresenter {
    private OnUploadDocumentListener listener;

    public UploadDocumentPresenter(OnUploadDocumentListener listener) {
        this.listener = listener;
    }

    public void getDocuments(Activity context) {
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.GET_USER_DOCUMENTS);
        packet.setParams(new JsonObject());
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                // Gson maps each element through UserDocument's @SerializedName keys; the
                // transient fields stay null or false until they are set below.
                List<UserDocument> documents = DefaultGsonBuilder.getInstance().getGson().fromJson(response.getData().get("documents"), new TypeToken<List<UserDocument>>() {}.getType());
                // The type name shown for a document is its entry in the same array the upload picks from.
                String[] types = context.getResources().getStringArray(R.array.document_type_array);
                for (UserDocument document : documents) {
                    // typeId is treated as 1-based: type 1 maps to types[0] and type 2 to
                    // types[1]. A type id of 0, or one greater than the array length, throws
                    // ArrayIndexOutOfBoundsException.
                    document.setImageType(types[document.getTypeId() - 1]);
                }
                // Delivery is posted to the UI thread because the listener works with views; the
                // same applies to both error paths below.
                context.runOnUiThread(() -> listener.onDocumentList(documents));
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                // Errors arrive at the listener as an empty list, so the screen cannot tell a
                // failure from a user with no documents.
                context.runOnUiThread(() -> listener.onDocumentList(new ArrayList<>()));
            }

            @Override
            public void onBackendError(BackendErrorModel errorModel) {
                context.runOnUiThread(() -> listener.onDocumentList(new ArrayList<>()));
            }
        });
    }

    public void configureOrientation(Activity context, View border, int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) border.getLayoutParams();
        // Both side margins become 156dp in landscape and 16dp in any other orientation, converted
        // with Utils.dpToPx and truncated to an int.
        params.leftMargin = params.rightMargin = (int) Utils.dpToPx(context, orientation == Configuration.ORIENTATION_LANDSCAPE ? 156 : 16);
        // The border's own LayoutParams object is changed in place, then handed to the listener to
        // apply.
        listener.setOrientation(params);
    }
}
