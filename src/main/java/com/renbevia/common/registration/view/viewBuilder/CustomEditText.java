package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.renbevia.common.registration.listener.SystemHideListener;

/**
 * Edit text that tells its listener when the back key closes the keyboard, so the screen can hide
 * the system bars again.
 */
public class CustomEditText extends AppCompatEditText {

    private SystemHideListener systemHideListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public void setSystemHideListener(SystemHideListener systemHideListener) {
        this.systemHideListener = systemHideListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acts on key up only, so one press calls systemHide once. The key is seen here before the
        // keyboard handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && systemHideListener != null) {
            systemHideListener.systemHide();
        }
        // The key is still passed on, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
