/*
 * Maps a numeric tracking type to a TrackService implementation that is loaded by class name at
 * runtime and instantiated through its no-argument constructor. Each type's instance is created on
 * first request, cached in a static field and returned on every later call.
 */
package com.bridador.sdk.a.btsemtrack.core;

import com.bridador.sdk.a.btsemtrack.api.TrackService;

public class ServiceFactory {

    private static final String CHUANYIN_SERVICE_CLASS_NAME = "com.bridador.sdk.a.btsemtrack.core.service.chuanyin.ChuanyinTrackServiceImpl";

    private static final String AD_JUST_SERVICE_CLASS_NAME = "com.bridador.sdk.a.btsemtrack.core.service.adjust.AdJustTrackServiceImpl";

    private static TrackService chuanyinTrackService;

    private static TrackService adJustTrackService;

    // 1: Adjust, 2: Chuanyin
    public static TrackService getTrackServiceInstance(int type) {
        // Type 1 selects the Adjust-backed implementation and type 2 the Chuanyin one.
        switch (type) {
            case 1:
                if (adJustTrackService == null) {
                    adJustTrackService = invokeTrackServiceInstance(AD_JUST_SERVICE_CLASS_NAME);
                }
                return adJustTrackService;
            case 2:
                if (chuanyinTrackService == null) {
                    chuanyinTrackService = invokeTrackServiceInstance(CHUANYIN_SERVICE_CLASS_NAME);
                }
                return chuanyinTrackService;
            default:
                // Any other value, such as 0 or 3, throws rather than returning null.
                throw new IllegalArgumentException("trackType is illegal");
        }
    }

    public static TrackService invokeTrackServiceInstance(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (TrackService) clazz.newInstance();
        } catch (Exception e) {
            // A missing class, a constructor that cannot be called, or a class that does not
            // implement TrackService all end up here as one RuntimeException carrying the cause.
            throw new RuntimeException("create TrackService instance failed", e);
        }
    }
}
