/*
 * Binds the activity_subscribe layout, exposing its RelativeLayout root and twenty-one required
 * descendants: parallel month and year groups of labels, prices and containers, seven description
 * texts, several text links, image views and a scroll container. Instances come only from bind,
 * reached directly or through either inflate overload. bind resolves every child before
 * constructing anything, so a returned holder never has a null field. The fields are final and
 * public, so callers read views straight from them and cannot swap them later.
 */
package com.bridador.game.babycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridador.game.babycare.R;

public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * The outermost view of the layout, private and reached only through getRoot. It is a different
   * object from subscribeRootView, which bind finds among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView monthFree;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RelativeLayout monthView;

  @NonNull
  public final TextView subscribeDescText1;

  @NonNull
  public final TextView subscribeDescText2;

  @NonNull
  public final TextView subscribeDescText3;

  @NonNull
  public final TextView subscribeDescText4;

  @NonNull
  public final TextView subscribeDescText5;

  @NonNull
  public final TextView subscribeDescText6;

  @NonNull
  public final TextView subscribeDescText7;

  @NonNull
  public final TextView subscribePrivacyPolicy;

  @NonNull
  public final TextView subscribeRestore;

  /**
   * Despite its name, this is a ScrollView found inside the root, not the binding root. Code that
   * needs the top view of the layout must call getRoot instead.
   */
  @NonNull
  public final ScrollView subscribeRootView;

  @NonNull
  public final TextView subscribeTermsOfUsers;

  @NonNull
  public final TextView tvMonthPrice;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView yearFree;

  @NonNull
  public final ImageView yearSaveImg;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final RelativeLayout yearView;

  /**
   * Private, so bind is the only caller. Many adjacent parameters share the TextView type, so the
   * argument order in bind must match this list exactly; swapping two TextViews would still
   * compile but would wire fields to the wrong views.
   */
  private ActivitySubscribeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView monthFree, @NonNull TextView monthText, @NonNull RelativeLayout monthView,
      @NonNull TextView subscribeDescText1, @NonNull TextView subscribeDescText2,
      @NonNull TextView subscribeDescText3, @NonNull TextView subscribeDescText4,
      @NonNull TextView subscribeDescText5, @NonNull TextView subscribeDescText6,
      @NonNull TextView subscribeDescText7, @NonNull TextView subscribePrivacyPolicy,
      @NonNull TextView subscribeRestore, @NonNull ScrollView subscribeRootView,
      @NonNull TextView subscribeTermsOfUsers, @NonNull TextView tvMonthPrice,
      @NonNull TextView tvYearPrice, @NonNull TextView yearFree, @NonNull ImageView yearSaveImg,
      @NonNull TextView yearText, @NonNull RelativeLayout yearView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.monthFree = monthFree;
    this.monthText = monthText;
    this.monthView = monthView;
    this.subscribeDescText1 = subscribeDescText1;
    this.subscribeDescText2 = subscribeDescText2;
    this.subscribeDescText3 = subscribeDescText3;
    this.subscribeDescText4 = subscribeDescText4;
    this.subscribeDescText5 = subscribeDescText5;
    this.subscribeDescText6 = subscribeDescText6;
    this.subscribeDescText7 = subscribeDescText7;
    this.subscribePrivacyPolicy = subscribePrivacyPolicy;
    this.subscribeRestore = subscribeRestore;
    this.subscribeRootView = subscribeRootView;
    this.subscribeTermsOfUsers = subscribeTermsOfUsers;
    this.tvMonthPrice = tvMonthPrice;
    this.tvYearPrice = tvYearPrice;
    this.yearFree = yearFree;
    this.yearSaveImg = yearSaveImg;
    this.yearText = yearText;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false and adds the root manually only when asked; a null
   * parent is accepted only when attachToParent is false, otherwise addView throws.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and stop at the first miss, so one call reports only one
    // missing id. If both month_text and year_view were absent, the message would name month_text,
    // because it is looked up earlier.
    missingId: {
      id = R.id.btn_back;
      // The local's declared type is checked at this assignment. A view that has this id but a
      // different class throws ClassCastException here instead of reaching the missing-view
      // report.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.month_free;
      TextView monthFree = rootView.findViewById(id);
      if (monthFree == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.month_view;
      RelativeLayout monthView = rootView.findViewById(id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text1;
      TextView subscribeDescText1 = rootView.findViewById(id);
      if (subscribeDescText1 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text2;
      TextView subscribeDescText2 = rootView.findViewById(id);
      if (subscribeDescText2 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text3;
      TextView subscribeDescText3 = rootView.findViewById(id);
      if (subscribeDescText3 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text4;
      TextView subscribeDescText4 = rootView.findViewById(id);
      if (subscribeDescText4 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text5;
      TextView subscribeDescText5 = rootView.findViewById(id);
      if (subscribeDescText5 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text6;
      TextView subscribeDescText6 = rootView.findViewById(id);
      if (subscribeDescText6 == null) {
        break missingId;
      }

      id = R.id.subscribe_desc_text7;
      TextView subscribeDescText7 = rootView.findViewById(id);
      if (subscribeDescText7 == null) {
        break missingId;
      }

      id = R.id.subscribe_privacy_policy;
      TextView subscribePrivacyPolicy = rootView.findViewById(id);
      if (subscribePrivacyPolicy == null) {
        break missingId;
      }

      // Bound as a TextView here, while the pay dialog binds the same id as a LinearLayout. Each
      // bind searches only below its own root, so the two types never meet in one lookup.
      id = R.id.subscribe_restore;
      TextView subscribeRestore = rootView.findViewById(id);
      if (subscribeRestore == null) {
        break missingId;
      }

      id = R.id.subscribe_root_view;
      ScrollView subscribeRootView = rootView.findViewById(id);
      if (subscribeRootView == null) {
        break missingId;
      }

      id = R.id.subscribe_terms_of_users;
      TextView subscribeTermsOfUsers = rootView.findViewById(id);
      if (subscribeTermsOfUsers == null) {
        break missingId;
      }

      id = R.id.tv_month_price;
      TextView tvMonthPrice = rootView.findViewById(id);
      if (tvMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_year_price;
      TextView tvYearPrice = rootView.findViewById(id);
      if (tvYearPrice == null) {
        break missingId;
      }

      id = R.id.year_free;
      TextView yearFree = rootView.findViewById(id);
      if (yearFree == null) {
        break missingId;
      }

      id = R.id.year_save_img;
      ImageView yearSaveImg = rootView.findViewById(id);
      if (yearSaveImg == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.year_view;
      RelativeLayout yearView = rootView.findViewById(id);
      if (yearView == null) {
        break missingId;
      }

      // The root cast is the last check: if it fails, all children were found but the layout's top
      // view is not a RelativeLayout.
      return new ActivitySubscribeBinding((RelativeLayout) rootView, btnBack, monthFree, monthText,
          monthView, subscribeDescText1, subscribeDescText2, subscribeDescText3, subscribeDescText4,
          subscribeDescText5, subscribeDescText6, subscribeDescText7, subscribePrivacyPolicy,
          subscribeRestore, subscribeRootView, subscribeTermsOfUsers, tvMonthPrice, tvYearPrice,
          yearFree, yearSaveImg, yearText, yearView);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/ and the
    // entry name, so the error names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name means callers never receive a holder with a null field,
    // and the layout error shows up at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
