/*
 * Turns crash data into a plain-text report and posts it as a form when crash reporting is enabled
 * in AppConfig. send checks the flag, calls buildPostParams to make three form fields, posts them
 * through one PostFormRequest created in the constructor, and then calls checkResponse to test the
 * result. The "raw" field is built by buildReportText from a fixed header, a key-value block and
 * the stack trace. The key-value block merges device and session values from app services with the
 * ACRA fields listed in REPORT_FIELD_NAMES.
 */
package com.norbevia.android.modules.common.crashreport;

import android.content.Context;
import android.os.Build;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.post.request.PostFormRequest;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {

    private PostFormRequest reportClient;
    private Context context;

    /**
     * Maps each ACRA field that goes into the key-value block to the camelCase key it is printed
     * under. Fields not listed here, such as STACK_TRACE and PACKAGE_NAME, are left out of that
     * block; buildReportText and buildReportHeader print those two separately.
     */
    private static Map<ReportField, String> REPORT_FIELD_NAMES;

    static {

        REPORT_FIELD_NAMES = new HashMap<ReportField, String>();
        REPORT_FIELD_NAMES.put(ReportField.ANDROID_VERSION, "androidVersion");
        REPORT_FIELD_NAMES.put(ReportField.APP_VERSION_NAME, "appVersionName");
        REPORT_FIELD_NAMES.put(ReportField.APPLICATION_LOG, "applicationLog");
        REPORT_FIELD_NAMES.put(ReportField.AVAILABLE_MEM_SIZE, "availableMemSize");
        REPORT_FIELD_NAMES.put(ReportField.BRAND, "brand");
        REPORT_FIELD_NAMES.put(ReportField.BUILD, "build");
        REPORT_FIELD_NAMES.put(ReportField.BUILD_CONFIG, "buildConfig");
        REPORT_FIELD_NAMES.put(ReportField.CRASH_CONFIGURATION, "crashConfiguration");
        REPORT_FIELD_NAMES.put(ReportField.CUSTOM_DATA, "customData");
        REPORT_FIELD_NAMES.put(ReportField.DEVICE_FEATURES, "deviceFeatures");
        REPORT_FIELD_NAMES.put(ReportField.DEVICE_ID, "deviceId");
        REPORT_FIELD_NAMES.put(ReportField.DISPLAY, "display");
        REPORT_FIELD_NAMES.put(ReportField.DROPBOX, "dropbox");
        REPORT_FIELD_NAMES.put(ReportField.DUMPSYS_MEMINFO, "dumpsysMeminfo");
        REPORT_FIELD_NAMES.put(ReportField.ENVIRONMENT, "environment");
        REPORT_FIELD_NAMES.put(ReportField.EVENTSLOG, "eventslog");
        REPORT_FIELD_NAMES.put(ReportField.FILE_PATH, "filePath");
        REPORT_FIELD_NAMES.put(ReportField.INITIAL_CONFIGURATION, "initialConfiguration");
        REPORT_FIELD_NAMES.put(ReportField.INSTALLATION_ID, "installationId");
        REPORT_FIELD_NAMES.put(ReportField.IS_SILENT, "isSilent");
        REPORT_FIELD_NAMES.put(ReportField.LOGCAT, "logcat");
        REPORT_FIELD_NAMES.put(ReportField.MEDIA_CODEC_LIST, "mediaCodecList");
        REPORT_FIELD_NAMES.put(ReportField.PRODUCT, "product");
        REPORT_FIELD_NAMES.put(ReportField.RADIOLOG, "radiolog");
        REPORT_FIELD_NAMES.put(ReportField.REPORT_ID, "reportId");
        REPORT_FIELD_NAMES.put(ReportField.SETTINGS_GLOBAL, "settingsGlobal");
        REPORT_FIELD_NAMES.put(ReportField.SETTINGS_SECURE, "settingsSecure");
        REPORT_FIELD_NAMES.put(ReportField.SETTINGS_SYSTEM, "settingsSystem");
        REPORT_FIELD_NAMES.put(ReportField.SHARED_PREFERENCES, "sharedPreferences");
        REPORT_FIELD_NAMES.put(ReportField.STACK_TRACE_HASH, "stackTraceHash");
        REPORT_FIELD_NAMES.put(ReportField.THREAD_DETAILS, "threadDetails");
        REPORT_FIELD_NAMES.put(ReportField.TOTAL_MEM_SIZE, "totalMemSize");
        REPORT_FIELD_NAMES.put(ReportField.USER_APP_START_DATE, "userAppStartDate");
        REPORT_FIELD_NAMES.put(ReportField.USER_COMMENT, "userComment");
        REPORT_FIELD_NAMES.put(ReportField.USER_CRASH_DATE, "userCrashDate");
        REPORT_FIELD_NAMES.put(ReportField.USER_EMAIL, "userEmail");
        REPORT_FIELD_NAMES.put(ReportField.USER_IP, "userIp");

    }

    public CrashReportSender(Context context) {
        super();
        // Keeps the application context rather than the caller's, so the sender does not hold on
        // to an Activity; every later lookup uses this stored context.
        this.context = context.getApplicationContext();
        this.reportClient = new PostFormRequest();
    }

    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        // If this check fails, the report is dropped and send returns normally, so ACRA does not
        // treat it as a failure. The context argument is never used.
        if(BooleanConstants.TRUE_VALUE && AppConfig.getBoolean(ConfigKey.CRASH_REPORTING_ENABLED)){
            Map<String, String> params = buildPostParams(errorContent);
            Logger.debugFormatted("HockeyAppCrashReportSender", "Sending crash report - %s", params);

            try {
                // Any Throwable from building the request, posting or checkResponse ends up in the
                // catch below, so every failure reaches ACRA as a ReportSenderException.
                checkResponse(reportClient.post(params));

                Logger.debug("HockeyAppCrashReportSender", "Crash report sent successfully");
            } catch (Throwable t) {
                Logger.debugWithThrowable("HockeyAppCrashReportSender", "Failed to send crash report", t, new Object[0]);
                throw new ReportSenderException("Could not send crash report", t);
            }
        }
    }

    private void checkResponse(RequestParams response) throws ReportSenderException {
        // The value read here must equal 201 (HTTP_CREATED); any other value, including other 2xx
        // codes, is reported as a failure with the number in the message.
        int responseCode = response.getTimeout();
        if (responseCode != HttpURLConnection.HTTP_CREATED) {
            throw new ReportSenderException(String.format("Could not send crash report - responseCode: %d", responseCode));
        }
    }

    /**
     * Copies the listed ACRA fields in whatever order the HashMap yields them; putValue turns
     * missing fields into empty strings.
     */
    private void addReportFields(CrashReportData errorContent, Map<String, String> params) {
        for (Map.Entry<ReportField, String> e : REPORT_FIELD_NAMES.entrySet()) {
            putValue(params, e.getValue(), errorContent.getProperty(e.getKey()));
        }
    }

    private void addDeviceInfo(Map<String, String> params) {
        AppInfoService appInfoService = AppInfoService.getInstance();
        putValue(params, "deviceId", DeviceIdProvider.getInstance().getDeviceId(context));
        // posID is added only when a pending POS exists, so the key is absent from the report
        // otherwise rather than empty.
        if (PosManager.getInstance().getPendingPos() != null) {
            putValue(params, "posID", PosManager.getInstance().getPendingPos().getPosName());
        }
        putValue(params, "serviceApiVersion", appInfoService.getApiVersion());
        putValue(params, "lastOpenedScreen", appInfoService.getLastOpenedScreen(context));
        putValue(params, "sessionID", AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.LAST_SESSION_ID, context));
    }

    /**
     * Stores an empty string for a null value, which lets formatMap call trim on every value
     * without a null check.
     */
    private void putValue(Map<String, String> params, String key, String value) {
        params.put(key, value != null ? value : "");
    }

    private Map<String, String> buildReportParams(CrashReportData errorContent) {
        Map<String, String> params = new HashMap<String, String>();

        // Order matters: addReportFields runs second, so ACRA's DEVICE_ID entry, stored under the
        // same "deviceId" key, replaces the value from DeviceIdProvider.
        addDeviceInfo(params);
        addReportFields(errorContent, params);

        return params;
    }

    private Map<String, String> buildPostParams(CrashReportData errorContent) {
        Map<String, String> params = new HashMap<String, String>();
        // Only three form fields are sent: the whole text report, the user's contact value and the
        // user comment. The comment also appears as userComment inside the raw text.
        putValue(params, "raw", buildReportText(errorContent));
        putValue(params, "contact", UserSessionManager.getInstance().getEmailOrAnonymous(context));
        putValue(params, "description", errorContent.get(ReportField.USER_COMMENT));
        return params;
    }

    /**
     * Package comes from the crash data, while version, OS and device come from the running app
     * and Build. Date is the time the report is built, not the time of the crash.
     */
    private StringBuilder buildReportHeader(CrashReportData errorContent) {
        StringBuilder body = new StringBuilder();

        body.append("Package: ").append(errorContent.getProperty(ReportField.PACKAGE_NAME));
        body.append("\nVersion: ").append(AppInfoService.getInstance().getVersionCodeString(context));
        body.append("\nOS: ").append(AppInfoService.getInstance().getOsVersion());
        body.append("\nManufacturer: ").append(Build.MANUFACTURER);
        body.append("\nModel: ").append(Build.MODEL);
        body.append("\nDate: ").append(new Date().toString());

        return body;
    }

    private String buildReportText(CrashReportData errorContent) {
        // Layout: header, a line break, the key-value block (leading spaces stripped by
        // StringUtils), a blank line, then the stack trace.
        return String.format("%s\n%s\n\n%s", buildReportHeader(errorContent), StringUtils.stripLeadingSpaces(formatMap(buildReportParams(errorContent))), errorContent.getProperty(ReportField.STACK_TRACE));
    }

    /**
     * Prints one "key: value" line per entry with each value trimmed; for example, posID mapped to
     * " 12 " becomes "posID: 12". The line order follows the HashMap and is not fixed.
     */
    private String formatMap(Map<String, String> map) {
        StringBuilder result = new StringBuilder();

        for (Map.Entry<String, String> e : map.entrySet()) {
            result.append(String.format("%s: %s\n", e.getKey(), e.getValue().trim()));
        }

        return result.toString();
    }
}
