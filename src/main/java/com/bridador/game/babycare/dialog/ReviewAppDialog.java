/*
 * Shows a centred review prompt whose inner panel width depends on orientation. The constructor
 * inflates the views and wires the click handlers. onCreate then stretches the window to the full
 * screen width and narrows the panel. The cancel button dismisses the dialog and opens the app's
 * store page, trying the market scheme first and a web address after it. It then stores a
 * preference flag and sends an analytics event tagged with source. Tapping the sure button or the
 * dialog background only dismisses.
 */
package com.bridador.game.babycare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridador.game.babycare.R;
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil;
import com.bridador.sdk.core.util.CommonUtil;
import com.blankj.utilcode.util.SPUtils;

/**
 * 评论弹窗
 */

public class ReviewAppDialog extends Dialog {

    private RelativeLayout mSureBtn;
    private Activity mActivity;
    private LinearLayout mLinearLayout;
    /**
     * Sent in the analytics event as "s" plus this value, e.g. "s2" unless setSource changes it.
     */
    private int source = 2;
    private RelativeLayout mCancelBtn;

    public ReviewAppDialog(Activity context) {
        super(context, R.style.GifDialogTheme);
        mActivity = context;
        setOwnerActivity(context);
        build();
    }

    public void setSource(int source) {
        this.source = source;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        layoutParams.width = screenWidth;
        getWindow().setAttributes(layoutParams);
        // mLinearLayout is set in build, which runs in the constructor, so it is normally present
        // by the time onCreate runs.
        if (mLinearLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Landscape leaves half the width for the panel and portrait leaves 80%, e.g. a 1000
            // px wide landscape screen gives 1000 - 2*250 = 500 px.
            if (screenWidth > screenHeight) {
                params.width = screenWidth - 2 * (int) (screenWidth * 0.25);
            } else {
                params.width = screenWidth - 2 * (int) (screenWidth * 0.1);
            }
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLinearLayout.setLayoutParams(params);
        }
    }

    private void build() {
        View mView = View.inflate(getContext(), R.layout.dialog_review_app_layout, null);
        mLinearLayout = mView.findViewById(R.id.background);
        mSureBtn = mView.findViewById(R.id.sure);
        mCancelBtn = mView.findViewById(R.id.cancel);
        setContentView(mView);
        setCanceledOnTouchOutside(true);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        // A click on the root view itself dismisses the dialog. Together with
        // setCanceledOnTouchOutside, taps around the panel close it.
        mView.setOnClickListener(onClickListener);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + CommonUtil.getPackageName(mActivity)));
                    // resolveActivity confirms that some app can handle the intent before it is
                    // started, which avoids ActivityNotFoundException.
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(intent);
                    } else {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
                        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivity(intent);
                        }
                    }
                    // The flag and the event are recorded once this point is reached, whether or
                    // not either intent resolved.
                    SPUtils.getInstance().put("jump_review", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "s" + source);
                    AnalyticsUtil.getInstance().googleEvent("ReviewAppSucc", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSureBtn.setOnClickListener(onClickListener);
    }
}
