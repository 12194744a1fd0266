/*
 * Connects the SDK's TrackService calls to the Adjust library. init builds an AdjustConfig for the
 * production environment with the given app token, sets logging and kids-app mode from the flags,
 * starts Adjust and registers activity lifecycle callbacks on the application. trackEvent then
 * sends each event code through Adjust.
 */
package com.bridador.sdk.a.btsemtrack.core.service.adjust;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.bridador.sdk.a.btsemtrack.api.TrackService;

public class AdJustTrackServiceImpl implements TrackService {
    @Override
    public void init(Application application, final boolean isDebugMode, boolean isKidApp, String channelName, String appToken) {

        AdjustConfig adjustConfig = new AdjustConfig(
                application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Debug mode gives verbose library logging; otherwise logging is suppressed.
        adjustConfig.setLogLevel(isDebugMode ? LogLevel.VERBOSE : LogLevel.SUPRESS);
        adjustConfig.setPlayStoreKidsAppEnabled(isKidApp);

        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Attribution changes are logged only in debug mode; otherwise the callback does
                // nothing.
                if (isDebugMode) {
                    Log.i("Adjust", "Attribution callback called!");
                    Log.i("Adjust", "Attribution: " + attribution.toString());
                }
            }
        });

        // Every setting above is applied to the config before it is passed to Adjust here.
        Adjust.onCreate(adjustConfig);

        // Each call to init registers another callbacks instance.
        application.registerActivityLifecycleCallbacks(new AdJustActivityLifecycleCallbacks());
    }

    @Override
    public void trackEvent(String eventCode) {
        Adjust.trackEvent(new AdjustEvent(eventCode));
    }
}
