/*
 * Runs auth checks on each return to the foreground, at most once per configured interval. The
 * interval comes from getIosSwitchDuration in minutes, so 5 gives 300000 ms, and a return 200000
 * ms after the last check only logs. The timestamp is saved before any check, so the next interval
 * counts from now. While AuthChecker is enabled, the update check runs at once and RefreshRunnable
 * follows 15 seconds later on the main handler; otherwise refreshAll runs.
 */
package auth.util;

import app.passport.settings.DebugLog;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;
import passport.module.ActivityWatcher;

final class BackToFrontListener implements ActivityWatcher.ActivityListener
{
	@Override
	public void onForeground()
	{
		DebugLog.log("AuthChecker", "onBackToFont");

		long lastTime = PassportPrefs.getLastCheckAuthCookieTime();
		long now = System.currentTimeMillis();
		if ((now - lastTime) > PassportPrefs.getIosSwitchDuration() * 60 * 1000L)
		{
			PassportPrefs.setLastCheckAuthCookieTime(now);
			if (AuthChecker.isEnabled())
			{
				AuthChecker.checkUpdateInfo();
				StringUtils.mainHandler.postDelayed(new RefreshRunnable(this), 15 * 1000);
			}
			else
			{
				AuthChecker.refreshAll();
			}
		}
		else
		{
			DebugLog.log("AuthChecker", "onBackToFont within 5 minute");
		}
	}

	@Override
	public void onBackground()
	{
		DebugLog.log("AuthChecker", "onFontToBack");
	}
}
