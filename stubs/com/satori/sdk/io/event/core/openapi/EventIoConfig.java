// Stand-in for the EventIo (satori) event SDK: a small working replacement, not the real SDK.
package com.satori.sdk.io.event.core.openapi;

import android.app.Application;

public class EventIoConfig {

    public final Application application;

    EventIoConfig(Application application) {
        this.application = application;
    }

    public static class Builder {
        private final Application application;

        Builder(Application application) {
            this.application = application;
        }

        public EventIoConfig build() {
            return new EventIoConfig(application);
        }
    }
}
