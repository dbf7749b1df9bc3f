/*
 * Carries the inputs TrackingUrlBuilder reads. enabled forces tracking on and always joins with
 * '&'. pageName and siteSection are URL-encoded into S_PROP_68 and S_PROP_27. hideHeader adds
 * header=none.
 */
package com.norbevia.android.modules.web;

/**
 * Parameters to be used by {@link com.norbevia.android.modules.web.TrackingUrlBuilder} to build the tracking url.
 *
 */
public class UrlParams {

    private boolean enabled;

    private String pageName;

    private String siteSection;

    private boolean hideHeader;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getSiteSection() {
        return siteSection;
    }

    public void setSiteSection(String siteSection) {
        this.siteSection = siteSection;
    }

    public boolean isHideHeader() {
        return hideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

}
