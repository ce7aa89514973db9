/*
 * Single-method callback asking the implementer to set the site id.
 */
package com.renbevia.login;

public interface ICasinoSetSiteId {
    void setSiteId();
}
