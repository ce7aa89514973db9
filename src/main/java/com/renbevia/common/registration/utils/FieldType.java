/*
 * Kinds of registration input field, produced from numeric codes by ConvertJsonToData, with NONE
 * for unknown codes.
 */
package com.renbevia.common.registration.utils;

public enum FieldType {
    NONE,
    EDIT_TEXT,
    PASSWORD,
    PIN,
    EMAIL,
    NUMBER,
    PHONE_NUMBER,
    PICKER,
    GENDER,
    COUNTRY,
    CURRENCY,
    SWITCH,
    ADJUSTMENT,
    CHECK_BOX_FIELD,
    DEPARTMENT,
    SMS_VERIFICATION_FIELD
}
