/*
 * Builder calls pass straight to the framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification helper: the builder and big-text style hand
 * on to the framework's Notification.Builder and Notification.BigTextStyle.
 */
public class NotificationCompat {
	public static class Builder {
		private final Notification.Builder builder;
		private final Notification notification = new Notification();

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setStyle(BigTextStyle style) {
			builder.setStyle(style.style);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setPriority(int priority) {
			builder.setPriority(priority);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** The notification being built, whose number the caller may change. */
		public Notification getNotification() {
			// A blank notification kept apart from the builder, of which build() takes only the
			// number; in the support library this method builds the notification.
			return notification;
		}

		public Notification build() {
			return builder.setNumber(notification.number).build();
		}
	}

	public static class BigTextStyle {
		final Notification.BigTextStyle style = new Notification.BigTextStyle();

		public BigTextStyle bigText(CharSequence text) {
			style.bigText(text);
			return this;
		}
	}
}
