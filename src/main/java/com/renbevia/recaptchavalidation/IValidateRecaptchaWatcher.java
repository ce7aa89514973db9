/*
 * Gets the outcome of recaptchaCall: success, or an error message.
 */
package com.renbevia.recaptchavalidation;

public interface IValidateRecaptchaWatcher {
    void onRecaptchaValidated();

    void onRecapthcaValidationError(String errorMsg);
}
