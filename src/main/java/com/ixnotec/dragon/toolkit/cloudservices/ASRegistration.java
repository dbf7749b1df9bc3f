/*
 * Registers this client with an authorization server and obtains per-login OAuth sessions through
 * that registration. A static table, keyed by a hash of the app id, device, platform, host and
 * port, stops duplicate registrations: concurrent callers for one key queue behind a single HTTP
 * request, later callers share the finished instance through a reference count, and a JSON file
 * keeps the credentials across runs. Each registration has its own session table keyed by login,
 * which queues requests the same way and reuses an unexpired session or renews an expired one with
 * its refresh token. Callbacks are posted to each requester's handler, and release() must be
 * called once for each successful registration callback.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.impl.HandlerOem;
import com.ixnotec.dragon.toolkit.util.internal.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ASRegistration implements JSONCompliant {
  /**
   * Session-table key used when a null login is passed, so all anonymous requests share one
   * session entry.
   */
  private static final String ANONYMOUS_KEY = "N_U_A_N_C_E_ANONY_KEY";
  private static final String REGISTRATION_FILE_EXTENSION = ".reg";

  /**
   * Shared by all instances and guarded by SyncObj. An entry holds either waiting requests, while
   * a registration is in flight, or a finished registration. An entry with neither, as left after
   * a failure, is treated as absent, so the next call retries.
   */
  private static final Hashtable<String, RegistrationEntry> Registrations = new Hashtable<String, RegistrationEntry>();
  private static final Object SyncObj = new Object();

  /**
   * Guards this instance's session table and, together with SyncObj in release, its reference
   * count.
   */
  private final Object _syncObj = new Object();
  /**
   * Counts the listeners that have received this registration and not yet released it; only
   * release lowers it.
   */
  private volatile int _refCount = 0;

  /**
   * Session entries keyed by ANONYMOUS_KEY or by "providerId_userId", guarded by _syncObj.
   */
  private final Hashtable<String, SessionEntry> Sessions = new Hashtable<String, SessionEntry>();

  private final String _rKey;
  private final String _nmaid;
  private final String _clientId;
  private final String _clientSecret;
  private final String _deviceId;
  private final String _platform;
  private final String _asHost;
  private final int _asPort;
  /**
   * Not final because fromJSON builds an instance with no HTTP helper, and newRegistration
   * attaches a fresh one before a cached registration is handed out.
   */
  private HttpUtil _http;

  /**
   * While _requests is non-empty a registration request is in flight and new callers only join the
   * queue; once _reg is set the queue is empty and callers share _reg.
   */
  private static class RegistrationEntry {
    private List<RegistrationRequest> _requests = new LinkedList<RegistrationRequest>();
    private ASRegistration _reg = null;

    /**
     * A waiting caller paired with the handler on which its result must be posted.
     */
    private static class RegistrationRequest {
      private final RegistrationListener _l;
      private final NMTHandler _h;

      private RegistrationRequest(RegistrationListener l, NMTHandler h) {
        _l = l;
        _h = h;
      }
    }

    private RegistrationEntry(RegistrationRequest r) {
      _requests.add(r);
    }

    private RegistrationEntry(ASRegistration r) {
      _reg = r;
    }
  }

  /**
   * http may be null, as it is from fromJSON, and it has to be set before getSession or release
   * uses it.
   */
  protected ASRegistration(String rKey, String nmaid, String deviceId, String platform, String clientId,
      String clientSecret, String asHost, int asPort, HttpUtil http) {
    _rKey = rKey;
    _nmaid = nmaid;
    _clientId = clientId;
    _clientSecret = clientSecret;
    _deviceId = deviceId;
    _platform = platform;
    _asHost = asHost;
    _asPort = asPort;
    _http = http;
  }

  interface RegistrationListener {
    void onNewRegistrationFailed(ASError err);

    void onNewRegistrationSucceeded(ASRegistration reg);
  }

  /**
   * Resolves a registration under SyncObj in one of four ways: join an in-flight request, reuse a
   * live instance, load a matching cached file, or POST a new registration to /oauth/client. The
   * password is only sent as Basic credentials together with the app id. When reset is set, the
   * in-memory entry and the cached file are both discarded first. Each HttpUtil created here gets
   * the certificate arguments.
   */
  static void newRegistration(final String nmaid, String password, final String deviceId, final String platform,
      final String asHost, final int asPort, final RegistrationListener listener, boolean reset, FileManager fileMgr,
      boolean enableSelfSignedCert, String certSummary, String certData, NMTContext context) {
    synchronized (SyncObj) {
      LoggerOem.debug(ASRegistration.class, "newRegistration(" + nmaid + ", ***, " + deviceId + ", "
          + platform + ", " + asHost + ", " + asPort + ", " + reset + ")");

      // Each call gets its own handler, and every result for this call is posted there rather than
      // run on the caller's thread or the HTTP thread.
      final NMTHandler handler = new HandlerOem();

      String ikey = nmaid + "_" + deviceId + "_" + platform + "_" + asHost + "_" + asPort;

      // The table and file key is the decimal form of the joined string's hash, so it can be
      // negative; a hash of -42 gives the file name "-42.reg". Different inputs can hash alike, so
      // a cached file is only used after its stored fields are compared below.
      final String rKey = ikey.hashCode() + "";
      final String fileName = rKey + REGISTRATION_FILE_EXTENSION;

      // Removing the entry and the file makes the rest of the call start from scratch; a warning
      // is logged only if the file still exists after deletion.
      if (reset) {
        LoggerOem.debug(ASRegistration.class, "newRegistration() resetting");
        Registrations.remove(rKey);

        fileMgr.delete(fileName);

        if (fileMgr.exists(fileName)) {
          LoggerOem.warn(ASRegistration.class,
              "newRegistration(): reset failed - deleting old cached registration failed!!! (" + fileName + ")");
        }
      }

      RegistrationEntry re = Registrations.get(rKey);

      LoggerOem.debug(ASRegistration.class, "newRegistration() re:" + re + (re == null ? ""
          : ", re._requests.size():" + re._requests.size() + ", re._reg:" + re._reg));

      // An entry counts only if it has waiting requests or a finished registration. An empty
      // entry, left by a failed attempt, goes to the else branch and is replaced.
      if (re != null && (re._requests.size() != 0 || re._reg != null))
        if (re._requests.size() != 0) {
          LoggerOem.debug(ASRegistration.class, "newRegistration() add listener");

          // Joins the in-flight request; handleNewRegistrationSucceeded or
          // handleNewRegistrationFailed will later post the result to this listener.
          re._requests.add(new RegistrationEntry.RegistrationRequest(listener, handler));
        } else {
          final ASRegistration reg = re._reg;
          // Each listener that receives the registration takes one reference, matched by one later
          // release call.
          ++reg._refCount;

          handler.post(new Runnable() {
            @Override
            public void run() {
              LoggerOem.debug(ASRegistration.class, "newRegistration() onNewRegistrationSucceeded(" + reg
                  + ") on reuse");
              listener.onNewRegistrationSucceeded(reg);
            }
          });
        }
      else {
        // A cached file is only used if its stored app id, device, platform, host and port all
        // equal the arguments. On a mismatch the code falls through to a fresh network
        // registration, whose success overwrites the file.
        if (fileMgr.exists(fileName)) {
          LoggerOem.debug(ASRegistration.class, "newRegistration() " + fileName + " exists");
          ASRegistration cachedReg = null;

          int size = fileMgr.getSize(fileName);
          FileInputStream in = fileMgr.openFileForReading(fileName);
          byte[] data = new byte[size];
          try {
            in.read(data);
            in.close();
            // Decoded as UTF-8. Any failure while reading or parsing, including a key missing in
            // fromJSON, lands in the catch, which deletes the file and goes on to a network
            // registration.
            cachedReg = ASRegistration.fromJSON(new JSONObject(new String(data, "UTF-8")));
            LoggerOem.debug(ASRegistration.class, "newRegistration() cachedReg: (" + cachedReg._nmaid + ", "
                + cachedReg._deviceId + ", " + cachedReg._platform + ", " + cachedReg._asHost + ", "
                + cachedReg._asPort + ")");
            if (cachedReg._nmaid.equals(nmaid) && cachedReg._deviceId.equals(deviceId)
                && cachedReg._platform.equals(platform) && cachedReg._asHost.equals(asHost)
                && cachedReg._asPort == asPort) {
              LoggerOem.debug(ASRegistration.class, "newRegistration() cachedReg is equal to the requested");

              // fromJSON leaves the HTTP helper null, so a new one is created here before the
              // instance is stored or handed out.
              cachedReg._http = Factory.createHttpUtil(enableSelfSignedCert, certSummary, certData, context);

              Registrations.put(rKey, new RegistrationEntry(cachedReg));
              ++cachedReg._refCount;

              final ASRegistration regFinal = cachedReg;
              handler.post(new Runnable() {
                @Override
                public void run() {
                  LoggerOem.debug(ASRegistration.class, "newRegistration()"
                      + " onNewRegistrationSucceeded(" + regFinal + ") on cachedReg");
                  listener.onNewRegistrationSucceeded(regFinal);
                }
              });

              // Returning here skips the network request below; the lock is released on return.
              return;
            }
          } catch (Exception e) {
            LoggerOem.warn(ASRegistration.class, "Exception thrown while accessing/parsing cached registration:" + e);
            try {
              in.close();
            } catch (IOException e1) {
            }

            fileMgr.delete(fileName);

            if (fileMgr.exists(fileName)) {
              LoggerOem.warn(ASRegistration.class,
                  "newRegistration():" + " cleaning up inaccessible/unparsable cached registration failed!!! ("
                      + fileName + ")");
            }
          }
        }

        String url = "https://" + asHost + ":" + asPort + "/oauth/client";
        LoggerOem.debug(ASRegistration.class, "newRegistration() url" + url);

        // Stored before the request is sent, so later calls with the same key queue behind this
        // one instead of sending a duplicate.
        Registrations.put(rKey, new RegistrationEntry(new RegistrationEntry.RegistrationRequest(listener, handler)));

        // On success this helper belongs to the new registration; on an HTTP error, or when
        // caching the credentials fails, it is released.
        final HttpUtil http = Factory.createHttpUtil(enableSelfSignedCert, certSummary, certData, context);
        http.request(1, url, HttpUtil.PROTOCOL_CONTENT_TYPE_JSON,
            constructRegistrationRequest(nmaid, deviceId, platform), new HttpUtil.ResponseCallback() {
              @Override
              public void okCallback(String response) {
                // Both credentials must be present and non-empty; a malformed body, a missing key
                // or an empty value all give error code 1.
                String clientId = null, clientSecret = null;

                ASError err;
                ASRegistration reg = null;

                try {
                  JSONObject o = new JSONObject(response);

                  clientId = o.getString("clientId");
                  clientSecret = o.getString("clientSecret");

                  if (clientId.length() == 0 || clientSecret.length() == 0) {
                    LoggerOem.error(ASRegistration.class,
                        "newRegistration() okCallback(): clientId/clientSecret is empty");
                    err = new ASError((short) 1);
                  } else {
                    err = null;
                  }
                } catch (JSONException e) {
                  LoggerOem.error(ASRegistration.class, "newRegistration(): json parsing error!!! (" + response + ")");
                  err = new ASError((short) 1);
                }

                if (err == null) {
                  reg = new ASRegistration(rKey, nmaid, deviceId, platform, clientId, clientSecret, asHost, asPort,
                      http);

                  // The credentials are saved as toJSON output so a later run can skip
                  // registration. If the write fails, the partial file is deleted and the result
                  // becomes error code 3.
                  FileOutputStream out = fileMgr.openFileForWriting(fileName);
                  boolean writeSuccess = false;
                  try {
                    out.write(reg.toJSON().toString().getBytes());
                    out.close();

                    writeSuccess = true;
                  } catch (IOException e) {
                    try {
                      out.close();
                    } catch (IOException e1) {
                    }

                    fileMgr.delete(fileName);

                    if (fileMgr.exists(fileName)) {
                      LoggerOem.warn(ASRegistration.class,
                          "newRegistration():" + " cleaning up unsuccessfully-cached-registration failed!!! ("
                              + fileName + ")");
                    }
                  }

                  if (!writeSuccess) {
                    err = new ASError((short) 3);
                  }
                }

                if (err == null)
                  handleNewRegistrationSucceeded(rKey, reg);
                else {
                  // reg is non-null here only when the write failed, so the helper it already
                  // holds is released before the failure is reported.
                  if (reg != null)
                    http.release();

                  handleNewRegistrationFailed(rKey, err);
                }
              }

              @Override
              public void errorCallback(HttpUtil.HttpConnectionStatus status, int responseCode, String response) {
                // A connection-level failure maps to code 4; any other error carries the HTTP
                // response code and body.
                ASError err;
                if (status == HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_ERROR)
                  err = new ASError(4, response);
                else
                  err = new ASError(responseCode, response);

                http.release();

                handleNewRegistrationFailed(rKey, err);
              }
            }, constructExtraHeaders(nmaid, password));
      }
    }
  }

  /**
   * Under SyncObj, stores the finished registration, takes one reference per waiting request and
   * empties the queue, so later callers take the reuse branch. Callbacks are posted after the lock
   * is left. For example, three queued listeners raise _refCount from 0 to 3, and three release
   * calls are then needed before the helper is freed.
   */
  private static void handleNewRegistrationSucceeded(String rKey, ASRegistration reg) {
    List<RegistrationEntry.RegistrationRequest> reqs;
    synchronized (ASRegistration.SyncObj) {
      RegistrationEntry re = Registrations.get(rKey);

      re._reg = reg;
      reqs = new LinkedList<RegistrationEntry.RegistrationRequest>(re._requests);

      reg._refCount += reqs.size();

      re._requests.clear();
    }

    for (final RegistrationEntry.RegistrationRequest r : reqs) {
      r._h.post(new Runnable() {
        @Override
        public void run() {
          LoggerOem.debug(ASRegistration.class, "handleNewRegistrationSucceeded()"
              + " onNewRegistrationSucceeded(" + reg + ") on new");
          r._l.onNewRegistrationSucceeded(reg);
        }
      });
    }
  }

  /**
   * Drains the queue but leaves _reg null, so the entry no longer counts as live and the next
   * newRegistration for this key sends a new request. The same error object is posted to every
   * waiting listener.
   */
  private static void handleNewRegistrationFailed(String rKey, ASError err) {
    List<RegistrationEntry.RegistrationRequest> reqs;
    synchronized (ASRegistration.SyncObj) {
      RegistrationEntry re = Registrations.get(rKey);

      reqs = new LinkedList<RegistrationEntry.RegistrationRequest>(re._requests);

      re._requests.clear();
    }

    for (final RegistrationEntry.RegistrationRequest r : reqs) {
      r._h.post(new Runnable() {
        @Override
        public void run() {
          LoggerOem.debug(ASRegistration.class, "handleNewRegistrationFailed() onNewRegistrationFailed(" + err + ")");
          r._l.onNewRegistrationFailed(err);
        }
      });
    }
  }

  /**
   * Same shape as RegistrationEntry, but for sessions. It holds the listeners waiting on a token
   * request and the last session obtained, which stays stored while later requests are queued.
   */
  private static class SessionEntry {
    private List<SessionRequest> _requests = new LinkedList<SessionRequest>();
    private ASSession _sess = null;

    private static class SessionRequest {
      private final ASSession.SessionListener _l;
      private final NMTHandler _h;

      private SessionRequest(ASSession.SessionListener l, NMTHandler h) {
        _l = l;
        _h = h;
      }
    }

    private SessionEntry(SessionRequest r) {
      _requests.add(r);
    }

    private SessionEntry(ASSession s) {
      _sess = s;
    }
  }

  /**
   * Delivers a session for the login through the listener. A stored, unexpired session with a
   * matching login is reused, and an expired one is renewed with its refresh token. Otherwise a
   * new token is requested from /oauth/token using this registration's client credentials.
   * Requests for the same key that arrive while one is in flight only join its queue.
   */
  void getSession(final ThirdPartyLogin login, final ASSession.SessionListener listener) {
    synchronized (_syncObj) {
      LoggerOem.debug(this, "getSession(" + login + ")");

      final NMTHandler handler = Factory.createNMTHandler();

      final String sessionKey;

      // For example, ProviderId "p" and UserId "u" give the key "p_u".
      if (login == null)
        sessionKey = ANONYMOUS_KEY;
      else
        sessionKey = login.ProviderId + "_" + login.UserId;

      SessionEntry se = Sessions.get(sessionKey);
      final ASSession sess;

      if (se == null)
        sess = null;
      else
        sess = se._sess;

      LoggerOem.debug(this, "getSession() se:" + se + ", sess:" + sess);

      boolean reuseSess = false;
      boolean renewSess = false;

      LoggerOem.debug(this, "getSession() (sess != null):" + (sess != null));
      // Reuse or renewal needs the stored session's login to match: equal logins for a named user,
      // or a null stored login for the anonymous key. Otherwise both flags stay false and a new
      // token is requested without a refresh token.
      if (sess != null) {
        LoggerOem.debug(this, "getSession() (login != null):" + (login != null) + " 1");
        if (login != null) {
          LoggerOem.debug(this, "getSession() login.equals(sess._login):" + login.equals(sess._login));
          if (login.equals(sess._login)) {
            LoggerOem.debug(this, "getSession() !sess.isExpired():" + (!sess.isExpired()) + " 1");
            if (!sess.isExpired())
              reuseSess = true;
            else
              renewSess = true;
          }
        } else {
          LoggerOem.debug(this, "getSession() (sess._login == null):" + (sess._login == null));
          if (sess._login == null) {
            LoggerOem.debug(this, "getSession() !sess.isExpired():" + (!sess.isExpired()) + " 2");
            if (!sess.isExpired())
              reuseSess = true;
            else
              renewSess = true;
          }
        }
      }

      LoggerOem.debug(this, "getSession() reuseSess:" + reuseSess + ", renewSess:" + renewSess);

      if (reuseSess) {
        final ASSession sessFinal = sess;
        handler.post(new Runnable() {
          @Override
          public void run() {
            LoggerOem.debug(ASRegistration.this, "getSession() onGetSessionSucceeded() on reuse");
            listener.onGetSessionSucceeded(sessFinal);
          }
        });
      } else {
        if (se == null) {
          LoggerOem.debug(this, "getSession() creating new SessionEntry");

          // The first request for this key creates the entry and goes on to send the HTTP request.
          se = new SessionEntry(new SessionEntry.SessionRequest(listener, handler));

          Sessions.put(sessionKey, se);
        } else {
          LoggerOem.debug(this, "getSession() add listener");

          se._requests.add(new SessionEntry.SessionRequest(listener, handler));

          // A request for this key is already in flight, so this listener waits for that result.
          // For example, the first caller's add leaves size 1 and it sends the request; a second
          // caller before the reply makes the size 2 and returns here.
          if (se._requests.size() > 1) {
            LoggerOem.debug(this, "getSession() (se._requests.size() > 1): true so return");
            return;
          }
        }

        String url = "https://" + _asHost + ":" + _asPort + "/oauth/token";

        LoggerOem.debug(this, "getSession() url:" + url);

        final boolean renewSessFinal = renewSess;
        final String sessionKeyFinal = sessionKey;

        String refreshToken = null;
        // sess is always non-null when renewSess is true, because the flag is only set inside the
        // sess != null branch.
        if (renewSess)
          refreshToken = sess.RefreshToken;

        // The current user id is sent whenever a session is stored, even when that session is not
        // being reused or renewed.
        String currentUserId = null;
        if (sess != null)
          currentUserId = sess.UserId;

        _http.request(1, url, HttpUtil.PROTOCOL_CONTENT_TYPE_OAUTH,
            ASSession.constructSessionRequest(refreshToken, login, currentUserId), new HttpUtil.ResponseCallback() {
              @Override
              public void okCallback(String response) {
                ASError err;
                ASSession sess;

                List<SessionEntry.SessionRequest> reqs;
                synchronized (_syncObj) {
                  LoggerOem.debug(ASRegistration.this, "getSession() okCallback()");
                  SessionEntry se = Sessions.get(sessionKeyFinal);
                  try {
                    // The parsed session replaces the stored one and carries the requesting login,
                    // which later reuse checks compare. If parsing fails, the assignment never
                    // happens and the previous session stays stored.
                    se._sess = ASSession.fromJSON(new JSONObject(response));
                    se._sess._login = login;

                    err = null;
                    sess = se._sess;
                  } catch (JSONException e) {
                    LoggerOem.error(ASRegistration.this, "getSession(): json parsing error!!! (" + response + ")");
                    err = new ASError((short) 1);
                    sess = null;
                  }

                  // The queue is copied and cleared under the lock, and each result is then posted
                  // outside it to its own requester's handler.
                  reqs = new LinkedList<SessionEntry.SessionRequest>(se._requests);
                  se._requests.clear();
                }

                for (SessionEntry.SessionRequest r : reqs) {
                  final ASSession.SessionListener l = r._l;
                  NMTHandler h = r._h;

                  if (err == null) {
                    final ASSession sessFinal = sess;

                    h.post(new Runnable() {
                      @Override
                      public void run() {
                        LoggerOem.debug(ASRegistration.this, "getSession() okCallback() onGetSessionSucceeded() on "
                            + (renewSessFinal ? "renew" : "new"));
                        l.onGetSessionSucceeded(sessFinal);
                      }
                    });
                  } else {
                    final ASError errFinal = err;
                    h.post(new Runnable() {
                      @Override
                      public void run() {
                        LoggerOem.debug(ASRegistration.this, "getSession() okCallback() onGetSessionFailed(" + errFinal
                            + ") on " + (renewSessFinal ? "renew" : "new"));
                        l.onGetSessionFailed(errFinal);
                      }
                    });
                  }
                }
              }

              @Override
              public void errorCallback(final HttpUtil.HttpConnectionStatus status, final int responseCode,
                  final String response) {
                synchronized (_syncObj) {
                  ASError err;

                  List<SessionEntry.SessionRequest> reqs;
                  synchronized (_syncObj) {
                    LoggerOem.debug(ASRegistration.this, "getSession() errorCallback() status:" + status
                        + ", responseCode:" + responseCode + ", response:" + response);
                    SessionEntry se = Sessions.get(sessionKeyFinal);

                    // A connection failure maps to code 4, a security failure to code 5, and
                    // anything else to the HTTP response code and body. Unlike the success path,
                    // listeners here are called directly on the callback thread while the lock is
                    // held, not posted to their handlers.
                    if (status == HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_ERROR) {
                      err = new ASError((short) 4);
                    } else if (status == HttpUtil.HttpConnectionStatus.HTTP_CONNECTION_ERROR_SECURITY) {
                      err = new ASError((short) 5);
                    } else {
                      err = new ASError(responseCode, response);
                    }

                    reqs = new LinkedList<SessionEntry.SessionRequest>(se._requests);
                    se._requests.clear();
                  }

                  for (SessionEntry.SessionRequest r : reqs) {
                    final ASSession.SessionListener l = r._l;
                    LoggerOem.debug(ASRegistration.this, "getSession() errorCallback() onGetSessionFailed(" + err
                        + ") on " + (renewSessFinal ? "renew" : "new"));
                    l.onGetSessionFailed(err);
                  }
                }
              }
            }, constructExtraHeaders(_clientId, _clientSecret));
      }
    }
  }

  /**
   * Reads the stored session for the login's key without any network call. It returns null if no
   * session has been obtained yet and can return the user id of an expired session.
   */
  public String getNuanceUserId(ThirdPartyLogin login) {
    synchronized (_syncObj) {
      String nuanceUserId = null;

      String sessionId;

      if (login == null)
        sessionId = ANONYMOUS_KEY;
      else
        sessionId = login.ProviderId + "_" + login.UserId;

      SessionEntry sEntry = Sessions.get(sessionId);
      ASSession sess = null;
      if (sEntry != null) {
        sess = sEntry._sess;
      }
      if (sess != null) {
        nuanceUserId = sess.UserId;
      }
      return nuanceUserId;
    }
  }

  public String getClientId() {
    return _clientId;
  }

  /**
   * Takes _syncObj, then SyncObj. When the count reaches zero, the HTTP helper is released and the
   * table entry removed, so the next newRegistration for this key reloads from the cached file.
   */
  public void release() {
    synchronized (_syncObj) {
      synchronized (SyncObj) {
        LoggerOem.debug(this, "release() _refCount:" + _refCount);
        --_refCount;
        if (_refCount == 0) {
          LoggerOem.debug(this, "release() releasing");
          _http.release();

          Registrations.remove(_rKey);
        }
      }
    }
  }

  /**
   * Builds a Basic header from "id:secret" encoded in Base64; for example, "a" and "b" give "Basic
   * YTpi". It is used with the app id and password for registration, and with the client
   * credentials for tokens.
   */
  private static Map<String, String> constructExtraHeaders(String clientId, String clientSecret) {
    HashMap<String, String> headers = new HashMap<String, String>();
    String creds = String.format("%s:%s", clientId, clientSecret);
    headers.put("Authorization", "Basic " + Base64.encode(creds.getBytes()));
    return headers;
  }

  /**
   * Request body sent to /oauth/client, holding the three fields that identify this registration.
   */
  private static String constructRegistrationRequest(String nmaid, String deviceId, String platform) {
    com.ixnotec.dragon.toolkit.oem.api.json.JSONObject req = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
    req.tryPut("nmaid", nmaid);
    req.tryPut("deviceId", deviceId);
    req.tryPut("platform", platform);
    return req.toString();
  }

  /**
   * Key names shared by toJSON and fromJSON, so the cached file format depends on them.
   */
  private static final String KEY_KEY = "key";
  private static final String KEY_NMAID = "nmaid";
  private static final String KEY_DEVICE_ID = "deviceId";
  private static final String KEY_PLATFORM = "platform";
  private static final String KEY_CLIENT_ID = "clientId";
  private static final String KEY_CLIENT_SECRET = "clientSecret";
  private static final String KEY_AS_HOST = "asHost";
  private static final String KEY_AS_PORT = "asPort";

  /**
   * Writes the key, identity fields and both credentials, but not the HTTP helper or the reference
   * count.
   */
  @Override
  public com.ixnotec.dragon.toolkit.oem.api.json.JSONObject toJSON() {
    com.ixnotec.dragon.toolkit.oem.api.json.JSONObject o = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
    o.tryPut(KEY_KEY, _rKey);
    o.tryPut(KEY_NMAID, _nmaid);
    o.tryPut(KEY_DEVICE_ID, _deviceId);
    o.tryPut(KEY_PLATFORM, _platform);
    o.tryPut(KEY_CLIENT_ID, _clientId);
    o.tryPut(KEY_CLIENT_SECRET, _clientSecret);
    o.tryPut(KEY_AS_HOST, _asHost);
    o.tryPut(KEY_AS_PORT, _asPort);
    return o;
  }

  /**
   * Every key must be present, or getString/getInt throws JSONException. The result has no HTTP
   * helper and a zero reference count until newRegistration fills them in.
   */
  public static ASRegistration fromJSON(JSONObject o) throws JSONException {
    String rKey = o.getString(KEY_KEY);
    String nmaid = o.getString(KEY_NMAID);
    String deviceId = o.getString(KEY_DEVICE_ID);
    String platform = o.getString(KEY_PLATFORM);
    String clientId = o.getString(KEY_CLIENT_ID);
    String clientSecret = o.getString(KEY_CLIENT_SECRET);
    String asHost = o.getString(KEY_AS_HOST);
    int asPort = o.getInt(KEY_AS_PORT);

    return new ASRegistration(rKey, nmaid, deviceId, platform, clientId, clientSecret, asHost, asPort, null);
  }
}
