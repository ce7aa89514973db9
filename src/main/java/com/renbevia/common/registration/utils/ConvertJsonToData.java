/*
 * Translates the numeric field-type code from the registration data into a FieldType value used to
 * build form fields.
 */
package com.renbevia.common.registration.utils;

public class ConvertJsonToData {
    public static FieldType convertFieldType(int fieldType) {
        // NONE is the fallback for any code outside 1 to 15, such as 0, a negative value or 16.
        FieldType returnType = FieldType.NONE;
        switch (fieldType) {
            case 1:
                returnType = FieldType.EDIT_TEXT;
                break;
            // Codes 2 and 3 both yield PASSWORD, so the two cannot be told apart after conversion.
            case 2:
                returnType = FieldType.PASSWORD;
                break;
            case 3:
                returnType = FieldType.PASSWORD;
                break;
            case 4:
                returnType = FieldType.NUMBER;
                break;
            case 5:
                returnType = FieldType.PHONE_NUMBER;
                break;
            case 6:
                returnType = FieldType.PICKER;
                break;
            case 7:
                returnType = FieldType.GENDER;
                break;
            case 8:
                returnType = FieldType.COUNTRY;
                break;
            case 9:
                returnType = FieldType.CURRENCY;
                break;
            case 10:
                returnType = FieldType.SWITCH;
                break;
            case 11:
                returnType = FieldType.ADJUSTMENT;
                break;
            case 12:
                returnType = FieldType.CHECK_BOX_FIELD;
                break;
            case 13:
                returnType = FieldType.DEPARTMENT;
                break;
            // For example, a field with code 14 becomes SMS_VERIFICATION_FIELD.
            case 14:
                returnType = FieldType.SMS_VERIFICATION_FIELD;
                break;
            case 15:
                returnType = FieldType.PIN;
                break;
        }
        return returnType;
    }
}
