/*
 * Shows a profile section in two forms: a read-only layout and an editable one. The caller builds
 * both and hands them in, together with the field tag list, the country controller and the PIN
 * settings, before the view is created. Editing swaps the containers and asks for the current PIN
 * or password. Cancelling restores the edited fields from the shown values. Saving checks
 * mandatory fields, collects each tag's value plus the credential into a user_info JSON object and
 * passes it to the UpdateUserListener. After the caller reports success through updateSuccess, the
 * edited values are copied back into the read-only views.
 */
package com.renbevia.common.profile.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.common.R;
import com.renbevia.common.contries.CountryListController;
import com.renbevia.common.profile.listeners.UpdateUserListener;
import com.renbevia.common.profile.model.AdditionalViewItems;
import com.renbevia.common.profile.views.SpinnerFieldView;
import com.renbevia.common.profile.views.TitleWithSubtitleView;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.view.viewBuilder.PinEntryEditText;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.List;

public class AdditionalFragment extends Fragment {


    /**
     * Stored for callers through getTitle; the fragment itself does not display it.
     */
    private String title;

    /**
     * Both layouts are built outside this fragment and moved into the containers on each
     * onViewCreated.
     */
    private LinearLayout mainLayout;
    private LinearLayout editableLayout;

    private LinearLayout mainContainer;
    private LinearLayout editableContainer;
    /**
     * Set to true by editAdditionalFragment and to false by closePersonalDetails. updateSuccess
     * sets it to whatever the caller passes.
     */
    private boolean isEditableModeOpen = false;

    private UpdateUserListener updateUserListener;

    /**
     * Each item's tag is both a user_info JSON key and the view tag used to find that field in
     * either layout. The tag country_code is handled apart: in the editable layout it maps to a
     * SpinnerFieldView rather than a TitleWithSubtitleView.
     */
    private List<AdditionalViewItems> tagList;

    private PinEntryEditText etPin;

    private LinearLayout pinLayout;

    /**
     * Chooses between the PIN entry and the password field, both in edit mode and when reading the
     * credential in donePersonalDetails.
     */
    private boolean havePinOption = false;

    /**
     * Read only when the PIN layout is built, so setPinCharsCount must come before the view is
     * created. At the default of 0, the length filter lets no digit be typed.
     */
    private int pinCharsCount = 0;

    private EditText txtPassword;

    private CountryListController countryListController;

    private TextInputLayout passwordLayout;

    /**
     * The arguments bundle is empty; all state comes through the setters and lives only in fields.
     */
    public static AdditionalFragment newInstance() {
        AdditionalFragment fragment = new AdditionalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_additional, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is attached unless both layouts were supplied beforehand. In that case the
        // containers, password views and PIN layout stay unset, and the edit and update methods
        // depend on all of them.
        if (mainLayout != null && editableLayout != null) {
            // A view built again (its tab coming back) gets the same layouts, which first leave
            // the old view's containers.
            if (mainLayout.getParent() != null) ((ViewGroup) mainLayout.getParent()).removeView(mainLayout);
            if (editableLayout.getParent() != null) ((ViewGroup) editableLayout.getParent()).removeView(editableLayout);
            mainContainer = view.findViewById(R.id.main_container);
            mainContainer.addView(mainLayout);
            editableContainer = view.findViewById(R.id.editable_container);
            editableContainer.addView(editableLayout);
            passwordLayout = view.findViewById(R.id.lay_password);
            txtPassword = view.findViewById(R.id.txt_password);
            // A fresh PIN layout is built for each new view and added to that view's editable
            // container.
            createPinLayout(view.getContext());
        }
    }

    private void createPinLayout(final Context context) {
        pinLayout = new LinearLayout(getContext());
        pinLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The PIN block is indented 24dp from the left and sits 4dp below the previous view,
        // converted to pixels for the screen density.
        int leftMargin = ViewUtils.dpToPx(context, 24);
        int topMargin = ViewUtils.dpToPx(context, 4);
        params.setMargins(leftMargin, topMargin, 0, 0);
        pinLayout.setLayoutParams(params);
        TextView pinTitle = new TextView(context);
        pinTitle.setText(context.getResources().getString(R.string.current_pin_key));
        pinTitle.setTextColor(context.getResources().getColor(R.color.white_or_black));
        etPin = new PinEntryEditText(context, pinCharsCount);
        etPin.setTextColor(ContextCompat.getColorStateList(context, R.color.white_or_black));
        etPin.setGravity(Gravity.LEFT);
        // The underline tint follows focus: white_or_black while focused, the dark primary text
        // colour otherwise. mutate stops the tint from spreading to other views that share the
        // same background drawable.
        etPin.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                etPin.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.white_or_black), PorterDuff.Mode.SRC_ATOP);
            } else {
                etPin.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.myTextPrimaryColorDark), PorterDuff.Mode.SRC_ATOP);
            }
        });
        etPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCharsCount)});
        // The number input type brings up a numeric keyboard.
        etPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The PIN entry has a fixed width of 112dp, with 16dp on its right and 4dp above and
        // below.
        int pinWidth = ViewUtils.dpToPx(context, 112);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(pinWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        etParams.setMargins(0, ViewUtils.dpToPx(context, 4), ViewUtils.dpToPx(context, 16),
                ViewUtils.dpToPx(context, 4));
        etParams.gravity = Gravity.LEFT;
        etPin.setLayoutParams(etParams);
        pinLayout.addView(pinTitle);
        pinLayout.addView(etPin);
        // The PIN block is added after the caller's editable layout, so it appears below those
        // fields.
        editableContainer.addView(pinLayout);

    }

    public void setHavePinOption(boolean havePinOption) {
        this.havePinOption = havePinOption;
    }

    public void setPinCharsCount(int pinCharsCount) {
        this.pinCharsCount = pinCharsCount;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMainLayout(LinearLayout mainLayout) {
        this.mainLayout = mainLayout;
    }

    public void setEditableLayout(LinearLayout editableLayout) {
        this.editableLayout = editableLayout;
    }

    /**
     * Requires onViewCreated to have attached the layouts, since it uses the containers, PIN
     * layout and password layout found there. Only one of the PIN and password inputs is shown,
     * chosen by havePinOption.
     */
    public void editAdditionalFragment() {
        mainContainer.setVisibility(View.GONE);
        editableContainer.setVisibility(View.VISIBLE);
        if (havePinOption) {
            pinLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
        } else {
            pinLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
        }
        isEditableModeOpen = true;
    }

    /**
     * Cancels editing: hides the editable side, clears any typed credential and resets each
     * editable field to the value shown on the read-only side.
     */
    public void closePersonalDetails() {
        mainContainer.setVisibility(View.VISIBLE);
        editableContainer.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        txtPassword.setText("");
        pinLayout.setVisibility(View.GONE);
        etPin.setText("");
        isEditableModeOpen = false;
        for (int j = 0; j < tagList.size(); j++) {
            // The country spinner is restored from the stored user JSON rather than from the
            // read-only view. It is left unchanged when that value is JSON null.
            if (tagList.get(j).getTag().equals("country_code")) {
                if (!UserInformation.getInstance().getUserInformationJson().get(tagList.get(j).getTag()).isJsonNull()) {
                    SpinnerFieldView spinnerFieldView = editableContainer.findViewWithTag(tagList.get(j).getTag());
                    spinnerFieldView.setSelectedItem(countryListController.getCountryPositionByCountryCode(UserInformation.getInstance().getUserInformationJson().get(tagList.get(j).getTag()).getAsString()));
                }
            } else {
                TitleWithSubtitleView titleWithSubtitleView = mainContainer.findViewWithTag(tagList.get(j).getTag());
                TitleWithSubtitleView editableTitleWithSubtitleView = editableContainer.findViewWithTag(tagList.get(j).getTag());
                // Each other field gets back the subtitle currently shown for the same tag in the
                // read-only layout.
                editableTitleWithSubtitleView.setEditableText(titleWithSubtitleView.getSubTitle());
            }
        }
    }

    public void donePersonalDetails() {
        // The credential comes from the PIN entry or the password field, matching the one
        // editAdditionalFragment showed.
        CharSequence editableText = havePinOption ? etPin.getText() : txtPassword.getText();
        String password = editableText.toString();
        // With an empty credential nothing is validated or sent. A dialog asks for the PIN or
        // password, unless the fragment is detached.
        if (TextUtils.isEmpty(password)) {
            Context context = getContext();
            if (context != null) {
                DialogUtils.showConfirmationDialog(context, "", havePinOption ?
                        getString(R.string.fill_pin_msg) : getString(R.string.fill_password_msg), null, null);
            }
            return;
        }
        JsonObject userInfoJSON = new JsonObject();
        JsonObject params = new JsonObject();
        boolean isConditionsContains = false;
        if (tagList != null && !tagList.isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                // The value saved for the country is the code of the country at the spinner's
                // selected position, not its displayed text.
                if (tagList.get(i).getTag().equals("country_code")) {
                    SpinnerFieldView spinnerFieldView = editableContainer.findViewWithTag(tagList.get(i).getTag());
                    userInfoJSON.addProperty(tagList.get(i).getTag(), countryListController.returnCountryItemByPosition(spinnerFieldView.getSelectedItemIndex()).getCountryCode());
                } else {
                    TitleWithSubtitleView titleWithSubtitleView = editableContainer.findViewWithTag(tagList.get(i).getTag());
                    Context context = getContext();
                    if (context != null) {
                        // An empty mandatory field gets a Required error in the lose_negative
                        // colour, and a filled mandatory field has its error cleared to empty
                        // white text. Optional fields are never marked. These checks are skipped
                        // while the fragment has no context.
                        if (titleWithSubtitleView.getText().isEmpty() && tagList.get(i).isMandatory()) {
                            isConditionsContains = true;
                            titleWithSubtitleView.setErrorText(getString(R.string.required), ContextCompat.getColor(context, R.color.lose_negative));
                            titleWithSubtitleView.setErrorText(getString(R.string.required), ContextCompat.getColor(context, R.color.lose_negative));
                        } else if (tagList.get(i).isMandatory()) {
                            titleWithSubtitleView.setErrorText("", ContextCompat.getColor(context, R.color.white));
                            titleWithSubtitleView.setErrorText("", ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    // Once any mandatory field fails, later fields are no longer added and the
                    // method returns below without calling the listener. Example: tags first_name
                    // (mandatory, empty) then city mark first_name as required and send nothing.
                    if (!isConditionsContains) {
                        userInfoJSON.addProperty(tagList.get(i).getTag(), titleWithSubtitleView.getText());
                    }
                }
            }
        }

        if (isConditionsContains) {
            return;
        }

        // The credential is always sent under the key password, whether it came from the PIN or
        // the password field. Example result: {"user_info": {"country_code": <selected code>,
        // "city": <typed text>, "password": <typed PIN>}}.
        userInfoJSON.addProperty("password", password);
        params.add("user_info", userInfoJSON);
        // Without a listener the collected data is dropped.
        if (updateUserListener != null) {
            updateUserListener.updateUser(params);
        }
    }

    public boolean isEditableModeOpen() {
        return isEditableModeOpen;
    }

    public void setUpdateUserListener(UpdateUserListener updateUserListener) {
        this.updateUserListener = updateUserListener;
    }

    public void setTagList(List<AdditionalViewItems> tagList) {
        this.tagList = tagList;
    }

    /**
     * Called once the update is accepted. The dialog and view changes run on the UI thread, and
     * nothing happens if the fragment is no longer attached to an activity.
     */
    public void updateSuccess(boolean isEditableModeOpen) {
        this.isEditableModeOpen = isEditableModeOpen;
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            DialogUtils.showConfirmationDialog(activity, "", getString(R.string.update_successful), null, null);
            mainContainer.setVisibility(View.VISIBLE);
            editableContainer.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            txtPassword.setText("");
            pinLayout.setVisibility(View.GONE);
            etPin.setText("");
            for (int j = 0; j < tagList.size(); j++) {
                // For the country, the read-only view takes the spinner's displayed text and its
                // subtitle is made visible.
                if (tagList.get(j).getTag().equals("country_code")) {
                    SpinnerFieldView spinnerFieldView = editableContainer.findViewWithTag(tagList.get(j).getTag());
                    TitleWithSubtitleView titleWithSubtitleView = mainContainer.findViewWithTag(tagList.get(j).getTag());
                    titleWithSubtitleView.setSubTitle(spinnerFieldView.getInputText().toString());
                    titleWithSubtitleView.setSubTitleVisibility(true);
                } else {
                    TitleWithSubtitleView editableTitleWithSubtitleView = editableContainer.findViewWithTag(tagList.get(j).getTag());
                    TitleWithSubtitleView titleWithSubtitleView = mainContainer.findViewWithTag(tagList.get(j).getTag());
                    // Every other read-only field takes the edited text for the same tag.
                    titleWithSubtitleView.setSubTitle(editableTitleWithSubtitleView.getText());
                }
            }
        });
    }

    /**
     * Shows the message under the error title on the UI thread; does nothing while the fragment is
     * detached.
     */
    public void showError(String message) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error), message, null, null));
    }

    public void setCountryListController(CountryListController countryListController) {
        this.countryListController = countryListController;
    }
}
