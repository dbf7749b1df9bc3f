/*
 * Keeps one random device id in AppPreferences and hands it out in several shapes. getDeviceId
 * reads the stored value, and creates and stores a new UUID when that value is blank. The other
 * public methods build on it by adding dashes, removing them or appending the stored user's
 * account number.
 */
package com.norbevia.android.appinfo;

import android.content.Context;

import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.ValueChecks;

import java.util.UUID;

public final class DeviceIdProvider
{
  private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
  
  private DeviceIdProvider() {}
  
  public static DeviceIdProvider getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Every public method synchronizes on the single instance, so two first calls through this class
   * cannot both find a blank value and store two different ids.
   */
  public synchronized String getDeviceId(Context paramContext)
  {
    AppPreferences localAppPreferences = AppPreferences.getInstance();
    PreferenceKey localPreferenceKey = PreferenceKey.DEVICE_ID_STRIPPED;
    String str = localAppPreferences.getString(localPreferenceKey, paramContext);
    if (ValueChecks.isBlankText(str)) {
      str = generateDeviceId(paramContext);
    }
    return str;
  }
  
  public synchronized String getDeviceIdWithAccount(Context paramContext)
  {
    String formattedId = getFormattedDeviceId(paramContext);
    String accountSuffix = getAccountSuffix(paramContext);
    return formattedId + accountSuffix;
  }
  
  public synchronized String getBaseDeviceId(Context paramContext)
  {
    return getFormattedDeviceId(paramContext);
  }
  
  public synchronized String getDeviceIdStripped(Context paramContext)
  {
    // Removes every dash, turning the 36-character form from UUID.toString into 32 characters.
    return getDeviceId(paramContext).replaceAll("-", "");
  }
  
  private String getFormattedDeviceId(Context paramContext)
  {
    String str = getDeviceId(paramContext);
    // An id with no dash goes through formatUuid, which needs at least 32 characters. An id that
    // already has dashes is returned unchanged.
    if (!str.contains("-")) {
      return formatUuid(str);
    }
    return str;
  }
  
  // Inserts the dashes into a 32-character UUID string that has none.
  private String formatUuid(String paramString)
  {
    String timeLow = paramString.substring(0, 8);
    String timeMid = paramString.substring(8, 12);
    String timeHigh = paramString.substring(12, 16);
    String clockSeq = paramString.substring(16, 20);
    // Splits into groups of 8, 4, 4, 4 and 12 characters, so "0123456789abcdef0123456789abcdef"
    // becomes "01234567-89ab-cdef-0123-456789abcdef".
    String node = paramString.substring(20, 32);
    return String.format("%1$s-%2$s-%3$s-%4$s-%5$s", new Object[] { timeLow, timeMid, timeHigh, clockSeq, node });
  }
  
  private String getAccountSuffix(Context paramContext)
  {
    // Stays empty unless there is a stored user with a non-blank account number. In that case an
    // account of 12345 yields ":12345", appended after the id.
    String str = "";
    UserSessionManager localUserSessionManager = UserSessionManager.getInstance();
    if (localUserSessionManager.hasStoredUser(paramContext))
    {
      String accountNumber = localUserSessionManager.getStoredUser(paramContext).getAccountNumber();
      if (ValueChecks.isNotBlankText(accountNumber)) {
        str = ":" + accountNumber;
      }
    }
    return str;
  }
  
  private synchronized String generateDeviceId(Context paramContext)
  {
    // Stored in the dashed 36-character form that UUID.toString produces.
    String str = UUID.randomUUID().toString();
    AppPreferences localAppPreferences = AppPreferences.getInstance();
    PreferenceKey localPreferenceKey = PreferenceKey.DEVICE_ID_STRIPPED;
    localAppPreferences.putString(localPreferenceKey, str, paramContext);
    return str;
  }
}
