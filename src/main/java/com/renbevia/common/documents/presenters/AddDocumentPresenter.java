/*
 * Turns a picked file into a UserDocument through a DocumentInteractor and hands it to the
 * DocumentListener. It also picks the already loaded documents that match a selected type, uploads
 * a document as a JSON packet over the Swarm socket, sets the border margins for the orientation,
 * and opens the system picker for images or PDFs. Results reach the screen only through the
 * listener given to the constructor. Upload callbacks post their listener calls to the UI thread
 * of the Activity they were given.
 */
package com.renbevia.common.documents.presenters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.fragments.NewDocumentFragment;
import com.renbevia.common.documents.listeners.DocumentListener;
import com.renbevia.common.registration.utils.Utils;
import com.renbevia.common.utils.swarmPacket.UserDocumentPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AddDocumentPresenter {
    /**
     * Receives every result of this presenter; it is set once, in the constructor.
     */
    private DocumentListener documentListener;
    private DocumentInteractor interactor;

     public AddDocumentPresenter(DocumentListener documentListener){
        this.documentListener = documentListener;
        interactor = new DocumentInteractor();
     }
    public void createNewDocument(Context context, ContentResolver contentResolver, Uri selectedImageUri, String typeName,int typeId){
         // createUserDocument returns null for an unsupported type, an image that cannot be
         // decoded, or an unreadable or oversized PDF, and that null is passed to
         // onNewDocumentAdded unchanged.
         documentListener.onNewDocumentAdded(  interactor.createUserDocument(context, contentResolver, selectedImageUri ,typeName, typeId));
    }
    /**
     * A null list gives the listener an empty list; otherwise it gets the group for the selected
     * position, which may be null.
     */
    public void getUserDocument(List<ArrayList<UserDocument>> userDocumentList,int selectedPosition) {
        if(userDocumentList == null){
            documentListener.updateUserDocument(new ArrayList<>());
        }else {
            documentListener.updateUserDocument(getDocumentByType(userDocumentList,selectedPosition));
        }
    }

     private List<UserDocument> getDocumentByType(List<ArrayList<UserDocument>> userDocumentList, int selectedPosition) {
         for (List<UserDocument> documents : userDocumentList) {
             // Type ids start at 1 and positions at 0, so position 0 matches the group whose first
             // document has type id 1. The first element stands for the whole group, so each inner
             // list must hold at least one document.
             if(documents.get(0).getTypeId() == selectedPosition + 1){
                 return documents;
             }
         }
         // When no group matches, null reaches updateUserDocument rather than an empty list.
         return null;
     }

    public void uploadDocument(Activity context, UserDocument userDocument)  {
        JsonObject jsonObject = new JsonObject();
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.ADD_NEW_DOCUMENT);
        // The data-URI prefix and the Base64 body are sent as one string, for example
        // "data:image/png;base64," followed by the encoded bytes.
        jsonObject.addProperty("image_data",userDocument.getImageFormat() + userDocument.getImageData());
        jsonObject.addProperty("name",userDocument.getName());
        jsonObject.addProperty("image_type",userDocument.getTypeId());
        packet.setParams(jsonObject);
        SwarmSocket.getInstance().send(packet,new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> model) {
                // The flag is cleared before the success call is posted, so the listener sees the
                // document as no longer new.
                userDocument.setNew(false);
                context.runOnUiThread(()->documentListener.documentUploaded(context.getResources().getString(R.string.document_successfully_uploaded)));
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                // The message comes with the error itself, so an error without data is reported
                // too.
                if (errorPacket != null) {
                    context.runOnUiThread(()->documentListener.documentUploadedError(errorPacket.getMessage()));
                    LogUtils.d( errorPacket.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel errorModel) {
              // Only backend errors that carry data reach the listener and the log; any other
              // error is ignored.
              if(errorModel != null && errorModel.getData() != null){
                  context.runOnUiThread(()->documentListener.documentUploadedError( errorModel.getData().getResulText()));
                  LogUtils.d(errorModel.getData().getResulText());
              }
            }
        });
     }

    public void configureOrientation(Activity context,View border, int orientation){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) border.getLayoutParams();
        // In landscape the side margins grow from 16dp to 156dp each, which narrows the bordered
        // area on the wider screen.
        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            params.leftMargin = (int) Utils.dpToPx(context,156);
            params.rightMargin = (int) Utils.dpToPx(context,156);
        }else {
            params.leftMargin = (int) Utils.dpToPx(context,16);
            params.rightMargin = (int) Utils.dpToPx(context,16);
        }
        // The layout params are changed in place and then handed to the listener; this method does
        // not assign them back to the view.
        documentListener.setOrientation(params);
    }

    public void openGallery(Fragment fragment) {
        // open mime types
        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // The picked Uri comes back to the fragment's onActivityResult under the RESULT_LOAD_IMG
        // request code.
        fragment.startActivityForResult(intent, NewDocumentFragment.RESULT_LOAD_IMG);
    }
}
