/*
 * Checks the CommonUtils methods the bridge exposes by calling each through BridgeExample.call and
 * comparing its return value with Robolectric's view of the app and its shadowed services. Each
 * test gets a freshly launched activity from startEngine. Tests that depend on device state first
 * set it on a shadow, such as network info, a telephony id, a permission or a registered provider,
 * then call by name.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.BridgeExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xtc.provider.BaseDataProvider;

import java.io.File;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private Activity activity;

    @Before
    public void startEngine() {
        activity = BridgeExample.start();
    }

    @Test
    public void appIdentityIsTheRunningApp() throws Exception {
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals(info.packageName, call("getPackageName"));
        assertEquals(info.versionName, call("getVersionName"));
        // The returned Object must be a boxed Integer to equal the autoboxed int, so a long return
        // would fail.
        assertEquals(info.versionCode, call("getVersionCode"));
    }

    @Test
    public void copyBoardPutsTextOnClipboard() throws Exception {
        call("copyBoard some text");
        assertEquals("some text", BridgeExample.clipboardText(activity));
    }

    @Test
    public void networkChecksFollowConnectedNetwork() throws Exception {
        // Both network types are set each time, so each check depends only on its own type's
        // connected flag.
        connect(ConnectivityManager.TYPE_WIFI, true);
        connect(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals(true, call("isWifiConnect"));
        assertEquals(false, call("isMobileConnect"));
        connect(ConnectivityManager.TYPE_WIFI, false);
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(false, call("isWifiConnect"));
        assertEquals(true, call("isMobileConnect"));
    }

    private void connect(int type, boolean connected) {
        // The arguments are a null detailed state, the type, subtype 0, available, and the given
        // connected flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    @Test
    public void xtcOpenIdComesFromWatchProviderElseNull() throws Exception {
        // No provider is registered under com.xtc.provider yet, so null is expected.
        // BaseDataProvider answers getType for paths of the form BaseDataProvider/openID/<app id>.
        assertNull(call("getXtcOpenId"));
        ShadowContentResolver.registerProviderInternal("com.xtc.provider", new BaseDataProvider("open-42"));
        assertEquals("open-42", call("getXtcOpenId"));
    }

    @Test
    public void keepScreenOnSetsAndReleaseClearsFlag() throws Exception {
        call("keepScreenOn");
        assertTrue(BridgeExample.keepsScreenOn(activity));
        call("releaseScreenOn");
        assertFalse(BridgeExample.keepsScreenOn(activity));
    }

    @Test
    public void deviceIdIsTelephonyIdElseKeptUuid() throws Exception {
        // With no telephony id set, a UUID string is expected. fromString throws if the result is
        // not one, and the next call must return the same value, so it is kept.
        Object uuid = call("getDeviceId");
        UUID.fromString((String) uuid);
        assertEquals(uuid, call("getDeviceId"));
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // Once telephony reports an id, that id is expected instead of the UUID.
        phone.setDeviceId("356938035643809");
        assertEquals("356938035643809", call("getDeviceId"));
        // Without the phone-state permission, the earlier kept UUID is expected again.
        phone.setReadPhoneStatePermission(false);
        assertEquals(uuid, call("getDeviceId"));
    }

    @Test
    public void showToastShowsText() throws Exception {
        call("showToast hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void externalFilesDirEndsWithSeparator() throws Exception {
        // The expected value is the external files path with File.separator appended, for example
        // ".../files" becomes ".../files/".
        assertEquals(activity.getExternalFilesDir(null) + File.separator, call("getExternalFilesDir"));
    }
}
