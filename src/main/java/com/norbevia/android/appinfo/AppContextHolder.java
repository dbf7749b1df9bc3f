/*
 * Process-wide static holder for the Application, the app version string and the device id. Each
 * getter returns null until its setter runs, and a later call to a setter replaces the value.
 */
package com.norbevia.android.appinfo;

import android.app.Application;

public final class AppContextHolder
{
  private static Application application;
  private static String appVersion;
  private static String deviceId;
  
  public static Application getApplication()
  {
    return application;
  }
  
  public static void setApplication(Application paramApplication)
  {
    application = paramApplication;
  }
  
  public static void setAppVersion(String paramString)
  {
    appVersion = paramString;
  }
  
  public static String getAppVersion()
  {
    return appVersion;
  }
  
  public static void setDeviceId(String paramString)
  {
    deviceId = paramString;
  }
  
  public static String getDeviceId()
  {
    return deviceId;
  }
}
