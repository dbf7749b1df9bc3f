package com.norbevia.android.cookies;

public class DomainNormalizer {

    public String normalizeDomain(String url) {
        final String lowerCaseUrl = url.toLowerCase();
        final String domainWithSchemeRemoved = lowerCaseUrl.replaceAll("^https?://", "");
        String domain = domainWithSchemeRemoved;
        final boolean domainDoesNotStartWithHot = !(domainWithSchemeRemoved.startsWith("hot"));
        if (domainDoesNotStartWithHot) {
            domain = domainWithSchemeRemoved.replaceAll("^[^.]*\\.", "");
        }

        return domain;
    }
}
