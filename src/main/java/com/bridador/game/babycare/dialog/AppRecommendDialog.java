/*
 * Shows a dialog with a paging carousel of recommended apps and passes the chosen entry's jump
 * link and package name to OnClickListener. The constructor builds the views at once, and onCreate
 * later sizes the window from the shorter screen side and hides the system bars. The adapter
 * reports 100 times the list length and maps each position back to the list with modulo. The pager
 * starts at item 100 so the user can page left from the start. The field pos tracks the visible
 * page. Closing or cancelling goes through closeProbAd, which may fire the listener for that page,
 * with a probability read from AdManager, before it dismisses.
 */
package com.bridador.game.babycare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bridador.game.babycare.R;
import com.bridador.game.babycare.bean.AppRecommnedBean;
import com.bridador.game.babycare.utils.Utils;
import com.bridador.sdk.a.ads.common.AdManager;
import com.bridador.sdk.core.util.CommonUtil;
import com.bridador.sdk.core.util.glide.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Random;

/**
 *  Title :精选推荐
 */
public class AppRecommendDialog extends Dialog {

    private final Activity mActivity;
    private List<AppRecommnedBean> appRecommnedBeans;

    public AppRecommendDialog(@NonNull Activity context, List<AppRecommnedBean> list, OnClickListener clickListener) {
        super(context);
        this.mActivity = context;
        this.mOnClickListener = clickListener;
        appRecommnedBeans = list;
        setOwnerActivity(context);
        build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        int screenSize[] = CommonUtil.getScreenSize(mActivity);
        int min = Math.min(screenSize[0], screenSize[1]);

        // Height is 260/375 of the shorter side and width keeps a 400:260 ratio, e.g. a shorter
        // side of 750 px gives a height of 520 px and a width of 520*400/260 = 800 px.
        float height = min * 260 / 375f;

        layoutParams.height = (int) height;

        layoutParams.width = (int) (height * 400 / 260);

        // Immersive sticky flags keep the status and navigation bars hidden while the dialog is
        // up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    private void build() {

        View mView = View.inflate(getContext(), R.layout.dialog_app_recommend_layout, null);
        LinearLayout mCloseBtn = mView.findViewById(R.id.app_recommend_close);
        mCloseBtn.setOnClickListener(view -> {
            closeProbAd();
        });
        // Back press and outside touch take the same path as the close button, so cancelling can
        // also fire the recommendation.
        setOnCancelListener(dialog -> {
            closeProbAd();
        });
        ViewPager2 pager2 = mView.findViewById(R.id.app_recommend_viewpage2);
        pager2.setPageTransformer(new MarginPageTransformer(CommonUtil.dp2px(mActivity, 5)));
        pager2.setAdapter(new RecommendAdapter());
        // ViewPager2 rejects a limit of 0, hence the floor of 1 for an empty list.
        pager2.setOffscreenPageLimit(Math.max(1, appRecommnedBeans.size()));
        // Field initializers have already run, so this starts on virtual item 100 without
        // animation and seeds pos. Closing before any page change then still picks an entry, e.g.
        // with two entries 100 % 2 = 0 selects the first.
        pager2.setCurrentItem(pos = currentIndex, false);
        ImageView right = mView.findViewById(R.id.recommend_right);
        right.setOnClickListener(view -> {
            // Steps from the pager's actual current item rather than the stored index, so swipes
            // made between arrow clicks are respected.
            currentIndex = pager2.getCurrentItem() + 1;
            pos = currentIndex;
            pager2.setCurrentItem(currentIndex);
        });
        ImageView left = mView.findViewById(R.id.recommend_left);
        left.setOnClickListener(view -> {
            currentIndex = pager2.getCurrentItem() - 1;
            pos = currentIndex;
            pager2.setCurrentItem(currentIndex);
        });

        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and arrow clicks both end here, keeping pos in step with the visible
                // page.
                pos = position;
            }
        });
        setContentView(mView);
    }

    private void closeProbAd() {
        int adCloseProb = AdManager.getInstance().getAdCloseProb();
        // nextInt(100)+1 lies in 1..100, so a probability of 30 passes for 30 of the 100 values. A
        // value of 0 never passes, and 100 or more always does.
        if (new Random().nextInt(100) + 1 <= adCloseProb) {
            //执行推荐逻辑
            if (mOnClickListener != null && pos != -1 && !appRecommnedBeans.isEmpty()) {
                // pos is a virtual pager position, so it is reduced modulo the list size to a real
                // index.
                mOnClickListener.onImgClick(appRecommnedBeans.get(pos % appRecommnedBeans.size()).getJump(),
                        appRecommnedBeans.get(pos % appRecommnedBeans.size()).getPackageName());
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Virtual start position in the repeated item range, changed by the arrow buttons.
     */
    private int currentIndex = 100;
    /**
     * -1 means no page has been recorded yet; build overwrites it during construction.
     */
    private int pos = -1;

    /**
     * Serves virtual positions by mapping each one onto the real list with modulo.
     */
    class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
        @NonNull
        @Override
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_app_recommend, parent, false);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            return new RecommendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
            // Glide.with throws for a destroyed activity, so the image load is skipped then.
            if (!mActivity.isDestroyed()) {
                Glide.with(mActivity).load(appRecommnedBeans.get(position % appRecommnedBeans.size())
                                .getUrl())
                        .transform(new GlideRoundTransform(CommonUtil.dp2px(mActivity, 10)))
                        .placeholder(Utils.INSTANCE.getRandomColorDrawable(10))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.recommendImg);

            }
            // A tap on a page fires the listener directly, with no probability check, and then
            // dismisses.
            holder.itemView.setOnClickListener(view -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onImgClick(appRecommnedBeans.get(position % appRecommnedBeans.size()).getJump(), appRecommnedBeans.get(position % appRecommnedBeans.size()).getPackageName());
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // Repeats the list 100 times to give the effect of endless paging, e.g. two entries
            // yield 200 items; a null or empty list yields no pages.
            if (appRecommnedBeans != null && appRecommnedBeans.size() >= 1)
                return appRecommnedBeans.size() * 100;
            return 0;
        }

        class RecommendViewHolder extends RecyclerView.ViewHolder {
            ImageView recommendImg;

            public RecommendViewHolder(@NonNull View itemView) {
                super(itemView);
                recommendImg = itemView.findViewById(R.id.item_recommend_img);
            }
        }
    }

    /**
     * 接口回调
     */
    public interface OnClickListener {
        /**
         * Receives the entry's jump link and the value of its package name field.
         */
        void onImgClick(String url, String pkg);
    }

    private AppRecommendDialog.OnClickListener mOnClickListener;

}
