package com.renbevia.common.profile.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.utils.ConfigUtils;

public class GamstopActivity extends BaseActivity {

    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamstop);
        initView();
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        infoText = findViewById(R.id.txt_info);
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitle = mainToolbar.findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.gamstop));
        ImageView imgBack = mainToolbar.findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
        String gamstopWebPageUrl  = ConfigUtils.getInstance().getMainJson().optString("gamStop_webPage_url");
        String firsPartInfoText = getResources().getString(R.string.gamestop_text_info);
        // The address is the last part of the string, so both spans run from the total length
        // minus the address length to the end. For a 20-character text, a space and a 15-character
        // address, the total is 36 and the spans cover 21 to 36.
        String infoTextString = firsPartInfoText.concat(" ").concat(gamstopWebPageUrl);
        SpannableString normalText = new SpannableString(infoTextString);
        // The trailing URL part of the text is clickable and bold
        normalText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + gamstopWebPageUrl));
                startActivity(viewIntent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline, so clearing the underline
                // after it keeps the colour but drops the line.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, infoTextString.length()- gamstopWebPageUrl.length(), infoTextString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        normalText.setSpan(
                new StyleSpan(Typeface.BOLD),
                infoTextString.length() - gamstopWebPageUrl.length(),
                infoTextString.length(),
                0
        );
        infoText.setText(normalText);
        // Without a link movement method the clickable span receives no touch events. The
        // transparent highlight removes the coloured box drawn behind the span while it is
        // pressed.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        infoText.setHighlightColor(Color.TRANSPARENT);
    }
}
