/*
 * Singleton that answers questions about the installed app: OS and API version strings, package
 * version code and name, and first-run state. Version queries look up this app's own PackageInfo;
 * when the lookup fails they log the error and return a sentinel. Launch state is a load counter
 * kept in AppPreferences: incrementLoadCounter raises it, isFirstLoad reads it, and isFirstRun
 * combines it with the install and update times.
 */
package com.norbevia.android.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

public final class AppInfoService
{
  private static final AppInfoService INSTANCE;
  
  /**
   * Created eagerly when the class loads, so getInstance never returns null and needs no locking.
   */
  static
  {
    INSTANCE = new AppInfoService();
  }
  
  private AppInfoService() {}
  
  public static AppInfoService getInstance()
  {
    return INSTANCE;
  }
  
  public String getOsVersion()
  {
    return "Android " + Build.VERSION.RELEASE;
  }
  
  public String getVersionCodeString(Context paramContext)
  {
    // Stays -1 when the package lookup fails, so callers get "-1" instead of an exception.
    int i = -1;
    try
    {
      i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      Logger.errorWithThrowable("AppInfoService", "Could not determine application version", localNameNotFoundException, new Object[0]);
    }
    return String.valueOf(i);
  }
  
  public int getVersionCode(Context paramContext)
  {
    int i = -1;
    try
    {
      i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      Logger.errorWithThrowable("AppInfoService", "Could not determine application version", localNameNotFoundException, new Object[0]);
    }
    return i;
  }
  
  public String getVersionName(Context paramContext)
  {
    // Returned as is when the lookup fails; otherwise it is replaced by the package's own version
    // name.
    String str = "-1";
    try
    {
      str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      Logger.errorWithThrowable("AppInfoService", "Could not determine application version name", localNameNotFoundException, new Object[0]);
    }
    return str;
  }
  
  public String getApiVersion()
  {
    return AppConfig.getString(ConfigKey.SERVICE_API_VERSION);
  }
  
  public void incrementLoadCounter(Context paramContext)
  {
    AppPreferences localAppPreferences = AppPreferences.getInstance();
    PreferenceKey localPreferenceKey = PreferenceKey.TOTAL_APP_LOAD_COUNTER;
    // Reads the current count with 0 as the default, so the first call stores 1. The read and the
    // write are separate calls.
    int i = localAppPreferences.getInt(localPreferenceKey, paramContext, 0);
    AppPreferences.getInstance().putInt(PreferenceKey.TOTAL_APP_LOAD_COUNTER, i + 1, paramContext);
  }
  
  public boolean isFirstLoad(Context paramContext)
  {
    AppPreferences localAppPreferences = AppPreferences.getInstance();
    PreferenceKey localPreferenceKey = PreferenceKey.TOTAL_APP_LOAD_COUNTER;
    int i = localAppPreferences.getInt(localPreferenceKey, paramContext, 0);
    // An absent counter reads as 0, so this is true until incrementLoadCounter has run once. For
    // example, a count of 0 gives true and a count of 1 gives false.
    return i <= 0;
  }
  
  public void setLastOpenedScreen(String paramString, Context paramContext)
  {
    AppPreferences.getInstance().putString(PreferenceKey.LAST_OPENED_SCREEN, paramString, paramContext);
  }
  
  public String getLastOpenedScreen(Context paramContext)
  {
    PreferenceKey localPreferenceKey = PreferenceKey.LAST_OPENED_SCREEN;
    return AppPreferences.getInstance().getString(localPreferenceKey, paramContext);
  }
  
  // The app was never updated when its install and last update times are equal.
  public boolean isFreshInstall(Context paramContext)
  {
    long firstInstallTime = 0L;
    long lastUpdateTime = 0L;
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0);
      firstInstallTime = localPackageInfo.firstInstallTime;
      lastUpdateTime = localPackageInfo.lastUpdateTime;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      Logger.errorWithThrowable("AppInfoService", "Could not determine app update status", localNameNotFoundException, new Object[0]);
    }
    // If the lookup fails, both times stay 0L and this returns true, so a failed lookup counts as
    // a fresh install.
    return firstInstallTime == lastUpdateTime;
  }
  
  public boolean isFirstRun(Context paramContext)
  {
    // Short-circuits: the package lookup in isFreshInstall runs only while the load counter is
    // still at or below 0.
    return (isFirstLoad(paramContext)) && (isFreshInstall(paramContext));
  }
}
