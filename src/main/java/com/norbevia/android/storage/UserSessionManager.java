/*
 * Keeps the app's user in two forms: a current user for the running session and a stored user that
 * mirrors the single row in the user table. saveSignIn builds a user from the sign-in input and
 * response and sets both. storeUser rewrites the table, then the cached stored user. Reads of the
 * stored user return only the cached field, which loadStoredUser fills from the database on its
 * first call.
 */
package com.norbevia.android.storage;

import android.content.Context;

import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.storage.user.UserDao;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

public class UserSessionManager {

    private static volatile UserSessionManager instance;

    private UserContextBean storedUserContext;
    private UserContextBean userContext;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }

        return instance;
    }

    public boolean hasStoredUser(Context context) {
        return getStoredUser(context) != null;
    }

    public boolean isWrEnabled(Context context) {
        return hasStoredUser(context) && instance.getStoredUser(context).isWrEnabled();
    }

    public boolean hasCurrentUser() {
        return getCurrentUser() != null;
    }

    public void saveSignIn(SignInModel signInModel, SignInResult signInResult, Context context) {
        UserContextBean user = new UserContextBean();
        user.setEmail(signInModel.getEmail());
        user.setInformalSalutation(signInResult.getRemoteResult().getInformalSalutation());
        user.setLoginToken(signInResult.getRemoteResult().getLoginToken());
        user.setWrEnabled(signInResult.getRemoteResult().isWrEnabled());
        user.setCustomerEliteLevel(signInResult.getRemoteResult().getCustomerEliteLevel());
        user.setPreferredCurrency(signInResult.getRemoteResult().getPreferredCurrency());
        user.setAccountNumber(signInResult.getRemoteResult().getAccountNumber());
        user.setProfileId(signInResult.getRemoteResult().getProfileId());

        setCurrentUser(user);
        storeUser(user, context);
    }

    public void clearOnUpdate(Context context) {
        // The preference defaults to false, so when it is absent or false, both users are cleared
        // from memory and from the table; when it is true nothing changes.
        if (!AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.UPDATE_NEEDED, context, false)) {
            setCurrentUser((UserContextBean) null);
            storeUser(null, context);
        }
    }

    public String getEmail(Context context) {
        UserContextBean user = getInstance().getStoredUser(context);
        return user != null ? user.getEmail() : null;
    }

    public String getEmailOrAnonymous(Context context) {
        // A null or blank email yields 'anonymous'.
        return ValueChecks.isNotBlankText(getEmail(context)) ? getEmail(context) : "anonymous";
    }

    @Deprecated
    public String getPreferredCurrency(Context context) {
        UserContextBean user = getInstance().getStoredUser(context);
        return user != null ? user.getPreferredCurrency() : null;
    }

    public synchronized void loadStoredUser(Context context) {
        // Reads the database only while the cache is empty; later calls keep the cached user until
        // clear or storeUser resets it.
        if (storedUserContext == null) {
            storedUserContext = new UserDao().getUser(context);
        }
    }

    /**
     * Resets memory only; the table row remains, and loadStoredUser would read it back.
     */
    public synchronized void clear() {
        storedUserContext = null;
        userContext = null;
    }

    private synchronized void storeUser(UserContextBean user, Context context) {
        writeUserToDb(user, context);
        this.storedUserContext = user;
    }

    private void writeUserToDb(UserContextBean user, Context context) {
        UserDao userDao = new UserDao();
        // Deleting all rows first keeps at most one user in the table; a null user leaves it
        // empty.
        userDao.deleteAll(context);
        if (user != null) {
            userDao.insert(user, context);
        }
    }

    public synchronized UserContextBean getCurrentUser() {
        return userContext;
    }

    public synchronized void setCurrentUser(UserContextBean user) {
        this.userContext = user;
    }

    /**
     * Returns the cached field only and does not use context, so this is null until loadStoredUser
     * or storeUser sets it.
     */
    public synchronized UserContextBean getStoredUser(Context context) {
        return storedUserContext;
    }
}
