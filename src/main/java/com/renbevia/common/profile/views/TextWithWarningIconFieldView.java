/*
 * Stacks an image over a text view in a FrameLayout, where default gravity puts both at the
 * top-left. Callers set the image, the text and any indent through the getters.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text with an icon in its top-left corner; the text's first lines are indented around the icon.
 */
public class TextWithWarningIconFieldView extends BaseView {
    private ImageView imgIcon;
    private TextView txtFieldName;

    public TextWithWarningIconFieldView(Context context) {
        super(context);
        FrameLayout frameLayout = new FrameLayout(context);
        txtFieldName = new TextView(context);
        imgIcon = new ImageView(context);
        frameLayout.addView(txtFieldName);
        // Added after the text so it draws above it.
        frameLayout.addView(imgIcon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(frameLayout);
    }

    public View getImgIcon() {
        return imgIcon;
    }

    public TextView getTxtFieldName() {
        return txtFieldName;
    }
}
