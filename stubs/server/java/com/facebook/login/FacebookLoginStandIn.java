/*
 * Stand-in: Facebook's login screen and the place of its Graph service (test scope). The served
 * SDK starts its login screen (FacebookActivity) for a result and asks the Graph for "/me"; here
 * the login screen's answer is made from the Facebook users that the local server ships
 * (account_facebook.tsv: the user holding the given access token, granting what the app asked),
 * and the SDK's own domain setting points its Graph requests at the local server
 * (FacebookGraphHandler). It sits in the SDK's package to build the login result as that screen
 * does.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.norbevia.stubserver.StubServer;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

public final class FacebookLoginStandIn {

    private FacebookLoginStandIn() {
    }

    /**
     * The SDK prefixes "graph." to its domain; the prefix becomes the user part of the URL, so the
     * requests reach the server's host and port.
     */
    public static void useServer(StubServer server) {
        FacebookSdk.setFacebookDomain("facebook@" + server.getHostAndPort());
    }

    /** The login screen's result for the SDK's login intent: the user of this access token signed in. */
    public static Intent signIn(Intent loginIntent, String accessToken) throws IOException {
        LoginClient.Request request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        String facebookId = null;
        for (String[] user : StubServer.readTable("account_facebook.tsv")) {
            if (user[0].equals(accessToken)) {
                facebookId = user[1];
            }
        }
        AccessToken token = new AccessToken(accessToken, request.getApplicationId(), facebookId, request.getPermissions(),
                Collections.<String>emptySet(), AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600000L), new Date());
        Intent data = new Intent();
        data.putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return data;
    }
}
