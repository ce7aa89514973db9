package com.renbevia.common.profile.views;

import android.content.Context;
import android.widget.TextView;

import com.renbevia.common.R;

/**
 * Row with a name, a short info text and a marker shown when there is something new.
 */
public class TextWithIconFieldView extends BaseView {
    private TextView txtFieldName;
    private TextView txtSomeInfo;

    public TextWithIconFieldView(Context context, boolean hasNew) {
        super(context);
        // The ids below must exist in this layout. Otherwise findViewById returns null and the
        // setters throw.
        inflate(context, R.layout.text_with_icon_field_view, this);
        txtFieldName = findViewById(R.id.txt_field_name);
        txtSomeInfo = findViewById(R.id.txt_some_info);
        // GONE rather than INVISIBLE, so the row reserves no space for the marker.
        findViewById(R.id.img_icon).setVisibility(hasNew ? VISIBLE : GONE);
    }

    public void setFieldName(String fieldName) {
        txtFieldName.setText(fieldName);
    }

    public void setSomeInfo(String someInfo) {
        txtSomeInfo.setText(someInfo);
    }
}
