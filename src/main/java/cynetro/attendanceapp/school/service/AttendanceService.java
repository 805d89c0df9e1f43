/*
 * Runs as a started foreground service that uploads one attendance record. onStartCommand creates
 * the notification channel and builds a fixed-text notification with sound, lights and vibration
 * cleared. It then calls startForeground with id 1, parses the "attendance_data" extra as JSON and
 * passes it to uploadAttendance. uploadAttendance form-encodes the JSON text as the single field
 * data, adds a bearer token read from preferences and enqueues an asynchronous POST whose result
 * goes to a SharedHolder callback built around a ServiceCallback for this service.
 */
package cynetro.attendanceapp.school.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cynetro.attendanceapp.quranicschool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BuilderCompat36;
import unnamed.EncodedForm;
import unnamed.ErrorHelper;
import unnamed.HeaderUtils;
import unnamed.HeadersBuilder;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.PrefsStore;
import unnamed.ServiceCallback;
import unnamed.SharedHolder;
import unnamed.SlotHolder;
import unnamed.UrlEncoder;

public class AttendanceService extends Service
{
	/**
	 * Returns null, so clients cannot bind; the service works only when started.
	 */
	@Override
	public final IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// Read before the notification is built; a null extra still produces the foreground
		// notification but skips the upload.
		String jsonData = intent.getStringExtra("attendance_data");
		String CHANNEL_ID = "AttendanceServiceChannel";
		// Creating a channel whose ID already exists does not add a second one, so this can run on
		// every start.
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Attendance Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
		NotificationManager manager = getSystemService(NotificationManager.class);
		if(manager != null)
		{
			manager.createNotificationChannel(channel);
		}
		List<Object> actionList = new ArrayList<Object>();
		List<Object> actions = new ArrayList<Object>();
		List<Object> extraList = new ArrayList<Object>();
		// A blank Notification supplies the default field values (icon level, flags, LED settings,
		// sound, defaults) that are copied into the builder below.
		Notification mNotification = new Notification();
		mNotification.when = System.currentTimeMillis();
		mNotification.audioStreamType = Notification.STREAM_DEFAULT;
		List<String> personList = new ArrayList<String>();
		CharSequence title = "অ্যাটেনডেন্স প্রসেস হচ্ছে";
        // Caps the title at 5120 characters; the fixed title is far shorter and passes unchanged.
        if (title.length() > 5120) 
		{
            title = title.subSequence(0, 5120);
        }

		CharSequence text = "\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...";
        if (text.length() > 5120) 
		{
            text = text.subSequence(0, 5120);
        }
        
		mNotification.icon = R.drawable.school_logo;
		Bundle extras = new Bundle();
		Notification.Builder notificationBuilder = new Notification.Builder(this, CHANNEL_ID);
		// flags is still 0 on the blank Notification, so setOngoing, setOnlyAlertOnce,
		// setAutoCancel and the full-screen priority flag all receive false.
		notificationBuilder.setWhen(mNotification.when)
                .setSmallIcon(mNotification.icon, mNotification.iconLevel)
                .setContent(mNotification.contentView)
                .setTicker(mNotification.tickerText, null)
                .setVibrate(mNotification.vibrate)
                .setLights(mNotification.ledARGB, mNotification.ledOnMS, mNotification.ledOffMS)
                .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((mNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(mNotification.defaults)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo(null)
                .setContentIntent(null)
                .setDeleteIntent(mNotification.deleteIntent)
                .setFullScreenIntent(null, (mNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0)
                .setProgress(0, 0, false);
        notificationBuilder.setLargeIcon((Icon) null);
        notificationBuilder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);
		Iterator<Object> iterator = actionList.iterator();
        if (iterator.hasNext()) 
		{
            iterator.next().getClass();
            ErrorHelper.fail();
            return 0;
        }
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setLocalOnly(false);
        notificationBuilder.setGroup(null);
        notificationBuilder.setSortKey(null);
        notificationBuilder.setGroupSummary(false);
        notificationBuilder.setCategory(null);
        notificationBuilder.setColor(Notification.COLOR_DEFAULT);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
        notificationBuilder.setPublicVersion(null);
        notificationBuilder.setSound(mNotification.sound, mNotification.audioAttributes);
		if (!personList.isEmpty()) 
		{
            for (String person : personList) 
			{
                notificationBuilder.addPerson(person);
            }
        }
		Bundle data = null;
        if (extraList.size() > 0) 
		{
            data = new Bundle();
            Bundle bundle = data.getBundle("android.car.EXTENSIONS");
            if (bundle == null)
			{
                bundle = new Bundle();
            }
            Bundle extrasCopy = new Bundle(bundle);
            Bundle bundle2 = new Bundle();
            if (extraList.size() > 0)
			{
                Integer.toString(0);
                if (extraList.get(0) == null)
				{
                    new Bundle();
                    throw null;
                }
                ErrorHelper.fail();
                return 0;
            }
			bundle.putBundle("invisible_actions", bundle2);
            extrasCopy.putBundle("invisible_actions", bundle2);
            data.putBundle("android.car.EXTENSIONS", bundle);
            extras.putBundle("android.car.EXTENSIONS", extrasCopy);
        }
        notificationBuilder.setExtras(data);
        notificationBuilder.setRemoteInputHistory((CharSequence[]) null);
        notificationBuilder.setBadgeIconType(Notification.BADGE_ICON_NONE);
        notificationBuilder.setSettingsText(null);
        notificationBuilder.setShortcutId(null);
        notificationBuilder.setTimeoutAfter(0);
        notificationBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
		// CHANNEL_ID is a non-empty literal, so this block always runs and clears per-notification
		// sound, defaults, lights and vibration.
		if (!TextUtils.isEmpty(CHANNEL_ID) )
		{
			notificationBuilder.setSound(null)
					.setDefaults(0)
					.setLights(0, 0, 0)
					.setVibrate(null);
		}
		Iterator<Object> iterator2 = actions.iterator();
        if (iterator2.hasNext()) 
		{
            iterator2.next().getClass();
            ErrorHelper.fail();
            return 0;
        }
        notificationBuilder.setAllowSystemGeneratedContextualActions(true);
        notificationBuilder.setBubbleMetadata(null);
        // BuilderCompat36 is applied only on API level 36 and above.
        if (Build.VERSION.SDK_INT >= 36)
		{
            BuilderCompat36.apply(notificationBuilder);
        }
        mNotification = notificationBuilder.build();
		// Posts the notification with id 1 and moves the service to the foreground before any
		// parsing or network work starts.
		startForeground(1, mNotification);
		try
		{
			if(jsonData != null)
			{
				JSONObject jsonObject = new JSONObject(jsonData);
				uploadAttendance(jsonObject);
			}
		}
		catch(JSONException e)
		{
			// Malformed JSON stops the service without attempting an upload.
			stopSelf();
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it, so a
		// pending upload is not retried.
		return START_NOT_STICKY;
	}

	public final void uploadAttendance(JSONObject attendance)
	{
		// The endpoint is the website_url string resource followed by a fixed path.
		String url = getString(R.string.website_url) + "/api/teacher/put/class/student-attendance-process.php";
		// Later code uses api.tertiary as the Context for preferences and api.primary as the
		// HttpClient.
		SharedHolder api = new SharedHolder(getApplicationContext(), 4);
		ServiceCallback endCommand = new ServiceCallback(11, this);
		PrefsStore prefs = new PrefsStore((Context) api.tertiary);
		// If no token is stored, the default "" yields a header value of "Bearer " with nothing
		// after it.
		String token = prefs.preferences.getString("token", "");
		ArrayList<String> names = new ArrayList<>();
		ArrayList<String> values = new ArrayList<>();
		String payload = attendance.toString();
		if (payload == null)
		{
			throw new NullPointerException();
		}
		// canonicalize percent-escapes the characters listed here for both the field name and the
		// JSON text, so quotes, braces and colons in the payload are sent escaped.
		String formEncodeSet = " !\"#$&'()+,/:;<=>?@[\\]^`{|}~";
		names.add(UrlEncoder.canonicalize("data", 0, 0, formEncodeSet, false, false, false, false, 91));
		values.add(UrlEncoder.canonicalize(payload, 0, 0, formEncodeSet, false, false, false, false, 91));
		// Names and values are paired by index, giving one field, data, whose value is the whole
		// JSON object.
		EncodedForm body = new EncodedForm(names, values);
		SlotHolder req = new SlotHolder();
		req.url(url);
		String header = "Authentication";
		String bearer = "Bearer " + token;
		// The header name and value are validated before being added to the request's header
		// builder in req.third.
		HeadersBuilder headers = (HeadersBuilder) req.third;
		HeaderUtils.checkHeaderName(header);
		HeaderUtils.checkHeaderValue(bearer, header);
		HeaderUtils.addHeader(headers, header, bearer);
		// Sets POST with the form body after the URL and headers are in place.
		req.method("POST", body);
		HttpRequest request = new HttpRequest(req);
		HttpClient client = (HttpClient) api.primary;
		HttpCall call = new HttpCall(client, request);
		SharedHolder callback = new SharedHolder(api, endCommand, prefs, 3);
		// enqueue returns immediately; the upload finishes on the client's own threads and reports
		// to the callback holding api, endCommand and prefs.
		call.enqueue(callback);
	}
}
