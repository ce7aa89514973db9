/*
 * Callbacks a document screen receives: the refreshed list, one newly added document, an upload
 * outcome as a success or error message, and margin layout params for the current orientation.
 */
package com.renbevia.common.documents.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbevia.common.documents.entitiy.UserDocument;

import java.util.List;

public interface DocumentListener {
    void updateUserDocument(List<UserDocument> documentList);

    void onNewDocumentAdded(UserDocument document);

    void documentUploaded(String message);

    void documentUploadedError(String message);

    void setOrientation(ConstraintLayout.LayoutParams params);
}
