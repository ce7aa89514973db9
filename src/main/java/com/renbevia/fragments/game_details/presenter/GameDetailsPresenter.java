/*
 * Prepares a game's details for its view: it picks the icon to show and turns the game's
 * categories into buttons, which it hands to IGameDetailsView in one call.
 */
package com.renbevia.fragments.game_details.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Button;

import com.renbevia.base.BasePresenter;
import com.renbevia.models.games.GameItem;
import com.renbevia.models.options.Category;

import java.util.ArrayList;
import java.util.List;

public final class GameDetailsPresenter extends BasePresenter {

    private IGameDetailsView iGameDetailsView;

    public GameDetailsPresenter(IGameDetailsView iGameDetailsView) {
        this.iGameDetailsView = iGameDetailsView;
    }

    /**
     * The first of the game's icons that is set, or null when it has none.
     */
    public String getValidIcon(GameItem gameItem) {
        // Icons are tried in the order 1, 2, 3, and TextUtils.isEmpty counts both null and "" as
        // unset, so with icon1 empty and icon2 set, icon2 is returned.
        for (String icon : new String[]{gameItem.getIcon1(), gameItem.getIcon2(), gameItem.getIcon3()}) {
            if (!TextUtils.isEmpty(icon)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * One plain button per category of the game, titled with the category.
     */
    public void drawCats(Application application, List<Category> cats) {
        List<Button> buttons = new ArrayList<>();
        if (cats != null) {
            for (Category category : cats) {
                Button button = new Button(application);
                button.setText(category.getTitle());
                // The buttons only label categories, so taps on them do nothing.
                button.setClickable(false);
                buttons.add(button);
            }
        }
        // The view is called even when cats is null or empty, and then gets an empty list.
        iGameDetailsView.drawCatButtons(buttons);
    }
}
