package com.bridador.sdk.a.btsemtrack.api;

import android.app.Application;

/**
 * An install-tracking service; ServiceFactory creates the one of the chosen track type.
 */
public interface TrackService {

    void init(Application application, boolean isDebugMode, boolean isKidApp, String channelName, String appToken);

    void trackEvent(String eventCode);
}
