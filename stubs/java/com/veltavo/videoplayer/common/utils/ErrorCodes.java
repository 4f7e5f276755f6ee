// Stand-in for the player SDK's error code table (only the codes the app reads).
package com.veltavo.videoplayer.common.utils;

public final class ErrorCodes {
    private ErrorCodes() {}

    public static final class Player {
        private Player() {}

        public enum VideoPlayerError {
            INTERNALERROR(1000);

            private final int code;

            VideoPlayerError(int code) { this.code = code; }

            public int getCode() { return code; }
        }
    }
}
