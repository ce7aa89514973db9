/*
 * Shows one row per group of documents, each group being a list of UserDocument values of one
 * type, as built by SortedUserDocuments.sort. A row shows the first document's image type and
 * name. A tap passes the whole group and that first document's type id to the item-click listener.
 * Every row but the last shows a divider.
 */
package com.renbevia.common.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.OnDocumentItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UploadedDocumentsAdapter extends RecyclerView.Adapter<UploadedDocumentsAdapter.UploadedDocumentsViewHolder> {
    private List<ArrayList<UserDocument>> documentList;
    private OnDocumentItemClickListener<ArrayList<UserDocument>> itemClickListener;
    private List<UserDocument> documents;

    public UploadedDocumentsAdapter(List<ArrayList<UserDocument>> documentList) {
        this.documentList = documentList;
    }

    @NonNull
    @Override
    public UploadedDocumentsAdapter.UploadedDocumentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UploadedDocumentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_documents_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UploadedDocumentsViewHolder holder, int position) {
        // The bound group is also stored in the documents field, which therefore holds whichever
        // group was bound most recently. Each group must hold at least one document, since index 0
        // is read here and on click.
        documents = documentList.get(position);
        holder.documentTypeName.setText(documents.get(0).getImageType());
        holder.documentName.setText(documents.get(0).getName());
        // Only the last row hides its divider: with 3 groups, positions 0 and 1 show it and
        // position 2 hides it.
        int visibility = position == documentList.size() - 1 ? View.GONE : View.VISIBLE;
        holder.divider.setVisibility(visibility);
    }

    public void setDocuments(List<ArrayList<UserDocument>> userDocuments) {
        documentList = userDocuments;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnDocumentItemClickListener<ArrayList<UserDocument>> documentItemClickListener) {
        itemClickListener =  documentItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null group list counts as zero rows.
        return documentList != null ? documentList.size() : 0;
    }

    class UploadedDocumentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView documentTypeName;
        TextView documentName;
        View divider;

        UploadedDocumentsViewHolder(View view) {
            super(view);
            documentTypeName = view.findViewById(R.id.document_type_name);
            documentName = view.findViewById(R.id.document_name);
            divider = view.findViewById(R.id.divider);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener row taps do nothing; the group is looked up by its adapter
            // position at the moment of the tap.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(documentList.get(getAdapterPosition()), documentList.get(getAdapterPosition()).get(0).getTypeId());
            }
        }
    }
}
