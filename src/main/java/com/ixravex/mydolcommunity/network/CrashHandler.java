/*
 * Process-wide crash reporter: init stores the context, keeps the previous default handler and
 * installs the singleton as the default uncaught-exception handler, so init must run before a
 * crash for the context to be set. On a crash it starts a toast thread, gathers Build fields,
 * assembles version, device and stack-trace text, posts it to the errorlog endpoint, then waits
 * three seconds and kills the process.
 */
package com.ixravex.mydolcommunity.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.util.ApiClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Package-private so CrashToastThread can read it for its toast.
     */
    Context context;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new CrashToastThread(this).start();
        collectDeviceInfo(context);
        sendErrorReport(ex);
        return true;
    }

    private void sendErrorReport(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        sb.append("MelvoraSpace Error \n");

        try {
            // When the package lookup fails the version lines are left out and the rest of the
            // report is still sent.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                sb.append("versionCode=").append(pi.versionCode).append("\n").append("versionName=").
                        append(pi.versionName == null ? "null" : pi.versionName).append("\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();

        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            RequestParams params = new RequestParams();
            // The whole report is URL-encoded as UTF-8 into the error_log parameter; an encoding
            // failure drops the report silently.
            params.put("error_log", URLEncoder.encode(sb.toString(), "UTF-8"));
            ApiClient.request(context, "errorlog", params, new ErrorLogResponseHandler(this, context, "errorLog"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void collectDeviceInfo(Context ctx) {
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible reaches private Build fields; get(null) reads static values, and
                // any field that throws, such as one holding null, is skipped.
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException is false only for a null throwable, so only then is the previous handler
        // used; otherwise, or when there is none, the process is stopped.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause lets the toast thread and the asynchronous report request run before
                // the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
