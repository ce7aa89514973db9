/*
 * Data holder for one form-field definition that Gson fills from JSON. Each @SerializedName gives
 * the JSON key read into the field below it, so renaming a Java field is harmless, but changing an
 * annotation string changes which key is read. Accessors only read or replace the stored
 * reference, with no checks, defaults or copies.
 */
package com.renbevia.common.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageField {
    /**
     * Keys here mix camelCase (this one, availableCountryList, invalidFieldCustomErrorMessage,
     * fieldMaxInputLength) and snake_case, and each annotation must match the key as sent, letter
     * for letter.
     */
    @SerializedName("restrictedCountryList")
    private List<String> restrictedCountryList;
    @SerializedName("availableCountryList")
    private List<String> availableCountryList;
    /**
     * Kept apart from fieldMap below, which is read from field_select_items_map; nothing in this
     * class keeps the two lists in step.
     */
    @SerializedName("field_select_items")
    private List<String> selectItemList;
    /**
     * Boxed Integer and Boolean fields stay null when their key is absent, and unboxing them then
     * throws NullPointerException. The primitive int and boolean fields further down stay at 0 or
     * false instead.
     */
    @SerializedName("field_data_type")
    private Integer fieldDataType;
    @SerializedName("field_validation_pattern")
    private String fieldValidationPattern;
    @SerializedName("is_required")
    private Boolean isRequired;
    @SerializedName("field_title")
    private String fieldTitle;
    @SerializedName("field_placeholder")
    private String fieldPlaceholder;
    @SerializedName("field_default_value")
    private String fieldDefaultValue;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string gives
     * String, a number gives Double, an object gives a map and an array gives a list. Callers must
     * check the type before casting.
     */
    @SerializedName("field_user_provided_value")
    private Object fieldUserProvidedValue;
    @SerializedName("field_info_text")
    private String fieldInfoText;
    @SerializedName("field_service_key")
    private String fieldServiceKey;
    @SerializedName("field_code_value")
    private String fieldCodeValue;
    @SerializedName("field_type")
    private Integer fieldType;
    @SerializedName("field_code_placeholder")
    private String fieldCodePlaceholder;
    @SerializedName("field_style")
    private int fieldStyle;
    @SerializedName("field_select_items_map")
    private List<FieldMap> fieldMap;
    @SerializedName("field_error_text")
    private String errorMessage;
    @SerializedName("field_country_code_error_text")
    private String countryCodeErrorMessage;
    /**
     * Read from key button_title. This field, countryCodeErrorMessage and disableEditing have
     * getters but no setters, so their values come only from deserialization or stay at null or
     * false.
     */
    @SerializedName("button_title")
    private String smsVerificationBtnText;
    @SerializedName("disable_editing")
    private boolean disableEditing;
    @SerializedName("invalidFieldCustomErrorMessage")
    private String invalidFieldCustomErrorMessage;
    /**
     * Primitive int, so a JSON document without this key leaves it at 0.
     */
    @SerializedName("fieldMaxInputLength")
    private int fieldMaxInputLength;

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Integer getFieldDataType() {
        return fieldDataType;
    }

    public void setFieldDataType(Integer fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    /**
     * Returns the same isRequired value as getRequired further down, and it may be null.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldPlaceholder() {
        return fieldPlaceholder;
    }

    public void setFieldPlaceholder(String fieldPlaceholder) {
        this.fieldPlaceholder = fieldPlaceholder;
    }

    public String getFieldDefaultValue() {
        return fieldDefaultValue;
    }

    public void setFieldDefaultValue(String fieldDefaultValue) {
        this.fieldDefaultValue = fieldDefaultValue;
    }

    public Object getFieldUserProvidedValue() {
        return fieldUserProvidedValue;
    }

    public void setFieldUserProvidedValue(Object fieldUserProvidedValue) {
        this.fieldUserProvidedValue = fieldUserProvidedValue;
    }

    public String getFieldInfoText() {
        return fieldInfoText;
    }

    public void setFieldInfoText(String fieldInfoText) {
        this.fieldInfoText = fieldInfoText;
    }

    public String getFieldServiceKey() {
        return fieldServiceKey;
    }

    public void setFieldServiceKey(String fieldServiceKey) {
        this.fieldServiceKey = fieldServiceKey;
    }

    public String getFieldCodePlaceholder() {
        return fieldCodePlaceholder;
    }

    public void setFieldCodePlaceholder(String fieldCodePlaceholder) {
        this.fieldCodePlaceholder = fieldCodePlaceholder;
    }

    public String getFieldCodeValue() {
        return fieldCodeValue;
    }

    public void setFieldCodeValue(String fieldCodeValue) {
        this.fieldCodeValue = fieldCodeValue;
    }

    public int getFieldStyle() {
        return fieldStyle;
    }

    public void setFieldStyle(int fieldStyle) {
        this.fieldStyle = fieldStyle;
    }

    public String getFieldValidationPattern() {
        return fieldValidationPattern;
    }

    public void setFieldValidationPattern(String fieldValidationPattern) {
        this.fieldValidationPattern = fieldValidationPattern;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this field's data.
     */
    public List<String> getSelectItemList() {
        return selectItemList;
    }

    public void setSelectItemList(List<String> selectItemList) {
        this.selectItemList = selectItemList;
    }



    public List<String> getRestrictedCountryList() {
        return restrictedCountryList;
    }

    public void setRestrictedCountryList(List<String> restrictedCountryList) {
        this.restrictedCountryList = restrictedCountryList;
    }

    public List<String> getAvailableCountryList() {
        return availableCountryList;
    }

    public void setAvailableCountryList(List<String> availableCountryList) {
        this.availableCountryList = availableCountryList;
    }

    public List<FieldMap> getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(List<FieldMap> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCountryCodeErrorMessage() {
        return countryCodeErrorMessage;
    }

    public String getSmsVerificationBtnText() {
        return smsVerificationBtnText;
    }

    /**
     * Same field as getIsRequired. Code using either getter sees null when is_required was missing
     * from the JSON.
     */
    public Boolean getRequired() {
        return isRequired;
    }

    public boolean isDisableEditing() {
        return disableEditing;
    }

    public String getInvalidFieldCustomErrorMessage() {
        return invalidFieldCustomErrorMessage;
    }

    public void setInvalidFieldCustomErrorMessage(String invalidFieldCustomErrorMessage) {
        this.invalidFieldCustomErrorMessage = invalidFieldCustomErrorMessage;
    }

    public int getFieldMaxInputLength() {
        return fieldMaxInputLength;
    }

    public void setFieldMaxInputLength(int fieldMaxInputLength) {
        this.fieldMaxInputLength = fieldMaxInputLength;
    }
}
