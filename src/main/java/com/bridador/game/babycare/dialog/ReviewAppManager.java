/*
 * Coordinates app review prompts through a lazily created singleton that either launches the Play
 * Core in-app review flow or shows a ReviewAppDialog. The in-app flow is gated by a stored flag.
 * setAutoReviewAppFlag arms the flag and getAutoReviewAppFlag reads and clears it, so each arming
 * allows one request. The dialog path sends an analytics event. For source 1 it notifies the
 * listener; for other sources it stamps the last show time in preferences instead.
 */
package com.bridador.game.babycare.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bridador.sdk.a.ads.analytics.AnalyticsUtil;
import com.bridador.sdk.core.util.log.Logger;
import com.bridador.sdk.core.util.sp.SPUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewAppManager {


    private final static String TAG = "ReviewAppManager";

    // 单例模式
    private ReviewAppManager() {
    }

    /**
     * Created on first use by getInstance under a check-then-lock pattern.
     */
    private static ReviewAppManager reviewAppManager;

    public static ReviewAppManager getInstance() {
        if (reviewAppManager == null) {
            //解决策多线程问题  同时多个线程执行到这一步引起错乱
            synchronized (ReviewAppManager.class) {
                // Rechecked inside the lock so that a thread which waited does not replace an
                // instance created meanwhile.
                if (reviewAppManager == null) {
                    reviewAppManager = new ReviewAppManager();
                }
            }
        }
        return reviewAppManager;
    }

    /**
     * Set to true when a flow request starts and back to false only when a launched review flow
     * completes.
     */
    private boolean isAutoReviewShow = false;

    //直接弹出google 评分框
    public void autoGoogleReviewApp(Activity activity) {
        try {
            // Reading the flag also clears it, so a second call without re-arming does nothing.
            if (getAutoReviewAppFlag(activity)) {
                ReviewManager manager = ReviewManagerFactory.create(activity);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                AnalyticsUtil.getInstance().googleEvent("AutoReviewAppReq", null);
                isAutoReviewShow = true;
                // The request completes asynchronously. launchReviewFlow needs the ReviewInfo it
                // returns, so the flow starts only on success.
                request.addOnCompleteListener(task -> {
                    try {
                        if (task.isSuccessful()) {
                            // We got the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                            flow.addOnCompleteListener(flowTask -> {
                                // The flow has finished
                                Logger.i(TAG, "autoGoogleReviewApp review app complete");
                                isAutoReviewShow = false;
                            });
                        } else {
                            // There was some problem, log or handle the error code.
                            Logger.e(TAG, "autoGoogleReviewApp not successful");
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "request exceptopn");
                    }
                });
            }
        } catch (Exception e) {
            Logger.e(TAG, "request exceptopn");
        }
    }


    public void showReviewAppDialog(ReviewAppDialog dialog, int source, OnReviewAppListener onReviewAppListener) {
        try {

            Context context = dialog.getContext();
            // Source 1 notifies the listener but leaves the last show time alone; every other
            // source stamps the time and skips the listener.
            if (source == 1) {
                dialog.setSource(source);
                dialog.show();
                if (onReviewAppListener != null) {
                    onReviewAppListener.reviewAppShow();
                }
                Bundle bundle = new Bundle();
                bundle.putString("source", "s" + source);
                AnalyticsUtil.getInstance().googleEvent("ReviewAppReq", bundle);
            } else {
                dialog.setSource(source);
                dialog.show();
                setLastShowReviewDialogTime(context);
                Bundle bundle = new Bundle();
                bundle.putString("source", "s" + source);
                AnalyticsUtil.getInstance().googleEvent("ReviewAppReq", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoReviewAppFlag(Context context) {
        SPUtil.setParam(context, "can_request_auto_review_app", true);
    }


    /**
     * 里面做标记复位 ，外面避免时间间隔清空原本数据
     */
    public boolean getAutoReviewAppFlag(Context context) {
        // The stored value is cast to boolean. The default of false means no request runs until
        // setAutoReviewAppFlag has been called.
        boolean canRequest = (boolean) SPUtil.getParam(context, "can_request_auto_review_app", false);
        if (canRequest) {
            SPUtil.setParam(context, "can_request_auto_review_app", false); //复位清空数据
        }
        return canRequest;
    }

    public long getLastShowReviewDialogTime(Context context) {
        long time = (long) SPUtil.getParam(context, "review_app_last_show_dialog_time", 0L);
        // When no time is stored, the current time is both saved and returned, so the first read
        // starts the interval from now.
        if (time <= 0) {
            time = System.currentTimeMillis();
            setLastShowReviewDialogTime(context);
        }
        return time;
    }

    public void setLastShowReviewDialogTime(Context context) {
        // Stores the current wall-clock time in milliseconds.
        SPUtil.setParam(context, "review_app_last_show_dialog_time", System.currentTimeMillis());
    }


    public interface OnReviewAppListener {
        void reviewAppShow();
    }
}
