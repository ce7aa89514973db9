/*
 * Turns a page's list of PageField descriptions into BaseFieldView instances, one per entry in the
 * same order, then chooses which text inputs end the keyboard chain with a DONE action. Fields are
 * built strictly in list order, and several types depend on views built earlier that are held in
 * this manager's fields. A PHONE_NUMBER needs a prior COUNTRY spinner, an SMS_VERIFICATION needs a
 * prior PHONE_NUMBER, and confirm password, PIN and email fields are linked to the latest main
 * field of their kind. The returned list is the manager's own list, which each buildFields call
 * appends to.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.model.PageField;
import com.renbevia.common.registration.utils.ConvertJsonToData;
import com.renbevia.common.registration.utils.ConvertJsonToFieldDataType;
import com.renbevia.common.registration.utils.FieldDataType;
import com.renbevia.common.registration.utils.FieldType;
import com.renbevia.common.registration.view.RegistrationActivity;
import com.renbevia.common.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class FieldBuilderManager {

    /**
     * Set by the COUNTRY case and read by PHONE_NUMBER; it stays null until a COUNTRY field is
     * built, so a PHONE_NUMBER must come after one.
     */
    private SpinnerField countrySpinnerField = null;
    /**
     * Returned itself, not copied; index i here matches index i of the page field list, which the
     * casts in buildFields rely on.
     */
    private List<BaseFieldView> baseFieldViewList = new ArrayList<>();
    /**
     * Latest main field of each kind; a later confirm field of the same kind is wired to it as its
     * equality listener.
     */
    private EditTextWithIcon passwordField;
    private PinField pinField;
    private EditTextField emailField;
    private PhoneNumberField phoneNumberField;

    FieldBuilderManager() {

    }


    List<BaseFieldView> buildFields(Context context, CountryDetails countryDetails, List<PageField> pageFieldList, SystemHideListener systemHideListener) {
        if (!pageFieldList.isEmpty()) {
            for (int i = 0; i < pageFieldList.size(); i++) {
                PageField pageField = pageFieldList.get(i);
                baseFieldViewList.add(buildCurrentField(pageField, context, countryDetails, systemHideListener));
                // The last field gets DONE when it is an EDIT_TEXT or PASSWORD; the casts hold
                // because buildCurrentField makes an EditTextField for EDIT_TEXT and an
                // EditTextWithIcon for PASSWORD.
                if (i == (pageFieldList.size() - 1)) {
                    if (ConvertJsonToData.convertFieldType(pageFieldList.get(i).getFieldType()) == FieldType.EDIT_TEXT) {
                        ((EditTextField) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE, systemHideListener);
                    }
                    if (ConvertJsonToData.convertFieldType(pageFieldList.get(i).getFieldType()) == FieldType.PASSWORD) {
                        ((EditTextWithIcon) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE, systemHideListener);
                    }
                }
            }
            // Stops one short of the end so i + 1 stays in range. An EDIT_TEXT or PASSWORD
            // followed by a field of another type also gets DONE. Example: for EDIT_TEXT,
            // PASSWORD, PICKER, EDIT_TEXT, index 1 gets DONE here because a PICKER follows, index
            // 3 got DONE above as the last entry, and index 0 keeps what its createView set.
            for (int i = 0; i < pageFieldList.size() - 1; i++) {
                if (ConvertJsonToData.convertFieldType(pageFieldList.get(i).getFieldType()) == FieldType.EDIT_TEXT) {
                    if (ConvertJsonToData.convertFieldType(pageFieldList.get(i + 1).getFieldType()) != FieldType.EDIT_TEXT && ConvertJsonToData.convertFieldType(pageFieldList.get(i + 1).getFieldType()) != FieldType.PASSWORD) {
                        ((EditTextField) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE, systemHideListener);
                    }
                }
                if (ConvertJsonToData.convertFieldType(pageFieldList.get(i).getFieldType()) == FieldType.PASSWORD) {
                    if (ConvertJsonToData.convertFieldType(pageFieldList.get(i + 1).getFieldType()) != FieldType.EDIT_TEXT && ConvertJsonToData.convertFieldType(pageFieldList.get(i + 1).getFieldType()) != FieldType.PASSWORD) {
                        ((EditTextWithIcon) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE, systemHideListener);
                    }
                }
            }

            return baseFieldViewList;
        } else {
            return baseFieldViewList;
        }
    }


    /**
     * Each case sets the PageField before createView, since createView reads it; a type matching
     * no case returns null, which buildFields adds to the list as is.
     */
    private BaseFieldView buildCurrentField(PageField pageField, Context context, CountryDetails countryDetails, SystemHideListener systemHideListener) {
        BaseFieldView baseFieldView = null;
        FieldType fieldType = ConvertJsonToData.convertFieldType(pageField.getFieldType());
        FieldDataType fieldDataType = ConvertJsonToFieldDataType.convertFieldDataType(pageField.getFieldDataType());
        switch (fieldType) {
            case EDIT_TEXT:
                baseFieldView = new EditTextField(context, systemHideListener);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case PASSWORD:
                // A PASSWORD field with data type PASSWORD is the main one and is remembered; any
                // other data type is linked to the remembered field, which is still null if no
                // main one came first.
                if (fieldDataType == FieldDataType.PASSWORD) {
                    passwordField = new EditTextWithIcon(context, systemHideListener);
                    baseFieldView = passwordField;

                } else {
                    EditTextWithIcon passwordFieldConfirm = new EditTextWithIcon(context, systemHideListener);
                    baseFieldView = passwordFieldConfirm;
                    passwordFieldConfirm.setFieldsEqualityListener(passwordField);

                }
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;

            case PIN:
                if (fieldDataType == FieldDataType.PIN) {
                    // PIN length comes from the main config's pinCharsCount, or 4 when that key is
                    // absent.
                    pinField = new PinField(context, ConfigUtils.getInstance().getMainJson().optInt("pinCharsCount", 4));
                    baseFieldView = pinField;
                } else {
                    PinField pinFieldConfirm = new PinField(context, ConfigUtils.getInstance().getMainJson().optInt("pinCharsCount", 4));
                    baseFieldView = pinFieldConfirm;
                    pinFieldConfirm.setFieldsEqualityListener(pinField);
                }
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case EMAIL:
                if (fieldDataType == FieldDataType.EMAIL) {
                    emailField = new EditTextField(context, systemHideListener);
                    baseFieldView = emailField;
                } else {
                    EditTextField emailFieldConfirm = new EditTextField(context, systemHideListener);
                    baseFieldView = emailFieldConfirm;
                    emailFieldConfirm.setFieldsEqualityListener(emailField);
                }
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case NUMBER:
                baseFieldView = new EditTextField(context, systemHideListener);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case PHONE_NUMBER:
                // The phone field starts from the country spinner's default value and is
                // registered as the spinner's country-code listener.
                phoneNumberField = new PhoneNumberField(context, countrySpinnerField.getCountrySpinnerDefValue());
                countrySpinnerField.setCountryCodeListener(phoneNumberField);
                baseFieldView = phoneNumberField;
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case PICKER:
                baseFieldView = new EditTextWithIcon(context, systemHideListener);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case GENDER:
                baseFieldView = new SpinnerField(context);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case COUNTRY:
                // Kept so a later PHONE_NUMBER field can read its default and listen to it.
                countrySpinnerField = new SpinnerField(context, countryDetails);
                baseFieldView = countrySpinnerField;
                baseFieldView.setField(pageField);
                baseFieldView.createView();

                break;
            case CURRENCY:
                baseFieldView = new SpinnerField(context);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case ADJUSTMENT:
                baseFieldView = new RadioButtonField(context);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case CHECK_BOX_FIELD:
                baseFieldView = new CheckBoxField(context);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
            case SMS_VERIFICATION_FIELD:
                // Gets the latest phone field and registers as its pattern listener; the context
                // must be a RegistrationActivity, which receives the view-change and loader
                // start/stop callbacks.
                SmsVerificationField smsVerificationField = new SmsVerificationField(context, phoneNumberField);
                baseFieldView = smsVerificationField;
                smsVerificationField.setViewChangeListener((RegistrationActivity) context);
                smsVerificationField.setLoaderStartStopListener((RegistrationActivity) context);
                phoneNumberField.setPhoneNumberPatterListener(smsVerificationField);
                baseFieldView.setField(pageField);
                baseFieldView.createView();
                break;
        }
        return baseFieldView;
    }
}
