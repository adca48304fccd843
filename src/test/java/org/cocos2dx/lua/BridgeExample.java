/*
 * Launches the engine activity under Robolectric and calls static CommonUtils methods by
 * reflection, then prints each result and the clipboard, latest toast and keep-screen-on flag. run
 * reads two system properties: a non-empty xtc.openId registers a BaseDataProvider under
 * com.xtc.provider, and calls lists semicolon-separated entries. The activity is created before
 * any call, because Cocos2dxActivity.onCreate is what sets the context that getContext returns.
 * CommonUtilsTest reuses start, call, clipboardText and keepsScreenOn.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.xtc.provider.BaseDataProvider;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

// The start, not a test: does the engine bridge's part (see README).
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    /**
     * setup() runs the activity through create, start and resume.
     */
    static Activity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Cocos2dxActivity.class, launch).setup().get();
    }

    // As the bridge calls: by method name, with one string argument or none.
    static Object call(String call) throws Exception {
        // The limit of 2 keeps spaces inside the argument: "copyBoard some text" gives
        // ["copyBoard", "some text"].
        String[] nameAndArg = call.split(" ", 2);
        if (nameAndArg.length == 1) {
            // A null receiver works because the methods are static; an unknown name throws
            // NoSuchMethodException.
            return CommonUtils.class.getMethod(call).invoke(null);
        }
        return CommonUtils.class.getMethod(nameAndArg[0], String.class).invoke(null, nameAndArg[1]);
    }

    static String clipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // This is null when nothing was copied, and only the first clip item is read.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void run() throws Exception {
        String openId = System.getProperty("xtc.openId", "");
        if (!openId.isEmpty()) {
            ShadowContentResolver.registerProviderInternal("com.xtc.provider", new BaseDataProvider(openId));
        }
        Activity activity = start();
        // For example, -Dcalls="getPackageName;showToast hi" makes two calls; empty entries, such
        // as one after a trailing ";", are skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isEmpty()) {
                System.out.println(call + " -> " + call(call));
            }
        }
        System.out.println("device: clipboard=" + clipboardText(activity) + ", toast="
                + ShadowToast.getTextOfLatestToast() + ", keepScreenOn=" + keepsScreenOn(activity));
    }
}
