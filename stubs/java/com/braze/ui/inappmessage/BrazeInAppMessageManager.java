// Stand-in for the Braze in-app message UI manager: no campaign ever sends a message here, so none is displayed
// unless a caller shows one.
package com.braze.ui.inappmessage;

public class BrazeInAppMessageManager {
    private static final BrazeInAppMessageManager INSTANCE = new BrazeInAppMessageManager();
    private boolean displaying;

    public static BrazeInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentlyDisplayingInAppMessage() {
        return displaying;
    }

    public void displayInAppMessage() {
        displaying = true;
    }

    public void hideCurrentlyDisplayingInAppMessage(boolean dismissed) {
        displaying = false;
    }
}
