/*
 * Converts a picked Uri into a UserDocument that holds single-line Base64 content, a data-URI
 * prefix, a display name and the caller's type fields. createUserDocument chooses the path from
 * the MIME type the ContentResolver reports. JPEG and PNG files are decoded to a Bitmap and
 * compressed again. PDFs are read as raw bytes from a file path resolved by RealPathUtils. The
 * failure paths shown return null, and each successful creation also overwrites a shared field.
 */
package com.renbevia.common.documents.presenters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.widget.Toast;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.utils.RealPathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DocumentInteractor {

    /**
     * Holds the last document created by any create method; each success replaces it, and a
     * failure leaves the previous one in place.
     */
    private UserDocument userDocument;

    private String bitmapToBase64(Bitmap bitmap, String imageType) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Any type other than "image/jpeg" is encoded as PNG, at quality 100 on the first attempt.
        if (imageType.equals("image/jpeg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        try {
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            // If an OutOfMemoryError escapes the collection call, the bitmap is compressed again
            // at quality 50, and those bytes replace the first result.
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (imageType.equals("image/jpeg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
            }
            imageBytes = byteArrayOutputStream.toByteArray();
        }

        // Android's DEFAULT flag wraps output with newlines. The replacements turn any URL-safe
        // characters into the standard alphabet and remove the newlines, so one unbroken string is
        // sent.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT).replaceAll("-", "+")
                .replaceAll("_", "/").replaceAll("\n", "");
    }


    private String getImageName(Context context, Uri imageUri) {
        String result = null;
        // For content Uris the provider's DISPLAY_NAME is preferred. The cursor is closed in
        // finally even if reading the column throws.
        if (imageUri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // If no display name was found, the last path segment is used; a path such as
        // "/docs/scan.jpg" gives "scan.jpg", and a path with no slash is kept whole.
        if (result == null) {
            result = imageUri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    /**
     * Returns null when opening the stream throws IOException or the image cannot be decoded.
     */
    private UserDocument createJpegDocument(Context context, Uri selectedImageUri, int typeId, String userTypeName) {
        String base64 = null;
        boolean success = false;
        String imageName = null;
        try {
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImageUri);
            // decodeStream returns null for data it cannot decode, and the method then returns
            // null before it builds a document.
            Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
            if (selectedImageBitmap == null) {
                return null;
            }
            base64 = bitmapToBase64(selectedImageBitmap, "image/jpeg");
            imageName = getImageName(context, selectedImageUri);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (success) {
            // A new document is built on each success and also stored in the shared field.
            userDocument = new UserDocument();
            userDocument.setImageData(base64);
            userDocument.setImageFormat("data:image/jpeg;base64,");
            userDocument.setTypeId(typeId);
            userDocument.setName(imageName);
            userDocument.setImageType(userTypeName);
            return userDocument;
        }
        return null;
    }

    private UserDocument createPngDocument(Context context, Uri selectedImageUri, int typeId, String userTypeName ) {
        String base64 = null;
        boolean success = false;
        String imageName = null;
        try {
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImageUri);
            Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
            if (selectedImageBitmap == null) {
                return null;
            }
            // Same path as the JPEG one; only the compression format and the data-URI prefix
            // differ.
            base64 = bitmapToBase64(selectedImageBitmap, "image/png");
            imageName = getImageName(context, selectedImageUri);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {
            userDocument = new UserDocument();
            userDocument.setImageData(base64);
            userDocument.setImageFormat("data:image/png;base64,");
            userDocument.setTypeId(typeId);
            userDocument.setName(imageName);
            userDocument.setImageType(userTypeName);
            return userDocument;
        }

        return null;
    }

    private UserDocument createPdfDocument(Context context, Uri selectedImageUri, int typeId, String userTypeName ) {
        // The name is looked up before the content is read, but the document is built only when
        // the Base64 read succeeds.
        String pdfFileName = getPdfFileName(context, selectedImageUri);
        String base64 = pdfToBase64(context, selectedImageUri);
        if (base64 != null) {
            userDocument = new UserDocument();
            userDocument.setImageData(base64);
            userDocument.setImageFormat("data:application/pdf;base64,");
            userDocument.setTypeId(typeId);
            userDocument.setName(pdfFileName);
            userDocument.setImageType(userTypeName);
            return userDocument;
        }

        return null;
    }


    private String getPdfFileName(Context context, Uri pdfUri) {
        String fileName = "";
        String pdfPath = pdfUri.toString();
        File myFile = new File(pdfPath);
        if (pdfPath.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(pdfUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    if (fileName == null) {
                        String title = cursor.getString(getTitleColumnIndex(cursor));
                        if (title == null) return "";
                        // If the title "Report" has no extension it becomes "Report.pdf", while
                        // "Report.pdf" stays as it is.
                        fileName = title.endsWith(".pdf") ? title : title + ".pdf"; // Titles may or may not contain an extension
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (pdfPath.startsWith("file://")) {
            fileName = myFile.getName();
        }
        return fileName;
    }


    /**
     * Scans the cursor's columns by name and returns -1 when no TITLE column exists.
     */
    private int getTitleColumnIndex(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getColumnName(i).equals(MediaStore.MediaColumns.TITLE)) {
                return i;
            }
        }
        return -1;
    }

    private String pdfToBase64(Context context, Uri selectedImageUri) {
        try {
            String filePath = RealPathUtils.getRealPath(context, selectedImageUri);
            if (filePath != null) {
                File file = new File(filePath);
                // Integer division sets the limit at under 3072 KB. A file of 3,145,727 bytes
                // counts as 3071 KB and is read, while one of 3,145,728 bytes counts as 3072 KB
                // and yields null, with no message shown.
                long fileSizeInKB = file.length() / 1024;
                if (fileSizeInKB < 3 * 1024) {
                    FileInputStream fis = new FileInputStream(file);
                    // The buffer is sized to the whole file, and a single read call fills it.
                    byte[] bytes = new byte[(int) file.length()];
                    fis.read(bytes);
                    return Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("-", "+")
                            .replaceAll("_", "/").replaceAll("\n", "");
                }
            } else {
                // A path that cannot be resolved shows an invalid-type toast, and the method then
                // returns null.
                Toast.makeText(context, context.getResources().getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * The type is taken from the content resolver, not the file name. MIME types other than PDF,
     * JPEG and PNG, or an unknown type, yield null. Note that the argument order swaps: typeId
     * comes before typeName in the create methods.
     */
    UserDocument createUserDocument(Context context, ContentResolver contentResolver, Uri selectedImageUri, String typeName, int typeId) {
        // Matching is exact, so a type string with parameters such as a charset does not match any
        // case.
        String imageType = contentResolver.getType(selectedImageUri);
        if (imageType != null) {
            switch (imageType) {
                case "application/pdf":
                    return createPdfDocument(context, selectedImageUri, typeId, typeName);

                case "image/jpeg":
                    return createJpegDocument(context, selectedImageUri, typeId, typeName);

                case "image/png":
                    return createPngDocument(context, selectedImageUri, typeId, typeName);
            }
        }
        return null;
    }
}
