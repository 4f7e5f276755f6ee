// Stand-in for androidx.tvprovider (not served): the TV provider contract members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.net.Uri;

/** The TV provider's content URIs. */
public final class TvContractCompat {
    public static final String AUTHORITY = "android.media.tv";

    private TvContractCompat() {
    }

    /** The URI of a channel. */
    public static Uri buildChannelUri(long channelId) {
        return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId);
    }

    /** The URI of a Watch Next program. */
    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId);
    }

    /** The channels table. */
    public static final class Channels {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channel");

        private Channels() {
        }
    }

    /** The Watch Next programs table. */
    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/watch_next_program");
        public static final int WATCH_NEXT_TYPE_CONTINUE = 0;

        private WatchNextPrograms() {
        }
    }
}
