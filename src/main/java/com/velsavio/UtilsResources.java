/*
 * Looks up string resources by name for a Unity caller and returns an empty string when the lookup
 * fails. The constructor must run first, because it stores the static packageName that
 * GetResourceValue passes to getIdentifier.
 */
package com.velsavio;

import android.content.res.Resources;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public final class UtilsResources
{
	private String versionName;
	private int    versionCode;
	private boolean		deviceIsTablet;
	private static String  packageName;
	
	public UtilsResources()
	{
		try
		{
			packageName	= UnityPlayer.currentActivity.getPackageName();
			
			UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packageName, 0);
			
		}
		catch (Exception e)
		{
			Log.e("### UtilsResources Error ","Constructor - " + e.getMessage());
		}
	}

	public static String GetResourceValue(String resId)
	{
		try
		{
			Resources resources = UnityPlayer.currentActivity.getResources();
			// An unknown name yields id 0, so getString throws; the catch logs it and execution
			// falls through to "".
			int id = resources.getIdentifier(resId, "string", packageName);
			String result = resources.getString(id);
			if (result != null)
				return result;
		}
		catch (Exception e)
		{
			Log.e("### UtilsResources Error ","Could not detect resource - " + resId + " -message: " + e.getMessage());
		}

		return "";
	}
}
