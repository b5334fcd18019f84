package com.velsavio;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Keeps the link of the last App Link intent that opened the game, for the game's scripts.
 */
public final class UtilsAppLinks
{
	private static String appLink = "";

	/**
	 * True for an ACTION_VIEW intent that carries a link, which is kept. Any other intent, or null,
	 * gives false and changes nothing.
	 */
	public static boolean HandleAppLinkIntent(Intent intent)
	{
		if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()))
			return false;

		Uri data = intent.getData();
		if (data == null)
			return false;

		appLink = data.toString();
		Log.i("### UtilsAppLinks ", "App Link - " + appLink);
		return true;
	}

	public static String GetAppLink()
	{
		return appLink;
	}
}
