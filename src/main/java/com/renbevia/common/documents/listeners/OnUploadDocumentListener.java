/*
 * Implemented by the screen UploadDocumentPresenter feeds: it receives the loaded document list
 * and the border's layout params for the orientation.
 */
package com.renbevia.common.documents.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbevia.common.documents.entitiy.UserDocument;

import java.util.List;

public interface OnUploadDocumentListener {
    void onDocumentList(List<UserDocument> documents);

    void setOrientation(ConstraintLayout.LayoutParams params);
}
