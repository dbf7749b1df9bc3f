/*
 * Asks the server for a user's status and maps the reply onto CheckUserStatusRemoteResult. On HTTP
 * 200 the body is a quoted enum name that is matched against UserStatus. On any other code the
 * body is parsed as JSON into a new result object.
 */
package com.norbevia.android.modules.authentication.remote;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.authentication.model.facebook.remote.CheckUserStatusRemoteResult;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.util.UrlUtils;

import java.net.HttpURLConnection;

public class CheckUserStatusCall extends RemoteCall {

    private CheckUserStatusRemoteResult status;
    private JsonAdapter mapper;

    public CheckUserStatusCall() {
        super();
        status = new CheckUserStatusRemoteResult();
        mapper = new JacksonAdapter();
    }

    @Override
    protected String buildUrl(Object parameter) {
        return UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.FB_CHECK_USER_STATUS_URL);
    }

    @Override
    protected void parseResponse(RequestParams result) {

        if (result.getTimeout() == HttpURLConnection.HTTP_OK) {
            // Drops the first character and the last two. For example, "NEW" followed by a newline
            // (length 6) becomes substring(1, 4) = NEW. Bodies shorter than two characters throw,
            // and unmatched text leaves NO_STATUS.
            String cleanStatusString = result.getUrl().substring(1, result.getUrl().length() - 2);
            UserStatus userStatus = UserStatus.NO_STATUS;
            // The loop variable hides the field of the same name; the field is written only after
            // the loop.
            for (UserStatus status : UserStatus.values()) {
                if (cleanStatusString.equals(status.name()) ) {
                    userStatus = status;
                    break;
                }
            }
            status.setUserStatus(userStatus);
        } else {
            status = mapper.parse(result.getUrl(), CheckUserStatusRemoteResult.class);
        }

    }

    @Override
    protected Object getResult() {
        return status;
    }

    public enum UserStatus {
        NEW, EXISTING_CONNECTED, EXISTING_UNCONNECTED, NO_STATUS
    }
}
