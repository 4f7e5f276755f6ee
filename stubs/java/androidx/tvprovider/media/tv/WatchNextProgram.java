// Stand-in for androidx.tvprovider (not served): a Watch Next program and its builder, giving back
// as content values what the app sets.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.net.Uri;

/** A program of the Watch Next row. */
public final class WatchNextProgram {
    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    /** The columns to insert into the TV provider. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Builds a program from the values set on it. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setWatchNextType(int type) {
            values.put("watch_next_type", type);
            return this;
        }

        public Builder setType(int type) {
            values.put("type", type);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long time) {
            values.put("last_engagement_time_utc_millis", time);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int position) {
            values.put("last_playback_position_millis", position);
            return this;
        }

        public Builder setDurationMillis(int duration) {
            values.put("duration_millis", duration);
            return this;
        }

        public Builder setTitle(String title) {
            values.put("title", title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put("short_description", description);
            return this;
        }

        public Builder setPosterArtUri(Uri uri) {
            values.put("poster_art_uri", uri == null ? null : uri.toString());
            return this;
        }

        public Builder setIntentUri(Uri uri) {
            values.put("intent_uri", uri == null ? null : uri.toString());
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(values);
        }
    }
}
