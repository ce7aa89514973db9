/*
 * Receives the account menu list to show through an adapter.
 */
package com.renbevia.fragments.account.presenter;

import com.renbevia.fragments.account.model.AccountMenuItem;

import java.util.List;

public interface IAccountView {
    void drawAccountMenuItemsAdapter(List<AccountMenuItem> menuItems);
}
