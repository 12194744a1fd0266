package com.bridador.game.babycare.dialog;

import android.content.Context;

import com.bridador.game.babycare.R;
import com.bridador.game.babycare.bean.AppRecommnedBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendLocalData {

    /**
     * Builds the fixed local recommendation list. List order sets which item a given pager index
     * shows.
     */
    public static List<AppRecommnedBean> getRecommnedData(Context context) {
        List<AppRecommnedBean> appRecommnedBeans = new ArrayList<>();

        //Videoh5
        AppRecommnedBean appRecommnedBean2 = new AppRecommnedBean();
        // The image URI is built from this app's own package name, so it resolves under whatever
        // package the app is installed as.
        appRecommnedBean2.setUrl("android.resource://" + context.getPackageName() + "/" + R.mipmap.recommend_videoh5);
        appRecommnedBean2.setJump("https://kids-videos.example/?utm_source=babycare-gp-home&utm_medium=app&utm_campaign=babycare-gp-home");
        // This value reaches the dialog listener as pkg. It is a label, not checked against
        // installed packages.
        appRecommnedBean2.setPackageName("Videoh5");
        appRecommnedBeans.add(appRecommnedBean2);

        //BBWorld
        AppRecommnedBean appRecommnedBean3 = new AppRecommnedBean();
        appRecommnedBean3.setUrl("android.resource://" + context.getPackageName() + "/" + R.mipmap.recommend_bbworld);
        appRecommnedBean3.setJump("https://play.google.com/store/apps/details?id=com.bridador.collection.a&referrer=utm_source%3Dbabycare-gp-home%26utm_medium%3Dapp%26utm_campaign%3Dbabycare-gp-home");
        appRecommnedBean3.setPackageName("BBWorld");
        appRecommnedBeans.add(appRecommnedBean3);

        return appRecommnedBeans;
    }
}
