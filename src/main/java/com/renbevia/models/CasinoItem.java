package com.renbevia.models;

import com.renbevia.models.games.BaseGameItem;
import com.renbevia.models.options.Category;

import java.io.Serializable;

/**
 * A lobby row: a category with the first page of its games.
 */
public class CasinoItem implements Serializable {

    /**
     * This class is Serializable, so Category and BaseGameItem must be Serializable too for it to
     * be written to a Bundle.
     */
    private Category category;
    private BaseGameItem baseGameItem;

    public CasinoItem(Category category, BaseGameItem baseGameItem) {
        this.category = category;
        this.baseGameItem = baseGameItem;
    }

    public Category getCategory() {
        return category;
    }

    public BaseGameItem getBaseGameItem() {
        return baseGameItem;
    }
}
