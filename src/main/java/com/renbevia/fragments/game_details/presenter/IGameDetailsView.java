/*
 * Receives the ready-made category buttons for a game's details.
 */
package com.renbevia.fragments.game_details.presenter;

import android.widget.Button;

import java.util.List;

public interface IGameDetailsView {
    void drawCatButtons(List<Button> listButton);
}
