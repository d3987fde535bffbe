package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK, a push service that is not served here in a form this app
 * can call. It takes the app's settings and connects to no push server, so no push ever arrives.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder autoPromptLocation(boolean prompt) {
            return this;
        }

        public void init() {
        }
    }
}
