/*
 * Static helpers that reach Android services through the context returned by
 * Cocos2dxActivity.getContext(), covering the clipboard, connectivity checks, the keep-screen-on
 * flag, toasts, device identity and the external files directory. Every method depends on that
 * context, and the window and UI calls cast it to Activity, so they need the activity to be
 * running. Clipboard, screen-flag and toast work is posted with runOnUiThread, so callers on other
 * threads can use them. Identity lookups form a chain: the bind number falls back to getDeviceId,
 * which tries the telephony id, then the Android ID, then a UUID saved in shared preferences.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CommonUtils {
    private static String TAG = "CommonUtils";

    /**
     * These values are hard-coded and do not query the installed package, so they stay as written
     * whatever build is running.
     */
    public static String getFlavorName() {
        return "my";
    }

    public static String getPackageName() {
        return "com.kimoo.kphonics";
    }

    public static String getVersionName() {
        return "1.2.0";
    }

    public static int getVersionCode() {
        return 20201216;
    }

    public static void copyBoard(final String data){
        try{
            Log.d("EYU", "copyBoard is " + data);
            // Only the cast and the posting sit inside this try; the runnable runs later on the UI
            // thread, so an exception thrown there is not caught by this handler.
            Activity activity = (Activity)Cocos2dxActivity.getContext();
            Runnable action = new Runnable(){
                @Override
                public void run()
                {
                    ClipboardManager cmb = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", data);
                    cmb.setPrimaryClip(clip);
                }
            };
            activity.runOnUiThread(action);
        }catch(Exception e)
        {
            Log.d("vince", "copyBoard error");
            e.printStackTrace();
        }
    }

    public static boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // getNetworkInfo returns null when the device has no network of this type, so the null
            // check makes that case report false rather than throw.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        }

        return false;
    }

    public static boolean isMobileConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
        }

        return false;
    }

    // Reads the bind number from the hidden SystemProperties class, falling back to the device id.
    private static String getXtcBindNumber() {
        String bindnumber;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored. Only an exception
            // triggers the fallback, so an unset property is returned as is instead of the device
            // id.
            bindnumber = (String) method.invoke(spClz, "ro.boot.bindnumber");
        } catch (Exception e) {
            bindnumber = CommonUtils.getDeviceId();
        }
        return bindnumber;
    }

    /**
     * ContentResolver.getType returns null when no provider answers for the uri, so callers must
     * accept null.
     */
    public static String getXtcOpenId() {
        ContentResolver contentResolver = Cocos2dxActivity.getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.xtc.provider/BaseDataProvider/openID/8");

        // The provider returns the open id as the MIME type of this uri.
        return contentResolver.getType(uri);
    }

    public static void keepScreenOn() {
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag stays on the window until releaseScreenOn clears it, so every
                // keepScreenOn call needs a matching release.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public static void releaseScreenOn() {
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = Cocos2dxActivity.getContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later, or no phone-state permission: the fallbacks below apply.
            }
        }
        // Each fallback runs only while the id is still null or empty. For example, with no
        // telephony service the id stays "", so the Android ID is tried, and if that is also empty
        // the stored UUID is used.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.System.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUUID(context);
        }
        return deviceId;
    }

    private static String getUUID(Context context) {
        // The UUID is stored under "uuid" and reused on later calls, so the last fallback gives
        // the same id across launches until app data is cleared.
        SharedPreferences cacheMap = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
        String uuid;
        if (cacheMap != null) {
            uuid = cacheMap.getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                cacheMap.edit().putString("uuid", uuid).apply();
            }
        } else {
            // Without preferences, a new random UUID is made on each call, so this branch gives no
            // stable id.
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static void showToast(final String text) {
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast t = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
                t.setText(text);
                t.show();
            }
        });
    }
	

	public static String getExternalFilesDir() {
        // The trailing separator lets callers append a file name directly, e.g. base + "save.dat".
        return Cocos2dxActivity.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
