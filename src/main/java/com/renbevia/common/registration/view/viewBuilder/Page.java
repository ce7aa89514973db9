/*
 * Represents one registration page. buildPage asks a fresh FieldBuilderManager for the page's
 * field views, stacks them in a vertical LinearLayout inside a full-size transparent ScrollView,
 * and keeps the list. isValidCurrentPage walks the fields in order and stops at the first invalid
 * one or the first confirm field that differs from its main field, storing a message only for
 * mismatches. buildUserValue copies each view's input back into its PageField, so buildPage must
 * run before either.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renbevia.common.R;
import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.model.PageDto;
import com.renbevia.common.registration.utils.ConvertJsonToFieldDataType;
import com.renbevia.common.registration.utils.FieldDataType;

import java.util.List;

public class Page {
    /**
     * Kept from buildPage to resolve the mismatch message strings.
     */
    private Context context;
    private List<BaseFieldView> baseFieldViewList;
    /**
     * Set only when a confirm field mismatches; an invalid field leaves it unchanged, so it can be
     * null or left over from an earlier check.
     */
    private String errorMessage;
    private ScrollView scrollView;


    Page() {
    }


    /**
     * Returns this so the call can be chained, and the views are built with the LinearLayout's
     * context, which is the one passed in.
     */
    Page buildPage(Context context, CountryDetails countryDetails, PageDto pageDto, SystemHideListener systemHideListener) {
        this.scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(android.R.color.transparent);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.context = context;
        LinearLayout.LayoutParams layoutParamsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParamsMain);
        FieldBuilderManager fieldBuilderManager = new FieldBuilderManager();

        // The manager's list order is the top-to-bottom order on screen.
        baseFieldViewList = fieldBuilderManager.buildFields(linearLayout.getContext(), countryDetails, pageDto.getPageFields(), systemHideListener);
        for (int i = 0; i < baseFieldViewList.size(); i++) {
            linearLayout.addView(baseFieldViewList.get(i));
        }
        scrollView.addView(linearLayout);
        return this;
    }

    public View getRootView() {
        return scrollView;
    }

    /**
     * At the first field whose own check fails, that field gets setErrorStyle and the loop ends
     * with false; later fields are neither checked nor styled. Example: with A valid and B
     * invalid, A's confirm checks run first, then B is styled and the method returns false.
     */
    boolean isValidCurrentPage() {
        boolean isValidPage = true;
        for (int i = 0; i < baseFieldViewList.size(); i++) {
            if (!baseFieldViewList.get(i).getIsFieldValid()) {
                baseFieldViewList.get(i).setErrorStyle();
                isValidPage = false;
                break;
            }
            // A confirm password is compared with the PASSWORD fields on the page and a confirm PIN
            // with the PIN fields, using equals on their input objects.
            if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_PASSWORD || ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_PIN) {
                for (int j = 0; j < baseFieldViewList.size(); j++) {
                    if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_PASSWORD && ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(j).getField().getFieldDataType()) == FieldDataType.PASSWORD) {
                        // A mismatch sets the message on both fields and returns at once.
                        // getErrorMessage then returns this message.
                        if (!baseFieldViewList.get(i).getInputText().equals(baseFieldViewList.get(j).getInputText())) {
                            errorMessage = context.getString(R.string.pass_not_equal_msg);
                            baseFieldViewList.get(i).setErrorMessage(errorMessage);
                            baseFieldViewList.get(j).setErrorMessage(errorMessage);
                            return false;
                        }
                    } else if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_PIN && ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(j).getField().getFieldDataType()) == FieldDataType.PIN) {
                        if (!baseFieldViewList.get(i).getInputText().equals(baseFieldViewList.get(j).getInputText())) {
                            errorMessage = context.getString(R.string.pin_not_equal_msg);
                            baseFieldViewList.get(i).setErrorMessage(errorMessage);
                            baseFieldViewList.get(j).setErrorMessage(errorMessage);
                            return false;
                        }
                    }
                }
            }
            // A confirm email is checked against every EMAIL field on the page, putting
            // emails_not_equal on both fields at the first mismatch.
            if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_EMAIl) {
                for (int j = 0; j < baseFieldViewList.size(); j++) {
                    if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(j).getField().getFieldDataType()) == FieldDataType.EMAIL) {
                        if (!baseFieldViewList.get(i).getInputText().equals(baseFieldViewList.get(j).getInputText())) {
                            errorMessage = context.getString(R.string.emails_not_equal);

                            baseFieldViewList.get(i).setErrorMessage(errorMessage);
                            baseFieldViewList.get(j).setErrorMessage(errorMessage);
                            return false;
                        }
                    }
                }
            }
        }
        // Still true only when every field passed its own check and every confirm matched.
        return isValidPage;
    }


    void buildUserValue() {
        for (int i = 0; i < baseFieldViewList.size(); i++) {
            // Overwrites each PageField's user value with its view's current getInputText, in list
            // order.
            baseFieldViewList.get(i).getField().setFieldUserProvidedValue(baseFieldViewList.get(i).getInputText());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    List<BaseFieldView> getBaseFieldViewList() {
        return baseFieldViewList;
    }

    String getErrorMessage() {
        return errorMessage;
    }
}
