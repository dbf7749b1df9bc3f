/*
 * Gets a session from the authorization server in two asynchronous steps: it registers the device
 * with the configured id, hex-encoded app key and platform, and on success asks the registration
 * for a session. Both outcomes reach the caller's SessionListener, a failed registration as
 * onGetSessionFailed.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.dragon.toolkit.oem.impl.FileManagerOem;

/**
 * Gets sessions of the authorization server for the client: registers the device once (cached), then asks for a
 * session of the anonymous user.
 */
class AccountManager {
    private static final String PLATFORM = "android";

    private final NMTContext _context;
    private final CloudServicesConfig _config;

    AccountManager(NMTContext context, CloudServicesConfig config) {
        _context = context;
        _config = config;
    }

    void getSession(final ASSession.SessionListener listener) {
        // The raw app key is hex-encoded here; the other values come from the config unchanged.
        ASRegistration.newRegistration(_config.nmaid(), toHex(_config.appKey()), _config.deviceId(), PLATFORM,
                _config.asHost(), _config.asPort(), new ASRegistration.RegistrationListener() {
                    @Override
                    public void onNewRegistrationFailed(ASError err) {
                        listener.onGetSessionFailed(err);
                    }

                    @Override
                    public void onNewRegistrationSucceeded(ASRegistration reg) {
                        // The session request goes to the new registration, and its result goes
                        // straight to the caller's listener.
                        reg.getSession(null, listener);
                    }
                }, false, new FileManagerOem(_context, ""), false, null, null, _context);
    }

    /**
     * Each byte becomes two lowercase hex digits, so n bytes give 2n characters and an empty array
     * gives "".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255: byte -1 gives 255 and prints "ff", byte
            // 10 prints "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
