package com.bridador.game.babycare.web

/**
 * Handler名称
 *
 */
object JsHandlerName {
    //Firebase打点
    const val FIREBASE_ANALYTICS = "tongjiTa"

    //视频播放
    const val OPEN_VIDEO_PLAYER = "openVideoPlayer"

    //设备信息
    const val GET_RUNTIME_ENV_INFO = "getRuntimeInfo"

    //显示评论
    const val SHOW_COMMENT = "showComment"

    //显示隐私合规
    const val SHOW_GDPR = "showGDPR"

    //Invoke无广告组件
    const val INVOKE_NO_AD = "invokeNoAd"

    //Invoke不死鸟广告SDK
    const val INVOKE_BLH_AD = "invokeBlhAd"

    //Invoke游戏相关配置及广告跳转配置
    const val INVOKE_GAME_CONFIG = "invokeGameConfig"

    //H5加载完成关闭欢迎引导
    const val SHOW_GUIDE = "showH5Guide"

    //关闭H5页面
    const val CLOSE_WINDOW = "closeWindow"
}
