/*
 * Result callback for a CMS request: either the parsed item or an error message.
 */
package com.renbevia.common.profile.listeners;

import com.renbevia.common.profile.model.CMSItem;

public interface CMSModelResponseListener {
    void onResponse(CMSItem cmsItem);

    void onError(String message);
}
