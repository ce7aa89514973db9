/*
 * A screen that lists the user's uploaded documents grouped by type and opens NewDocumentFragment
 * to add a new document or to view one group. On first creation it asks for write storage
 * permission on API 23 and above, builds the views and creates the presenter. The presenter loads
 * documents and calls back to onDocumentList, which sorts them into groups, keeps them in
 * sortedDocuments and hands a separately sorted copy to the adapter. The fragment reports back
 * through onUpdated, which shows the loader and reloads the list. The presenter also sets the add
 * button's layout for the current orientation through setOrientation.
 */
package com.renbevia.common.documents.activities;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.activities.CheckVerifyActivity;
import com.renbevia.common.documents.adapters.UploadedDocumentsAdapter;
import com.renbevia.common.documents.entitiy.SortedUserDocuments;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.fragments.NewDocumentFragment;
import com.renbevia.common.documents.listeners.OnUpdateListener;
import com.renbevia.common.documents.listeners.OnUploadDocumentListener;
import com.renbevia.common.documents.presenters.UploadDocumentPresenter;
import com.renbevia.common.profile.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadDocumentActivity extends BaseActivity implements OnUploadDocumentListener, OnUpdateListener {
    /**
     * Request code for the storage permission request; the result handler below does not branch on
     * it.
     */
    private static final int WRITE_REQUEST_CODE = 7;
    private UploadDocumentPresenter presenter;
    private UploadedDocumentsAdapter adapter;
    /**
     * Null until the first onDocumentList call, and replaced on every reload.
     */
    private List<ArrayList<UserDocument>> sortedDocuments;
    private RecyclerView uploadDocumentRv;
    private Button addDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime permission requests exist only from API 23; older versions grant the permission
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, WRITE_REQUEST_CODE);
        }
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        uploadDocumentRv = findViewById(R.id.document_list_recycler);
        uploadDocumentRv.setLayoutManager(new LinearLayoutManager(this));
        initToolbar();
        addDocument = findViewById(R.id.add_document);
        // Type id -1 opens the fragment for a new document rather than for an existing group.
        addDocument.setOnClickListener(v -> replaceFragment(NewDocumentFragment.newInstance(sortedDocuments, -1, this), R.id.upload_document_container));
        // The presenter is created, and the first load started, only once for this activity
        // instance.
        if (presenter == null) {
            presenter = new UploadDocumentPresenter(this);
            presenter.configureOrientation(this, addDocument, getResources().getConfiguration().orientation);
            startLoader();
            // The loader shown just before this call is hidden again in onDocumentList.
            presenter.getDocuments(this);
        }

    }

    /**
     * Also called by NewDocumentFragment when it closes, as it takes the toolbar over.
     */
    public void initToolbar() {
        View view = findViewById(R.id.main_toolbar);
        ((TextView) view.findViewById(R.id.page_title)).setText(getString(R.string.document_list));
        // Sets the result code before going back, so the activity that started this screen
        // receives that code when it closes.
        view.findViewById(R.id.back_button).setOnClickListener(v -> {
            setResult(CheckVerifyActivity.CHECK_VERIFY_ACCOUNT_RESULT_CODE);
            onBackPressed();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.configureOrientation(this, addDocument, newConfig.orientation);
    }

    @Override
    public void onDocumentList(List<UserDocument> documents) {
        // Sorting runs again for the adapter below, so sortedDocuments and the adapter's data are
        // separate lists built from the same input.
        sortedDocuments = sortDocuments(documents);
        // The adapter and its click listener are set up once; later loads only swap its data.
        if (adapter == null) {
            adapter = new UploadedDocumentsAdapter(sortDocuments(documents));
            adapter.setItemClickListener((group, typeId) -> openDocumentGroup(group, typeId));
            uploadDocumentRv.setAdapter(adapter);
        } else {
            adapter.setDocuments(sortDocuments(documents));
        }
        stopLoader();
    }

    private List<ArrayList<UserDocument>> sortDocuments(List<UserDocument> documents) {
        return new SortedUserDocuments().sort(documents);
    }


    /**
     * Opens the fragment for the tapped group by type id; the passed document list is not used.
     */
    private void openDocumentGroup(ArrayList<UserDocument> documents, int typeId) {
        replaceFragment(NewDocumentFragment.newInstance(sortedDocuments, typeId, this), R.id.upload_document_container);
    }

    @Override
    public void setOrientation(ConstraintLayout.LayoutParams params) {
        addDocument.setLayoutParams(params);
    }

    @Override
    public void onUpdated() {
        startLoader();
        presenter.getDocuments(this);
    }
}
