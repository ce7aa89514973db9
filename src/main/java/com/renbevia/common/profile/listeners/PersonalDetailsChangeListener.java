/*
 * Callbacks to open the additional page, optionally editable, or the personal page.
 */
package com.renbevia.common.profile.listeners;

public interface PersonalDetailsChangeListener {
    void openAdditionalPage(boolean isEditable);

    void openPersonalPage();
}
