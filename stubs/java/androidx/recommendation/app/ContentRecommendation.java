// Stand-in for androidx.recommendation (not served): a content recommendation and its builder,
// giving back as a notification what the app sets.
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/** A recommendation shown on the TV home screen. */
public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;

    private final Builder builder;

    private ContentRecommendation(Builder builder) {
        this.builder = builder;
    }

    /** The notification that posts this recommendation. */
    public Notification getNotificationObject(Context context) {
        Notification.Builder notification = new Notification.Builder(context)
                .setContentTitle(builder.title)
                .setContentText(builder.text)
                .setSubText(builder.sourceName)
                .setLargeIcon(builder.contentImage)
                .setSmallIcon(builder.badgeIcon)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setLocalOnly(true)
                .setOngoing(true);
        if (builder.contentIntent != null) {
            notification.setContentIntent(PendingIntent.getActivity(context, builder.contentIntentRequestCode,
                    builder.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, builder.contentIntentOptions));
        }
        return notification.build();
    }

    /** Builds a recommendation from the values set on it. */
    public static final class Builder {
        private String title;
        private String text;
        private String sourceName;
        private Bitmap contentImage;
        private int badgeIcon;
        private Intent contentIntent;
        private int contentIntentRequestCode;
        private Bundle contentIntentOptions;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            this.contentImage = image;
            return this;
        }

        public Builder setBadgeIcon(int iconResourceId) {
            this.badgeIcon = iconResourceId;
            return this;
        }

        /**
         * The intent type is ignored in this stub, and the intent is always wrapped as an activity
         * PendingIntent. The library also accepts broadcast and service types, and it throws
         * IllegalArgumentException for any other value.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            this.contentIntent = intent;
            this.contentIntentRequestCode = requestCode;
            this.contentIntentOptions = options;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
