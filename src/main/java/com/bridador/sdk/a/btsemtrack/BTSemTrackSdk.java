package com.bridador.sdk.a.btsemtrack;

import android.app.Application;

import com.bridador.sdk.a.btsemtrack.api.TrackService;
import com.bridador.sdk.a.btsemtrack.core.ServiceFactory;

public class BTSemTrackSdk {

    private static int CURRENT_TRACK_TYPE;

    /**
     * 初始化
     *
     * @param isDebug          是否为 Debug 模式
     * @param application      Application 实例
     * @param isKidApp         是，为 true，否则为 false
     * @param channelName      渠道名称
     * @param currentTrackType 当前追踪类型
     * @param appToken         AppToken
     */
    public static void init(boolean isDebug, Application application, boolean isKidApp, String channelName, int currentTrackType, String appToken) {
        // Storing the type lets trackEvent reach the same cached service. Before init it is 0, so
        // trackEvent then throws IllegalArgumentException.
        CURRENT_TRACK_TYPE = currentTrackType;
        TrackService trackService = ServiceFactory.getTrackServiceInstance(currentTrackType);

        trackService.init(application, isDebug, isKidApp, channelName, appToken);
    }

    /**
     * 事件追踪
     *
     * @param eventCode 事件 Code
     */
    public static void trackEvent(String eventCode) {
        // The type must match the one passed to init, or a different, uninitialised service is
        // returned.
        TrackService trackService = ServiceFactory.getTrackServiceInstance(CURRENT_TRACK_TYPE);
        trackService.trackEvent(eventCode);
    }

}
