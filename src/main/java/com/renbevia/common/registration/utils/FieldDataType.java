/*
 * Kinds of value a registration field carries, produced from numeric codes by
 * ConvertJsonToFieldDataType.
 */
package com.renbevia.common.registration.utils;

public enum FieldDataType {
    NONE,
    PASSWORD,
    CONFIRM_PASSWORD,
    EMAIL,
    CONFIRM_EMAIl,
    ADJUSTMENT,
    TERMS_AND_CONDITION,
    PRIVACY_POLICY,
    GENDER,
    PIN,
    CONFIRM_PIN,
    PIN_PASSWORD
}
