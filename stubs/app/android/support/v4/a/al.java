package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification helper: the builder and big-text style hand
 * on to the framework's Notification.Builder and Notification.BigTextStyle.
 */
public class al {
	public static class d {
		private final Notification.Builder builder;
		private final Notification notification = new Notification();

		public d(Context context) {
			builder = new Notification.Builder(context);
		}

		/** Small icon. */
		public d a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		/** Title. */
		public d a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** Text. */
		public d b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public d a(c style) {
			builder.setStyle(style.style);
			return this;
		}

		/** Cancelled when tapped. */
		public d a(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public d b(int priority) {
			builder.setPriority(priority);
			return this;
		}

		/** What a tap opens. */
		public d a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** The notification being built, whose number the caller may change. */
		public Notification a() {
			return notification;
		}

		public Notification b() {
			return builder.setNumber(notification.number).build();
		}
	}

	public static class c {
		final Notification.BigTextStyle style = new Notification.BigTextStyle();

		public c a(CharSequence text) {
			style.bigText(text);
			return this;
		}
	}
}
