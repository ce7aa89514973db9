/*
 * Callback fired when two fields hold the same input, with that input.
 */
package com.renbevia.common.registration.listener;

public interface FieldsEqualityListener {
    void onFieldsIsEqual(String input);
}
