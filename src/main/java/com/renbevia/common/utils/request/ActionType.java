package com.renbevia.common.utils.request;

/**
 * The "action_type" sent with an SMS code request: what the code will be used for.
 */
public enum ActionType {
    REGISTRATION(1), PASSWORDCHANGE(2);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
