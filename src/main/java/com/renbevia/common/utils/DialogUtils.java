/*
 * Shows modal dialogs from static helpers. The confirmation and dynamic info dialogs share one
 * setup: a custom layout with no title bar, full width and a transparent window, and no dismissal
 * by back press or outside touch, so only their buttons close them. Each button runs its listener
 * first and then dismisses the dialog. The document-type picker instead uses an AlertDialog
 * single-choice list and reports the checked entry.
 */
package com.renbevia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.documents.listeners.OnDialogClickListener;
import com.renbevia.common.profile.views.TitleWithSubtitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {

    public static void showConfirmationDialog(Context context, String title, String message, final View.OnClickListener cancelListener, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_confirmation_dialog);
        if (dialog.getWindow() != null) {
            // The transparent background lets the layout draw its own shape.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleTv = dialog.findViewById(R.id.txt_title);
        TextView descriptionTV = dialog.findViewById(R.id.txt_msg);

        // A null or empty title hides the title view, so the layout reserves no space for it.
        if (TextUtils.isEmpty(title))
            titleTv.setVisibility(View.GONE);
        else titleTv.setText(title);

        descriptionTV.setText(message);

        View negativeBtn = dialog.findViewById(R.id.btn_negative);
        // Without a cancel listener the negative button is hidden, which leaves a single-button
        // dialog. The positive button is always shown and closes the dialog even when okListener
        // is null.
        if (cancelListener != null) {
            negativeBtn.setOnClickListener((View view) -> {
                cancelListener.onClick(view);
                dialog.dismiss();
            });
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        View positiveBtn = dialog.findViewById(R.id.btn_positive);
        positiveBtn.setOnClickListener((View view) -> {
            if (okListener != null) {
                okListener.onClick(view);
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Each element of items describes one possible row: backend_key names the entry in values that
     * supplies the subtitle, and title_key names a string resource used as the title. Rows are
     * added in items order, and only for keys present in values. E.g. items [{title_key:"deposit",
     * backend_key:"amt"}] with values {amt:"25"} adds one row titled from R.string.deposit with
     * the subtitle "25", while values {} adds none.
     */
    public static void showDynamicInfoDialog(Context context, String title, JSONArray items, JSONObject values, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_info_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleTV = dialog.findViewById(R.id.txt_title);

        LinearLayout mainLayout = dialog.findViewById(R.id.lay_main);

        if (TextUtils.isEmpty(title))
            titleTV.setVisibility(View.GONE);
        else titleTV.setText(title);


        for (int i = 0; i < items.length(); i++) {
            // A JSONException for one item, such as a missing key or an element that is not an
            // object, is printed and skips only that item; the loop goes on.
            try {
                JSONObject item = items.getJSONObject(i);
                if (item != null && values.has(item.getString("backend_key"))) {
                    TitleWithSubtitleView titleWithSubtitleView = new TitleWithSubtitleView(context);
                    // getIdentifier resolves the resource by name at runtime in the app's own
                    // package, so title_key must equal the name of an existing string resource.
                    String titleName = context.getResources().getString(context.getResources().getIdentifier(item.getString("title_key"), "string", context.getPackageName()));
                    titleWithSubtitleView.setTitle(titleName);
                    titleWithSubtitleView.setSubTitle(values.getString(item.getString("backend_key")));
                    titleWithSubtitleView.setSubTitleVisibility(true);
                    // Rows get 40dp of left padding and 10dp of bottom padding, converted to
                    // pixels for this device.
                    titleWithSubtitleView.setPadding(ViewUtils.dpToPx(context, 40), 0, 0, ViewUtils.dpToPx(context, 10));
                    mainLayout.addView(titleWithSubtitleView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View positiveBtn = dialog.findViewById(R.id.btn_positive);
        positiveBtn.setOnClickListener((View view) -> {
            if (okListener != null) {
                okListener.onClick(view);
            }
            dialog.dismiss();
        });

        dialog.show();
    }


    /**
     * possition is the preselected index into document_type_array, and -1 leaves nothing checked.
     * The item click listener is null, so tapping an entry only moves the check, and the choice is
     * read back when OK is pressed; onDialogClickListener then receives the entry text and its
     * index.
     */
    public static void showChooseDocumentTypeDialog(Context context, String title, OnDialogClickListener onDialogClickListener, int possition) {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(context.getResources().getStringArray(R.array.document_type_array), possition, null)
                .setTitle(title)
                .setPositiveButton(context.getResources().getString(R.string.ok), (dialog, whichButton) -> {
                    ListView lw = ((AlertDialog) dialog).getListView();
                    // Pressing OK with nothing selected gives position -1 and closes the dialog as
                    // Cancel does.
                    if (lw.getCheckedItemPosition() != ListView.INVALID_POSITION)
                        onDialogClickListener.onClick((String) lw.getAdapter().getItem(lw.getCheckedItemPosition()), lw.getCheckedItemPosition());
                    dialog.dismiss();
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, whichButton) -> dialog.dismiss())
                .show();
    }

}
