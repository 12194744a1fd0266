/*
 * Builds the fixed two-entry list that feeds the recommendation carousel. Each entry gets an image
 * URI pointing at a bundled mipmap resource, a jump link, and a short name stored in the package
 * name field.
 */
package com.bridador.game.babycare.dialog;

import android.content.Context;

import com.bridador.game.babycare.R;
import com.bridador.game.babycare.bean.AppRecommnedBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendLocalData {

    public static List<AppRecommnedBean> getRecommnedData(Context context) {
        List<AppRecommnedBean> appRecommnedBeans = new ArrayList<>();

        //Videoh5
        AppRecommnedBean videoh5Bean = new AppRecommnedBean();
        // An android.resource URI built from the package name and resource id lets Glide load the
        // bundled image the same way as a remote URL.
        videoh5Bean.setUrl("android.resource://" + context.getPackageName() + "/" + R.mipmap.recommend_videoh5);
        videoh5Bean.setJump("https://kids-videos.example/?utm_source=babycare-gp-home&utm_medium=app&utm_campaign=babycare-gp-home");
        videoh5Bean.setPackageName("Videoh5");
        appRecommnedBeans.add(videoh5Bean);

        //BBWorld
        AppRecommnedBean bbWorldBean = new AppRecommnedBean();
        bbWorldBean.setUrl("android.resource://" + context.getPackageName() + "/" + R.mipmap.recommend_bbworld);
        bbWorldBean.setJump("https://play.google.com/store/apps/details?id=com.bridador.collection.a&referrer=utm_source%3Dbabycare-gp-home%26utm_medium%3Dapp%26utm_campaign%3Dbabycare-gp-home");
        bbWorldBean.setPackageName("BBWorld");
        appRecommnedBeans.add(bbWorldBean);

        return appRecommnedBeans;
    }
}
