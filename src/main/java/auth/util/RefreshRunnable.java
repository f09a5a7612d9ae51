/*
 * Delayed task that schedules the iOS-switch check, then turns AuthChecker.enabled off so later
 * foreground checks use refreshAll.
 */
package auth.util;

class RefreshRunnable implements Runnable
{
	final BackToFrontListener listener;

	RefreshRunnable(BackToFrontListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		AuthChecker.refreshSelfInfo();

		AuthChecker.enabled = false;
	}
}
