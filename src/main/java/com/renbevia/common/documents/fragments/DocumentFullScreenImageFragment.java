package com.renbevia.common.documents.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.renbevia.common.R;

/**
 * Shows one document image full screen, decoded from Base64 text.
 */
public class DocumentFullScreenImageFragment extends Fragment {
    private String imageData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_full_screen_image, container, false);

        ImageView documentImage = view.findViewById(R.id.document_image);

        // Recreated by the system, the fragment no longer holds the image (too large to keep in
        // its saved state), and the view then shows no bitmap.
        if (imageData == null) {
            return view;
        }
        // decode the base64 image and create a bitmap from it.
        byte[] imageAsBytes = Base64.decode(imageData, Base64.DEFAULT);
        // The result is null if the bytes are not a readable image, and the view then shows no
        // bitmap.
        Bitmap image = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        documentImage.setImageBitmap(image);
        return view;
    }

    public static DocumentFullScreenImageFragment newInstance(String imageData) {
        Bundle args = new Bundle();
        DocumentFullScreenImageFragment fragment = new DocumentFullScreenImageFragment();
        fragment.imageData = imageData;
        fragment.setArguments(args);
        return fragment;
    }
}
