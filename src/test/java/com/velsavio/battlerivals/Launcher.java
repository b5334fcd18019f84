package com.velsavio.battlerivals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;
import com.velsavio.UtilsAppLinks;
import com.velsavio.UtilsGeneral;
import com.velsavio.UtilsResources;
import com.velsavio.mu_notifications.service.NotificationsService;
import com.velsavio.temperatureplugin.TemperaturePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android does (mvn test -Dtest=Launcher [-Dlink=URL]), then reads what the game's
 * scripts read. Its name is outside Surefire's default test names, so mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Installs the Play services app on the device, so the advertising id is fetched. */
    static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(playServices);
    }

    /** Waits up to 5 s for the advertising id, which comes from a thread of its own. */
    static void awaitAdvertisingId() throws InterruptedException {
        for (int i = 0; i < 50 && UtilsGeneral.GetAdvertisingId().isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void start() throws InterruptedException {
        installPlayServices();
        String link = System.getProperty("link");
        Intent launch = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(BattleRivalsActivity.class, launch).create().start().resume();

        awaitAdvertisingId();
        UtilsGeneral general = new UtilsGeneral();
        new UtilsResources();
        System.out.println("package:            " + general.GetPackageName());
        System.out.println("version:            " + general.GetVersionCode() + " / " + general.GetVersionName());
        System.out.println("tablet:             " + general.DeviceIsTablet());
        System.out.println("OS version:         " + general.GetOSVersionString());
        System.out.println("locale:             " + UtilsGeneral.GetLocaleLanguage());
        System.out.println("advertising id:     " + UtilsGeneral.GetAdvertisingId());
        System.out.println("app link:           " + UtilsAppLinks.GetAppLink());
        System.out.println("notification data:  " + NotificationsService.GetNotificationData());
        System.out.println("thermal status:     "
                + TemperaturePlugin.getInstance(UnityPlayer.currentActivity).getDeviceThermalStatus());
        System.out.println("tablet_coming_from: " + UtilsResources.GetResourceValue("tablet_coming_from"));
    }
}
