/*
 * Translates the numeric field-data-type code from the registration data into a FieldDataType
 * value.
 */
package com.renbevia.common.registration.utils;

public class ConvertJsonToFieldDataType {
    public static FieldDataType convertFieldDataType(int fieldDataType) {
        // Codes 9 to 14, anything above 17 and anything below 1 fall through to NONE, and code 1
        // maps to NONE explicitly. For example, 12 gives NONE while 16 gives CONFIRM_PIN.
        FieldDataType returnType = FieldDataType.NONE;
        switch (fieldDataType) {
            case 1:
                returnType = FieldDataType.NONE;
                break;
            case 2:
                returnType = FieldDataType.PASSWORD;
                break;
            case 3:
                returnType = FieldDataType.CONFIRM_PASSWORD;
                break;
            case 4:
                returnType = FieldDataType.EMAIL;
                break;
            case 5:
                returnType = FieldDataType.CONFIRM_EMAIl;
                break;
            case 6:
                returnType = FieldDataType.ADJUSTMENT;
                break;
            case 7:
                returnType = FieldDataType.TERMS_AND_CONDITION;
                break;
            case 8:
                returnType = FieldDataType.PRIVACY_POLICY;
                break;
            case 15:
                returnType = FieldDataType.PIN;
                break;
            case 16:
                returnType = FieldDataType.CONFIRM_PIN;
                break;
            case 17:
                returnType = FieldDataType.PIN_PASSWORD;
                break;
        }
        return returnType;
    }
}
