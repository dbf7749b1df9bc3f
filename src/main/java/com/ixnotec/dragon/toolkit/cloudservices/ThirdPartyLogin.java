/*
 * Holds a provider id and a user id, both possibly null, compared by value. AccountManager-side
 * session requests send them as provider_id and provider_user_id.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * A user signed in through another provider, for sessions of the authorization server.
 */
public class ThirdPartyLogin {
    public final String ProviderId;
    public final String UserId;

    public ThirdPartyLogin(String providerId, String userId) {
        ProviderId = providerId;
        UserId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThirdPartyLogin)) {
            return false;
        }
        ThirdPartyLogin other = (ThirdPartyLogin) o;
        // Either field may be null; two nulls count as equal.
        return (ProviderId == null ? other.ProviderId == null : ProviderId.equals(other.ProviderId))
                && (UserId == null ? other.UserId == null : UserId.equals(other.UserId));
    }

    @Override
    public int hashCode() {
        // Equal logins build the same string, so equal objects hash alike; ("a_b", "c") and ("a",
        // "b_c") also share a hash but are not equal.
        return (ProviderId + "_" + UserId).hashCode();
    }

    @Override
    public String toString() {
        return ProviderId + "_" + UserId;
    }
}
