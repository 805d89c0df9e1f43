/*
 * Handles PackageInstaller status broadcasts. Success shows a short toast and a debug log; a
 * pending user action starts the system's confirmation intent; any other status shows a long
 * failure toast and logs an error with the status code and message.
 */
package cynetro.attendanceapp.school.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;
import android.widget.Toast;

public class InstallReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The -1 default equals STATUS_PENDING_USER_ACTION, so an intent without the status extra
		// takes the confirmation branch, which does nothing if EXTRA_INTENT is also absent.
		int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
		if(status != PackageInstaller.STATUS_SUCCESS)
		{
			if(status == PackageInstaller.STATUS_PENDING_USER_ACTION)
			{
				Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				if(confirmIntent != null)
				{
					// The flag is needed because a receiver's Context is not an Activity and
					// cannot start one in an existing task.
					confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(confirmIntent);
				}
			}
			else
			{
				// A null message is concatenated as the text "null" in both the toast and the log.
				String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
				Toast.makeText(context, "Install Failed: " + message, Toast.LENGTH_LONG).show();
				Log.e("Installer", "Failed: " + status + " | " + message);
			}
		}
		else
		{
			Toast.makeText(context, "Install Success!", Toast.LENGTH_SHORT).show();
			Log.d("Installer", "Success");
		}
	}
}
