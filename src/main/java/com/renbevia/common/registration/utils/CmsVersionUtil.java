package com.renbevia.common.registration.utils;

/**
 * Holds the version of the terms and conditions page, sent with registration as the accepted version.
 */
public class CmsVersionUtil {
    private static CmsVersionUtil instance;
    private String cmsVersion;

    /**
     * cmsVersion is null until setCmsVersion runs, and is kept only in memory.
     */
    public static CmsVersionUtil getInstance() {
        if (instance == null)
            instance = new CmsVersionUtil();
        return instance;
    }

    public String getCmsVersion() {
        return cmsVersion;
    }

    public void setCmsVersion(String cmsVersion) {
        this.cmsVersion = cmsVersion;
    }
}
