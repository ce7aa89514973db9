/*
 * Builds Android views for profile pages from JSON item descriptions and collects password input
 * back out of them. Subclasses implement buildPage and call initViewByType for each item: the
 * item's "type" picks the widget, its text keys are mostly looked up as string resource names, and
 * its "tag" is stored on the view. passwordConfirmationCheck later uses that same tag to find an
 * edit_text password field in the built hierarchy and copy its text into a JSON request object.
 * Items with a non-empty deep link become clickable and pass that link to the shared
 * OnItemClickListener.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.cashier.views.EditTextWithButtonView;
import com.renbevia.common.cashier.views.SwitchView;
import com.renbevia.common.cashier.views.WalletInfoItem;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.view.viewBuilder.CustomEditText;
import com.renbevia.common.registration.view.viewBuilder.PinEntryEditText;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for JSON-driven pages; it holds no view state of its own, only the listener that receives
 * deep links from clicked items.
 */
public abstract class BasePage {
    /**
     * Receives the deep link string of any clickable item built by initViewByType; it must be
     * non-null if any item carries a deep link, because the click lambda calls it directly.
     */
    protected OnItemClickListener onItemClickListener;
    public BasePage(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Subclasses turn viewJson into their page and return a BasePage; the shown code does not
     * define what is returned beyond that type.
     */
    public abstract BasePage buildPage(Context context, JSONObject viewJson);

    /**
     * Returns one view for viewItem, or null when "type" matches no case below, so callers must
     * handle null. isHomePage only changes margins and padding. Wherever a key is passed to
     * getIdentifier, it must name an existing string resource: getIdentifier returns 0 for an
     * unknown name and getString(0) then throws Resources.NotFoundException.
     */
    protected View initViewByType(Context context, JSONObject viewItem, boolean isHomePage) {
        View view = null;
        TextView textView;
        // Computed before the switch so the click setup at the end can use it. An absent key and
        // an empty value both count as no deep link.
        boolean isClickable = !TextUtils.isEmpty(viewItem.optString(Constants.ACTION_DEEP_LINK, ""));

        // A missing "type" falls back to a plain text_view item.
        String viewType = viewItem.optString("type", "text_view");

        switch (viewType) {
            case "email_view":
                TitleWithSubtitleView titleWithSubtitleView = new TitleWithSubtitleView(context);
                titleWithSubtitleView.setTitle(viewItem.optString("title", "INVALID_FIELD"));
                // The subtitle is shown with an "Id: " prefix; it is used as given, not as a
                // resource name.
                titleWithSubtitleView.setSubTitle("Id: " + viewItem.optString("subtitle", "INVALID_FIELD"));
                // These padding values are raw pixels, not converted with dpToPx as in other
                // cases.
                titleWithSubtitleView.setPadding(0, 24, 0, 24);
                titleWithSubtitleView.setTag(viewItem.optString("tag", ""));
                view = titleWithSubtitleView;
                break;
            case "wallet_view":
                WalletFieldView walletFieldView = new WalletFieldView(context);
                walletFieldView.setAmount(viewItem.optString("title", "INVALID_FIELD"));
                walletFieldView.setCurrency(viewItem.optString("subtitle", "INVALID_FIELD"));
                walletFieldView.setTag(viewItem.optString("tag", ""));
                view = walletFieldView;
                break;
            case "text_with_icon_view":
                // Requires "unread_count" in the user information JSON: a missing key makes get
                // return null and getAsInt throw. Any non-zero count, for example 3, gives true.
                boolean isUnReadMsg = UserInformation.getInstance().getUserInformationJson().get("unread_count").getAsInt() != 0;
                TextWithIconFieldView textWithIconFieldView = new TextWithIconFieldView(context, isUnReadMsg);
                textWithIconFieldView.setFieldName(context.getString((context.getResources().getIdentifier(viewItem.optString("title", "INVALID_FIELD"), "string", context.getPackageName()))));
                textWithIconFieldView.setSomeInfo(viewItem.optString("subtitle", "INVALID_FIELD"));
                textWithIconFieldView.setTag(viewItem.optString("tag", ""));

                view = textWithIconFieldView;
                break;
            case "check_box_yes_no":
                CheckBoxYesNoField checkBoxYesNoField = new CheckBoxYesNoField(context);
                checkBoxYesNoField.createView();
                checkBoxYesNoField.setFieldText(context.getString((context.getResources().getIdentifier(viewItem.optString("title", ""), "string", context.getPackageName()))));
                checkBoxYesNoField.setTag(viewItem.optString("tag", ""));
                view = checkBoxYesNoField;
                break;
            case "spinner_view":
                List<String> items = new ArrayList<>();
                // optJSONArray returns null when "values" is absent or not an array, which leaves
                // the spinner with an empty item list.
                JSONArray jsonArray = viewItem.optJSONArray("values");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Each entry's "title" is a string resource name; the resolved text is
                            // added in array order, so spinner positions follow the JSON order.
                            items.add(context.getString((context.getResources().getIdentifier(jsonObject.optString("title"), "string", context.getPackageName()))));
                        } catch (JSONException e) {
                            e.getMessage();
                        }
                    }
                }

                SpinnerFieldView spinnerFieldView = new SpinnerFieldView(context, items);
                spinnerFieldView.setTitle((context.getString((context.getResources().getIdentifier(viewItem.optString("title", ""), "string", context.getPackageName())))));
                // The title is set before createView is called; the two calls stay in this order.
                spinnerFieldView.createView();
                spinnerFieldView.setTag(viewItem.optString("tag", ""));
                view = spinnerFieldView;
                break;
            case "edit_text":
                // Both the layout and the edit text are built with a ContextThemeWrapper so the
                // R.style.EditText theme applies to them without changing the caller's context.
                TextInputLayout textInputLayout = new TextInputLayout(new ContextThemeWrapper(context, R.style.EditText));
                textInputLayout.setHintTextAppearance(R.style.hintStyleForPassword);
                textInputLayout.setHint(context.getString((context.getResources().getIdentifier(viewItem.optString("hint", ""), "string", context.getPackageName()))));
                CustomEditText editText = new CustomEditText(new ContextThemeWrapper(context, R.style.EditText));
                // The tag goes on the inner CustomEditText, not on the TextInputLayout, which is
                // what lets passwordConfirmationCheck find the EditText by tag.
                editText.setTag(viewItem.optString("tag", ""));
                editText.setTextColor(ContextCompat.getColorStateList(context, R.color.white_or_black));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // value_type is lowercased, so "Password" and "PASSWORD" both match. Any other
                // value, or none, keeps the edit text's default input type.
                switch (viewItem.optString("value_type", "").toLowerCase()) {
                    case "password":
                        // The password variation only works combined with TYPE_CLASS_TEXT, which
                        // is why both flags are set. The layout's toggle lets the user reveal the
                        // text.
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        editText.setLines(1);
                        textInputLayout.setPasswordVisibilityToggleEnabled(true);
                        textInputLayout.setPasswordVisibilityToggleTintList(ContextCompat.getColorStateList(context, R.color.white_or_black));
                        break;
                    case "number":
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                }
                LinearLayout.LayoutParams etLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside the home page the field gets 16 dp side margins and 20 dp top; on the
                // home page only a 4 dp top margin.
                if (!isHomePage) {
                    etLayoutParams.setMargins(ViewUtils.dpToPx(context, 16), ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 16), ViewUtils.dpToPx(context, 4));
                } else {
                    etLayoutParams.setMargins(ViewUtils.dpToPx(context, 0), ViewUtils.dpToPx(context, 4), 0, 0);

                }
                editText.setLayoutParams(etLayoutParams);
                // The edit text is placed inside the TextInputLayout, which shows the hint set
                // above as its label; the layout is what gets returned.
                textInputLayout.addView(editText);
                view = textInputLayout;
                break;
            case "text_view_warning":
                String warningText = context.getString((context.getResources().getIdentifier(viewItem.optString("title", "INVALID_FIELD"), "string", context.getPackageName())));
                // The platform's warning icon is used; its intrinsic width drives the text indent
                // computed next.
                Drawable img = context.getResources().getDrawable(android.R.drawable.stat_sys_warning);
                // Pixel value passed to the span: the icon's intrinsic width plus 10, e.g. a 24 px
                // wide icon gives 34.
                int drawablePadding = img.getIntrinsicWidth() + 10;

                TextWithWarningIconFieldView textWithWarningIcon = new TextWithWarningIconFieldView(context);
                textWithWarningIcon.getImgIcon().setBackgroundDrawable(img);
                SpannableString span = new SpannableString(warningText);
                // The span covers the whole warning text, from 0 to its length, with no extra span
                // flags.
                span.setSpan(new MyLeadingMarginSpan2(2, drawablePadding), 0, span.length(), 0);
                textWithWarningIcon.getTxtFieldName().setText(span);
                textWithWarningIcon.getTxtFieldName().setTextColor(ContextCompat.getColor(context, R.color.white_or_black));
                int warningTextSize = viewItem.optInt("text_size", 16);
                // setTextSize(int) is read as sp, so a missing text_size gives 16 sp.
                textWithWarningIcon.getTxtFieldName().setTextSize(warningTextSize);
                if (!isHomePage) {
                    textWithWarningIcon.setPadding(ViewUtils.dpToPx(context, 16), 40, 20,
                            ViewUtils.dpToPx(context, 16));
                } else {
                    // On the home page there is no side padding, only 40 px above and below.
                    textWithWarningIcon.setPadding(0, 40, 0, 40);
                }
                textWithWarningIcon.setTag(viewItem.optString("tag", ""));
                view = textWithWarningIcon;
                break;
            case "view_with_subtitle":
                TitleWithSubtitleView reffCodeField = new TitleWithSubtitleView(context);
                reffCodeField.setTitle(viewItem.optString("title", "INVALID_FIELD"));
                // Unlike email_view, no subtitle is set here, only the raw title.
                reffCodeField.setPadding(24, 0, 0, 16);
                reffCodeField.setTag(viewItem.optString("tag", ""));
                view = reffCodeField;
                break;
            case "switch_view":
                // Both titles are string resource names; a missing key falls back to
                // "INVALID_FIELD", which must then exist as a resource name or getString throws.
                String title1 = context.getString(context.getResources().getIdentifier(viewItem.optString("title_1", "INVALID_FIELD"), "string", context.getPackageName()));
                String title2 = context.getString(context.getResources().getIdentifier(viewItem.optString("title_2", "INVALID_FIELD"), "string", context.getPackageName()));
                SwitchView switchView = new SwitchView(context);
                switchView.setTitle1(title1);
                switchView.setTitle2(title2);
                switchView.setTag(viewItem.optString("tag", ""));
                view = switchView;
                break;
            case "edit_text_with_button_view":
                EditTextWithButtonView pincodeNum = new EditTextWithButtonView(context);
                String btnTxt = context.getString((context.getResources().getIdentifier(viewItem.optString("btn_text", "INVALID_FIELD"), "string", context.getPackageName())));
                // A null default, not "", so an item with no value_type takes the else branch
                // below.
                String valueType = viewItem.optString("value_type", null);
                if (valueType != null && valueType.equalsIgnoreCase("sms_code_verification")) {
                    // INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
                    pincodeNum.getTxtTitle().setVisibility(View.INVISIBLE);
                    pincodeNum.setHint((context.getString((context.getResources().getIdentifier(viewItem.optString("hint", "INVALID_FIELD"), "string", context.getPackageName())))));
                    pincodeNum.setButtonMaxWidth();
                    pincodeNum.setButtonColor(ContextCompat.getColor(context, R.color.transparentColor));
                    pincodeNum.setButtonBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_background_send_sms));
                    // The button text is uppercased only for SMS code verification; in the other
                    // branch it is shown as the resource gives it.
                    btnTxt = btnTxt.toUpperCase();
                } else {
                    String title = context.getString((context.getResources().getIdentifier(viewItem.optString("title", "INVALID_FIELD"), "string", context.getPackageName())));
                    // Unlike the title, the subtitle is used as the literal JSON value.
                    String subtitle = viewItem.optString("subtitle", "INVALID_FIELD");
                    pincodeNum.setTitle(title);
                    pincodeNum.setSubTitle(subtitle);
                }
                pincodeNum.setBtnText(btnTxt);
                pincodeNum.setTag(viewItem.optString("tag", ""));
                view = pincodeNum;
                break;
            case "text_view":
                textView = new TextView(context);
                textView.setText(context.getString(context.getResources().getIdentifier(viewItem.optString("title", ""), "string", context.getPackageName())));
                textView.setTag(viewItem.optString("tag", ""));
                textView.setTextColor(ContextCompat.getColorStateList(context, R.color.white_or_black));
                // Same sp reading as above: text_size 20 gives 20 sp text.
                textView.setTextSize(viewItem.optInt("text_size", 16));
                if (!isHomePage)
                    textView.setPadding(ViewUtils.dpToPx(context, 18),
                            ViewUtils.dpToPx(context, 20),
                            ViewUtils.dpToPx(context, 18),
                            ViewUtils.dpToPx(context, 16));
                else {
                    textView.setPadding(
                            0,
                            ViewUtils.dpToPx(context, 20),
                            0,
                            ViewUtils.dpToPx(context, 20));
                }
                // These settings are overwritten by the block after the switch, so a text_view
                // ends clickable only when it has a deep link.
                textView.setClickable(true);
                textView.setFocusable(true);
                view = textView;
                break;
            case "wallet_info_view":
                String activityTitle = context.getString((context.getResources().getIdentifier(viewItem.optString("title", "INVALID_FIELD"), "string", context.getPackageName())));
                WalletInfoItem walletInfoItem = new WalletInfoItem(context);
                walletInfoItem.setTitle(activityTitle);
                walletInfoItem.setTag(viewItem.optString("tag", ""));
                // optString with no default returns "" when "id" is absent, which moves on to the
                // total check. With neither an id nor the wallet_info_total tag, no amount is set.
                String itemId = viewItem.optString("id");
                if (!TextUtils.isEmpty(itemId)) {
                    // An absent or null balance is shown as 0, as the transfer counts it.
                    JsonElement amount = UserInformation.getInstance().getUserInformationJson().get(itemId);
                    walletInfoItem.setAmount(amount != null && !amount.isJsonNull() ? amount.getAsString() : "0");
                } else if (viewItem.optString("tag", "").equals("wallet_info_total")) {

                    JsonElement balance = UserInformation.getInstance().getUserInformationJson().get("balance");
                    BigDecimal sportBalance = balance != null && !balance.isJsonNull() ? balance.getAsBigDecimal() : BigDecimal.ZERO;
                    // Requires "casino_balance" in the user information JSON; unlike "balance", it
                    // has no fallback, so a missing key throws.
                    BigDecimal casinoBalance = UserInformation.getInstance().getUserInformationJson().get("casino_balance").getAsBigDecimal();

                    // BigDecimal keeps exact decimal sums: balance 12.50 plus casino_balance 3.25
                    // gives "15.75", and 10 plus 2.5 gives "12.5".
                    walletInfoItem.setAmount(sportBalance
                            .add(casinoBalance)
                            .toString());
                }
                // Set for every wallet info item, so "currency" must be present in the user
                // information JSON.
                walletInfoItem.setTxtCurrency(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
                view = walletInfoItem;
                break;
            case "edit_text_pin":
                LinearLayout pinLayout = new LinearLayout(context);
                pinLayout.setOrientation(LinearLayout.VERTICAL);

                // The pin block is a fixed 328 dp wide and centered, with the same home-page
                // margin split as edit_text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 328), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                if (!isHomePage) {
                    layoutParams.setMargins(ViewUtils.dpToPx(context, 16), ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 16), ViewUtils.dpToPx(context, 4));
                } else {
                    layoutParams.setMargins(ViewUtils.dpToPx(context, 0), ViewUtils.dpToPx(context, 4), 0, 0);
                }
                pinLayout.setLayoutParams(layoutParams);

                TextView labelView = new TextView(context);
                labelView.setText(context.getString((context.getResources().getIdentifier(viewItem.optString("hint", ""), "string", context.getPackageName()))));
                labelView.setTextColor(context.getResources().getColor(R.color.white_or_black));

                // The count comes from the main config and defaults to 4. It sizes both the pin
                // field and the length filter below, so typing can never exceed the number of
                // characters the field is built for; pinCharsCount 6 gives 6 of each.
                int pinCount = ConfigUtils.getInstance().getMainJson().optInt("pinCharsCount", 4);
                PinEntryEditText pinEntryEditText = new PinEntryEditText(context, pinCount);
                pinEntryEditText.setTextColor(ContextCompat.getColorStateList(context, R.color.white_or_black));
                pinEntryEditText.setGravity(Gravity.LEFT);
                pinEntryEditText.setTag(viewItem.optString("tag", ""));
                pinEntryEditText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        // mutate() gives this view its own drawable state, so the focus color
                        // filter does not spread to other views sharing the same background
                        // resource.
                        pinEntryEditText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.white_or_black), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        pinEntryEditText.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.myTextPrimaryColorDark), PorterDuff.Mode.SRC_ATOP);
                    }
                });
                // This replaces any input filters the field already had with the single length
                // limit.
                pinEntryEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCount)});
                pinEntryEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                pinEntryEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The pin field is 112 dp wide inside the 328 dp block and left-aligned.
                LinearLayout.LayoutParams pinEntryEditTextLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 112), ViewGroup.LayoutParams.WRAP_CONTENT);
                pinEntryEditTextLayoutParams.setMargins(0, ViewUtils.dpToPx(context, 4), ViewUtils.dpToPx(context, 16), ViewUtils.dpToPx(context, 4));
                pinEntryEditTextLayoutParams.gravity = Gravity.LEFT;
                pinEntryEditText.setLayoutParams(pinEntryEditTextLayoutParams);

                // The label is added before the pin field, so it appears above it in the vertical
                // layout.
                pinLayout.addView(labelView);
                pinLayout.addView(pinEntryEditText);

                view = pinLayout;
                break;
        }

        // Input fields keep their own focus handling; other views are clickable only with a deep link
        if (view != null && !"edit_text".equalsIgnoreCase(viewType) && !"edit_text_pin".equalsIgnoreCase(viewType)) {
            if (isClickable) {
                // Resolves the theme's selectableItemBackground to a resource id; 0 is the
                // fallback when the attribute is not resolved.
                int[] attrs = new int[]{R.attr.selectableItemBackground};
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                int backgroundResource = typedArray.getResourceId(0, 0);
                view.setBackgroundResource(backgroundResource);
                // The TypedArray is recycled once the id is read; the id stays valid after
                // recycling.
                typedArray.recycle();

                // The deep link is read from viewItem again on each click, not copied at build
                // time.
                view.setOnClickListener(v -> onItemClickListener.onItemClick(viewItem.optString(Constants.ACTION_DEEP_LINK)));
            }
            // Runs whether or not there is a deep link, so an item without one ends non-clickable
            // and non-focusable even if its case set otherwise.
            view.setFocusable(isClickable);
            view.setClickable(isClickable);
        }

        // Null for an unknown type; the click block above is skipped in that case.
        return view;
    }

    /**
     * Only acts on edit_text items whose value_type is "password" in any case. getString throws
     * JSONException when "type" or "value_type" is missing, so callers must deal with that.
     */
    protected void passwordConfirmationCheck(ViewGroup viewGroup, JSONObject inputFieldJson, SwarmSocketListener swarmSocketListener, JsonObject jsonObject) throws JSONException {
        if (inputFieldJson.getString("type").equals("edit_text") && inputFieldJson.getString("value_type").equalsIgnoreCase("password")) {
            // Finds the CustomEditText built by initViewByType, which carries the item's tag; the
            // field must be present in viewGroup or getText fails on null.
            EditText editText = viewGroup.findViewWithTag(inputFieldJson.getString("tag"));
            // Adds the typed password under the item's "id", replacing any value jsonObject
            // already had for that key.
            jsonObject.addProperty(inputFieldJson.getString("id"), editText.getText().toString());
        }
    }
}
