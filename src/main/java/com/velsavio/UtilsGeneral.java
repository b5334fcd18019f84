/*
 * Collects app and device facts for a Unity caller: package, version code and name, a tablet flag
 * from an "is_tablet" bool resource, the OS release, the locale, a rooted check, and whether
 * another app is installed and enabled. The constructor fills the instance fields once from
 * UnityPlayer.currentActivity. Static state holds an advertising id set from elsewhere and a start
 * time recorded by OnCreate, which GetRealtimeSinceStartup measures against.
 */
package com.velsavio;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Locale;

public final class UtilsGeneral
{
	private String  	versionName;
	private int			versionCode;
	private boolean		deviceIsTablet;
	private String  	packageName;
	private static	long bootTime = 0;
    private static String advertisingId = "";

	public UtilsGeneral()
	{
		// packageName is assigned before DetectIfDeviceIsTablet, which looks the resource up in
		// that package. If getPackageInfo throws, the tablet check is skipped, versionCode stays 0
		// and versionName stays null.
		try
		{
			packageName	= UnityPlayer.currentActivity.getPackageName();
			
			PackageInfo pinfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packageName, 0);
			versionCode	= pinfo.versionCode;
			versionName = pinfo.versionName;

			DetectIfDeviceIsTablet();
		}
		catch (Exception e)
		{
			Log.e("### UtilsGeneral Error ","ctor - " + e.getMessage());
		}
	}
	
	public void DetectIfDeviceIsTablet()
	{
		deviceIsTablet = false;
		try
		{
			Resources resources = UnityPlayer.currentActivity.getResources();
			// getIdentifier gives 0 when no such resource exists, and getBoolean(0) then throws;
			// the catch logs it and leaves the flag false.
			int id = resources.getIdentifier("is_tablet", "bool", packageName);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
			{
				deviceIsTablet = resources.getBoolean(id);
			}
		}
		catch (Exception e)
		{
			Log.e("### UtilsGeneral Error ","Could not detect if device is tablet - " + e.getMessage());
		}
	}
	
	public String GetOSVersionString()
	{
		return Build.VERSION.RELEASE;
	}

	public String GetPackageName()
	{
		return packageName;
	}
	
	public int GetVersionCode()
	{
		return versionCode;
	}
	
	public String GetVersionName()
	{
		return versionName;
	}

    public static void SetAdvertisingId(String id)
    {
        advertisingId = id;
    }

	public static String GetAdvertisingId()
	{
		return advertisingId;
	}

	public static String GetLocaleLanguage()
	{
		Locale locale = Locale.getDefault();
		// toString includes country and variant, for example "en_US", not only the language.
		return locale.toString();
	}
	
	public static boolean IsDeviceRooted()
	{
		boolean root = false;
        String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/",
                           "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                           "/system/bin/failsafe/", "/data/local/" };
        // Stops at the first directory holding an "su" file, and returns false only if none of the
        // eight exist.
        for (String path : paths) {
            if (new File(path + "su").exists())
            {
            	root = true;
            	break;
            }
        }
        
		return root;
	}

	public boolean DeviceIsTablet()
	{
		return deviceIsTablet;
	}

	public static boolean IsAppInstalled(String packageUri) {
		boolean installed = false;
		try {
			PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
			android.content.pm.ApplicationInfo app = pm.getApplicationInfo(packageUri, 0);
			// An app that is installed but disabled reports false. A missing package throws and is
			// caught, which also gives false.
			installed = app.enabled;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	public static void OnCreate()
	{
		bootTime = SystemClock.elapsedRealtime();
	}

	public static float GetRealtimeSinceStartup()
	{
		// Example: OnCreate at 10000 ms and now at 12500 ms gives 2500 ms, returned as 2.5
		// seconds. If OnCreate never ran, bootTime is 0 and the result counts from device boot.
		long uptimeMillis = SystemClock.elapsedRealtime() - bootTime;
		return uptimeMillis * 0.001f;
	}

	public static void CopySystemUIVisibility(final Dialog dialog)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			return;
		}
		dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
		// Re-applies the activity's flags whenever the dialog's own visibility changes, so the
		// dialog keeps matching the game window.
		dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				dialog.getWindow().getDecorView().setSystemUiVisibility(UnityPlayer.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
			}
		});
	}
}
