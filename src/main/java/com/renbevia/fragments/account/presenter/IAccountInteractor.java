/*
 * Turns a config JSON object and the sign-in state into the account menu list.
 */
package com.renbevia.fragments.account.presenter;

import com.renbevia.fragments.account.model.AccountMenuItem;

import org.json.JSONObject;

import java.util.List;

public interface IAccountInteractor {
    List<AccountMenuItem> filterGuestAccesibleList(boolean isLogin, JSONObject apiResponse);
}
