/*
 * Builds Handler messages for receivers that read the state from the data Bundle rather than from
 * Message.what.
 */
package com.renbevia.utils;

import android.os.Bundle;
import android.os.Message;

/**
 * Handler messages whose data Bundle carries "state_key" (and "arg_1", "arg_2").
 */
public final class HandlerMessageUtils {

    public static Message createMessage(int state, int arg1, int arg2) {
        // The three-int form builds on the object form with a null obj, then adds both ints to the
        // same Bundle.
        Message message = createMessage(null, state);
        message.getData().putInt("arg_1", arg1);
        message.getData().putInt("arg_2", arg2);
        return message;
    }

    public static Message createMessage(Object object, int state) {
        // new Message() rather than Message.obtain(), so no pooled message is reused.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("state_key", state);
        message.setData(bundle);
        message.obj = object;
        return message;
    }
}
