/*
 * Binds the dialog_pay layout, exposing its ConstraintLayout root and seven required descendants
 * as final fields. Views reach bind either from inflate or from a caller that already has the
 * tree. bind resolves each child in a fixed order, builds the holder only after all resolve, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.bridador.game.babycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bridador.game.babycare.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerPay;

  @NonNull
  public final ImageView ivBtmPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRestore;

  @NonNull
  public final ImageView subImgTitle;

  /**
   * The same id is bound as a TextView in the subscribe activity. Here the view must be a
   * LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout subscribeRestore;

  @NonNull
  public final TextView tvPrice;

  /**
   * Four ImageView parameters sit side by side, so a swapped argument in bind would compile
   * silently; the order there must follow this list.
   */
  private DialogPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerPay, @NonNull ImageView ivBtmPay,
      @NonNull ImageView ivClose, @NonNull ImageView ivRestore, @NonNull ImageView subImgTitle,
      @NonNull LinearLayout subscribeRestore, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.containerPay = containerPay;
    this.ivBtmPay = ivBtmPay;
    this.ivClose = ivClose;
    this.ivRestore = ivRestore;
    this.subImgTitle = subImgTitle;
    this.subscribeRestore = subscribeRestore;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches manually only when asked. With attachToParent true,
   * a null parent throws at addView.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A miss on any lookup breaks out with id still holding that lookup. Later lookups are
    // skipped, so the error names only the earliest absent view in this order.
    missingId: {
      id = R.id.container_pay;
      ConstraintLayout containerPay = rootView.findViewById(id);
      if (containerPay == null) {
        break missingId;
      }

      id = R.id.iv_btm_pay;
      ImageView ivBtmPay = rootView.findViewById(id);
      if (ivBtmPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      ImageView ivRestore = rootView.findViewById(id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.sub_img_title;
      ImageView subImgTitle = rootView.findViewById(id);
      if (subImgTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_restore;
      LinearLayout subscribeRestore = rootView.findViewById(id);
      if (subscribeRestore == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, so every field of the new
      // holder is set.
      return new DialogPayBinding((ConstraintLayout) rootView, containerPay, ivBtmPay, ivClose,
          ivRestore, subImgTitle, subscribeRestore, tvPrice);
    }
    // The id is converted to its full resource name; a layout without tv_price, for example,
    // yields a message ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
