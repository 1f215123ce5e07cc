package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

/** Refuses the advertising-id bind, as a device without Play services does. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
