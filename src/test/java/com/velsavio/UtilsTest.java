/*
 * Robolectric tests of the device, package, clock, dialog, resource and thermal helpers, each run
 * with a BattleRivalsActivity that is already set up. Package data is expected to match
 * BuildConfig, installed apps are faked through the shadow package manager, and the thermal cases
 * set the shadow power manager's status, clearing the plugin's cached instance where the SDK level
 * is changed.
 */
package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;

import com.velsavio.battlerivals.BattleRivalsActivity;
import com.velsavio.battlerivals.BuildConfig;
import com.velsavio.temperatureplugin.TemperaturePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Built again for each test, since JUnit makes a new instance per test method; setup() drives
     * it through create, start and resume before any test body runs.
     */
    private final BattleRivalsActivity activity =
            Robolectric.buildActivity(BattleRivalsActivity.class).setup().get();

    @Test
    public void deviceInfoComesFromTheManifestOnAPhone() {
        UtilsGeneral general = new UtilsGeneral();
        assertEquals(BuildConfig.APPLICATION_ID, general.GetPackageName());
        assertEquals(BuildConfig.VERSION_CODE, general.GetVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, general.GetVersionName());
        // Robolectric's default screen is phone-sized, so this must be false; the sw600dp test
        // below checks the other case.
        assertFalse(general.DeviceIsTablet());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void deviceIsATabletOnSw600dp() {
        assertTrue(new UtilsGeneral().DeviceIsTablet());
    }

    @Test
    public void appIsInstalledOnlyWhenPresentAndEnabled() {
        // Both an enabled and a disabled copy are installed, so the second assertion shows that
        // presence alone is not enough; the unknown package is never installed.
        install("com.example.enabled", true);
        install("com.example.disabled", false);
        assertTrue(UtilsGeneral.IsAppInstalled("com.example.enabled"));
        assertFalse(UtilsGeneral.IsAppInstalled("com.example.disabled"));
        assertFalse(UtilsGeneral.IsAppInstalled("com.example.unknown"));
    }

    private void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void realtimeSinceStartupCountsSecondsFromOnCreate() {
        // The shadow clock moves 2500 ms, so 2.5 s is expected; the 0.05 tolerance covers any time
        // counted before the advance.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertEquals(2.5f, UtilsGeneral.GetRealtimeSinceStartup(), 0.05f);
    }

    @Test
    public void dialogCopiesTheActivitySystemUiFlags() {
        // Two flags OR-ed together, so the check covers the whole value and not a single bit.
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        Dialog dialog = new Dialog(activity);
        // The new dialog's decor view starts without these flags, so equality after the call shows
        // they came from the activity's decor view.
        UtilsGeneral.CopySystemUIVisibility(dialog);
        assertEquals(flags, dialog.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void stringResourceByNameOrEmpty() {
        // The constructor is called for its effect before the static lookup; its result is not
        // kept.
        new UtilsResources();
        assertEquals("Coming from a tablet", UtilsResources.GetResourceValue("tablet_coming_from"));
        // A name with no string resource gives an empty string rather than null or an exception.
        assertEquals("", UtilsResources.GetResourceValue("no_such_string"));
    }

    @Test
    public void thermalStatusIsTheDevicesOwn() {
        // The shadow power manager reports SEVERE, and the plugin is expected to pass that status
        // through unchanged.
        shadowOf(activity.getSystemService(PowerManager.class)).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        assertEquals(PowerManager.THERMAL_STATUS_SEVERE, TemperaturePlugin.getInstance(activity).getDeviceThermalStatus());
    }

    @Test
    public void thermalStatusIsReadOnAndroid10() {
        int sdk = Build.VERSION.SDK_INT;
        // The plugin caches itself in the static field instance; clearing it makes getInstance
        // build a new one under the changed SDK level.
        ReflectionHelpers.setStaticField(TemperaturePlugin.class, "instance", null);
        // Android 10 (Q) is the first level where PowerManager offers getCurrentThermalStatus.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            shadowOf(activity.getSystemService(PowerManager.class)).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_MODERATE);
            assertEquals(PowerManager.THERMAL_STATUS_MODERATE, TemperaturePlugin.getInstance(activity).getDeviceThermalStatus());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(TemperaturePlugin.class, "instance", null);
        }
    }
}
