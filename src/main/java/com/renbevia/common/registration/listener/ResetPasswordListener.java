/*
 * Callback pair for a password reset: a no-argument success notice and a handler given error text.
 */
package com.renbevia.common.registration.listener;

public interface ResetPasswordListener {
    void passwordResetSuccessful();
    void showError(String errors);
}
