/*
 * Turns a JSON API response into account menu items. It parses every element of the
 * "accountMenuItem" array with Gson. For guests it then prunes the list recursively, so hidden
 * parents take their children with them.
 */
package com.renbevia.fragments.account.presenter;

import com.renbevia.fragments.account.model.AccountMenuItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInteractor implements IAccountInteractor {

    @Override
    public List<AccountMenuItem> filterGuestAccesibleList(boolean isLogin, JSONObject apiResponse) {
        List<AccountMenuItem> accountMenuItems = new ArrayList<>();

        try {
            // A missing key or non-array value throws JSONException. The catch then leaves
            // whatever was parsed so far, possibly an empty list, and filtering still runs on it.
            JSONArray accountMenuItemArrays = apiResponse.getJSONArray("accountMenuItem");
            for (int i = 0; i < accountMenuItemArrays.length(); i++) {
                // Each array element is re-serialized to a string and mapped onto AccountMenuItem
                // by Gson, so field names must match the JSON keys.
                AccountMenuItem accountMenuItem = new Gson().fromJson(accountMenuItemArrays.get(i).toString()
                        , AccountMenuItem.class);
                accountMenuItems.add(accountMenuItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged-in users get the full parsed tree. Only guests go through pruning.
        if (!isLogin) {
            removeGuestInaccessibleItems(accountMenuItems);
        }
        return accountMenuItems;
    }

    private void removeGuestInaccessibleItems(List<AccountMenuItem> accountMenuItems) {
        // Guards the recursion, since leaf items may return a null child list.
        if (accountMenuItems == null) {
            return;
        }

        // Removes through the iterator to avoid ConcurrentModificationException. A removed item's
        // children are not visited, and each kept item's children are pruned recursively.
        for (Iterator<AccountMenuItem> iterator = accountMenuItems.iterator(); iterator.hasNext(); ) {
            AccountMenuItem accountMenuItem = iterator.next();
            if (!accountMenuItem.isGuestAccessible()) {
                iterator.remove();
                continue;
            }
            removeGuestInaccessibleItems(accountMenuItem.getChildItemsList());
        }
    }
}
