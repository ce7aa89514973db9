/*
 * Drives the add-document screen. The chosen type's existing documents are loaded through
 * AddDocumentPresenter and shown with DocumentsAdapter. A gallery pick becomes a new document
 * appended to that list, and the verify button uploads the last item. The presenter gets this
 * fragment as its DocumentListener, whose callbacks update the views. The host must be an
 * UploadDocumentActivity attached before the view is built, because the toolbar, loader, fragment
 * container and content resolver all come from it.
 */
package com.renbevia.common.documents.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.R;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.documents.adapters.DocumentsAdapter;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.DocumentListener;
import com.renbevia.common.documents.listeners.OnUpdateListener;
import com.renbevia.common.documents.presenters.AddDocumentPresenter;
import com.renbevia.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a document type, pick one image from the gallery and upload it. Type ids
 * are 1-based, while selectedTypeIndex is a 0-based index into the type names array, and -1 means no
 * type is chosen.
 */
public class NewDocumentFragment extends Fragment implements DocumentListener {
    /**
     * Request code for the gallery pick; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int RESULT_LOAD_IMG = 22;

    private RecyclerView documentRv;
    private DocumentsAdapter adapter;
    private Button btnAddNewDocument;
    private Button btnVerify;
    private TextView documentTypeName;
    private TextView descriptionText;
    private UploadDocumentActivity activity;
    private AddDocumentPresenter presenter;
    private View chooseTypeView;
    private String[] typesArray;
    private OnUpdateListener onUpdateListener;
    private List<ArrayList<UserDocument>> sortedTypesDocumentsList;
    /**
     * Holds -1 or a valid index into typesArray; typeSelected sets it and onDocumentDeleted resets
     * it.
     */
    private int selectedTypeIndex = -1;

    public static NewDocumentFragment newInstance(List<ArrayList<UserDocument>> list, int typeId, OnUpdateListener onUpdateListener) {
        Bundle args = new Bundle();
        NewDocumentFragment fragment = new NewDocumentFragment();
        fragment.onUpdateListener = onUpdateListener;
        fragment.sortedTypesDocumentsList = list;
        // Turns the 1-based type id into an index and keeps -1 as it is: type id 3 gives index 2.
        fragment.selectedTypeIndex = typeId == -1 ? typeId : typeId - 1;
        // The bundle stays empty, so the list, index and listener live only in fields and are not
        // restored if the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_document, container, false);
        // initView reads descriptionText and documentTypeName, so initFindView has to run first;
        // listeners are attached last, once every view exists.
        initFindView(view);
        initView();
        initListeners();
        return view;
    }

    private void initListeners() {
        btnAddNewDocument.setOnClickListener(v -> {
            // With no type chosen, the first tap only opens the type dialog. The choice goes
            // through typeSelected, and a second tap then opens the gallery.
            if (selectedTypeIndex == -1) {
                DialogUtils.showChooseDocumentTypeDialog(activity, getResources().getString(R.string.document_type_dialog_title), (type, index) -> typeSelected(type, index), selectedTypeIndex);
            } else {
                // Applying the known type again reloads its documents before the gallery opens.
                typeSelected(typesArray[selectedTypeIndex], selectedTypeIndex);
                presenter.openGallery(this);
            }
        });

        btnVerify.setOnClickListener(v -> {
            activity.startLoader();
            // The last item is uploaded because onNewDocumentAdded appends each pick to the end,
            // and verify becomes visible only after such a pick.
            UserDocument document = adapter.getItem(adapter.getItemCount() - 1);
            presenter.uploadDocument(activity, document);
        });

        chooseTypeView.setOnClickListener(v -> DialogUtils.showChooseDocumentTypeDialog(activity, getResources().getString(R.string.document_type_dialog_title), (type, index) -> typeSelected(type, index), selectedTypeIndex));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw ClassCastException.
        activity = (UploadDocumentActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the activity's own toolbar, since initFindView retitled it for this screen.
        activity.initToolbar();
    }

    private void initFindView(View view) {
        documentRv = view.findViewById(R.id.documents_recycler_view);
        btnAddNewDocument = view.findViewById(R.id.add_new_document);
        btnVerify = view.findViewById(R.id.verify_document);
        documentTypeName = view.findViewById(R.id.document_type);
        chooseTypeView = view.findViewById(R.id.chose_doc_type_lay);
        View toolbar = activity.findViewById(R.id.main_toolbar);
        ((TextView) toolbar.findViewById(R.id.page_title)).setText(getString(R.string.add_document));
        ImageView backImg = toolbar.findViewById(R.id.back_button);
        descriptionText = view.findViewById(R.id.lorem_text);
        descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        backImg.setOnClickListener(v -> activity.onBackPressed());
    }

    private void initView() {
        // Fields outlive onDestroyView, so the presenter, the first document load and the
        // orientation setup are created once per fragment instance, not once per view.
        if (presenter == null) {
            presenter = new AddDocumentPresenter(this);
            // fill the documents list for recycler view that comes from activity
            presenter.getUserDocument(sortedTypesDocumentsList, selectedTypeIndex);
            presenter.configureOrientation(activity, descriptionText,
                    getResources().getConfiguration().orientation);
        }
        btnVerify.setVisibility(View.GONE);
        // The type names array is what selectedTypeIndex indexes into.
        typesArray = getResources().getStringArray(R.array.document_type_array);
        if (selectedTypeIndex != -1) { // if choose document type from main screen
            documentTypeName.setText(typesArray[selectedTypeIndex]);
        }
    }

    @Override
    public void updateUserDocument(List<UserDocument> documentList) {
        // A null or empty list hides the recycler view.
        int visibility = documentList != null && documentList.size() != 0 ?
                View.VISIBLE :
                View.GONE;
        documentRv.setVisibility(visibility);
        // The adapter is built and wired on the first update only; later updates just swap its
        // list.
        if (adapter == null) {
            adapter = new DocumentsAdapter(documentList);
            documentRv.setHasFixedSize(false);
            documentRv.setLayoutManager(new LinearLayoutManager(activity));
            documentRv.setAdapter(adapter);
            // The deleted position is not used; the views are set again from the adapter's
            // remaining count.
            adapter.setDeleteDocumentListener(position ->
                            onDocumentDeleted());
            adapter.setDocumentItemClickListener((document, type) -> documentItemClick(document, type));
        } else {
            adapter.setDocumentList(documentList);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.configureOrientation(activity, descriptionText,
                newConfig.orientation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The intent carries the picked image's URI, so a result without data is ignored.
            if (requestCode == RESULT_LOAD_IMG && null != data) {
                Uri selectedImage = data.getData();
                ContentResolver contentResolver = activity.getContentResolver();
                if (selectedImage != null && contentResolver != null) {
                    // Turns the index back into a type id: index 2 gives type id 3.
                    presenter.createNewDocument(activity, contentResolver, selectedImage, documentTypeName.getText().toString(), selectedTypeIndex + 1);
                }
            }
        }
    }

    private void onDocumentDeleted() {
        btnVerify.setVisibility(View.GONE);
        int visibility = adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE;
        documentRv.setVisibility(visibility);
        // The add button comes back so a replacement can be picked; with the type reset, the next
        // tap opens the type dialog first.
        btnAddNewDocument.setVisibility(View.VISIBLE);
        selectedTypeIndex = -1; // reset selectedDocument type after deleting it
    }

    private void documentItemClick(UserDocument document, int type) {
        LogUtils.d(document.toString());
        // Opens the tapped document's image full screen in the activity's upload container.
        DocumentFullScreenImageFragment fullScreenImageFragment = DocumentFullScreenImageFragment.newInstance(document.getImageData());
        activity.addFragment(fullScreenImageFragment, R.id.upload_document_container);
    }

    @Override
    public void documentUploaded(String message) {
        activity.stopLoader();
        // The update listener and the back navigation run only when the user confirms the dialog.
        DialogUtils.showConfirmationDialog(activity, getResources().getString(R.string.success_key), message, null, v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdated();
            }
            activity.onBackPressed();
        });
    }

    @Override
    public void documentUploadedError(String message) {
        activity.stopLoader();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void typeSelected(String type, int typeIndex) {
        // Reloads the documents of the new type, then records the index that the add button and
        // onActivityResult rely on.
        presenter.getUserDocument(sortedTypesDocumentsList, typeIndex);
        documentTypeName.setText(type);
        selectedTypeIndex = typeIndex;
    }

    @Override
    public void onNewDocumentAdded(UserDocument document) {
        // A null document leaves the screen unchanged.
        if (document != null) {
            // Flagging the document new makes DocumentsAdapter show a delete icon for it.
            document.setNew(true);
            adapter.addItem(document);
            documentRv.setVisibility(View.VISIBLE);
            // verification after clicking add document button, and
            // choose pic from gallery
            btnVerify.setVisibility(View.VISIBLE);
            // Hiding the add button allows only one pending pick, and the verify button uploads
            // it.
            btnAddNewDocument.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrientation(ConstraintLayout.LayoutParams params) {
        descriptionText.setLayoutParams(params);
    }
}
