/*
 * Callback that receives a Gson JsonObject through updateUser.
 */
package com.renbevia.common.profile.listeners;

import com.google.gson.JsonObject;

public interface UpdateUserListener {
    void updateUser(JsonObject jsonObject);
}
