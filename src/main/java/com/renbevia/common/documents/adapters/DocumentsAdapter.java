/*
 * Shows a list of UserDocument rows in which only documents flagged new show a delete icon. A tap
 * on a row goes to the item-click listener with the document and its type id. A tap on the delete
 * icon removes the document from the list, reports its position to the delete listener and
 * redraws. The list reference passed in is held as is, so removals and additions here also change
 * the caller's list object.
 */
package com.renbevia.common.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.OnDeleteDocumentListener;
import com.renbevia.common.documents.listeners.OnDocumentItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentsViewHolder> {

    private List<UserDocument> documentList;
    private OnDocumentItemClickListener<UserDocument> documentItemClickListener;
    private OnDeleteDocumentListener deleteDocumentListener;

    public DocumentsAdapter(List<UserDocument> documents) {
        documentList = documents;
    }

    @NonNull
    @Override
    public DocumentsAdapter.DocumentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_document_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentsViewHolder holder, int position) {
        UserDocument userDocument = documentList.get(position);
        // Documents flagged new, as NewDocumentFragment does for each gallery pick, can be removed
        // here; the rest hide the icon, and GONE also frees its space in the row.
        int visibility = userDocument.isNew() ? View.VISIBLE : View.GONE;
        holder.deleteDocument.setVisibility(visibility);
        holder.documentName.setText(userDocument.getName());
    }

    @Override
    public int getItemCount() {
        // A null list, which both the constructor and setDocumentList accept, counts as zero rows.
        return documentList != null ? documentList.size() : 0;
    }

    public void setDocumentList(List<UserDocument> documents) {
        documentList = documents;
        // The whole list may differ from the old one, so every row is redrawn.
        notifyDataSetChanged();
    }

     class DocumentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView documentName;
        ImageView deleteDocument;
        ImageView documentImage;


        DocumentsViewHolder(View view) {
            super(view);
            documentName = view.findViewById(R.id.document_name);
            deleteDocument = view.findViewById(R.id.delete_document);
            documentImage = view.findViewById(R.id.document_image);
            // The holder handles taps on both the delete icon and the whole row, and onClick tells
            // them apart by view id.
            deleteDocument.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before the next layout after a data-set change has no position, and is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.getId() == R.id.delete_document) {
                // Without a delete listener a tap on the icon does nothing, and the list is left
                // unchanged.
                if (deleteDocumentListener != null) {
                    // The position is read again after the removal but before
                    // notifyDataSetChanged, so the listener still gets the index the removed item
                    // had: deleting row 2 of 3 reports 2 and leaves 2 items.
                    deleteItem(documentList.get(getAdapterPosition()));
                    deleteDocumentListener.onDocumentDeleted(getAdapterPosition());
                    notifyDataSetChanged();
                }
            } else {
                if (documentItemClickListener != null) {
                    // The type id is read from the same document and passed along, so the listener
                    // needs no lookup of its own.
                    documentItemClickListener.onItemClick(documentList.get(getAdapterPosition()), documentList.get(getAdapterPosition()).getTypeId());
                }
            }
        }
    }

    public UserDocument getItem(int position) {
        return documentList.get(position);
    }

    private void deleteItem(UserDocument document) {
        documentList.remove(document);
    }

    public void setDeleteDocumentListener(OnDeleteDocumentListener deleteDocumentListener) {
        this.deleteDocumentListener = deleteDocumentListener;
    }

    public void setDocumentItemClickListener(OnDocumentItemClickListener<UserDocument> documentItemClickListener) {
        this.documentItemClickListener = documentItemClickListener;
    }

    /**
     * The backing list is created on first add when the adapter holds null, so adding works before
     * any list was set.
     */
    public void addItem(UserDocument document) {
        if (documentList == null) {
            documentList = new ArrayList<>();
        }
        documentList.add(document);
        notifyDataSetChanged();
    }
}
