/*
 * Binds the dialog_review_app_layout layout, exposing its RelativeLayout root, a LinearLayout and
 * two RelativeLayout children as final fields. inflate builds the view tree and hands it to bind.
 * bind returns a holder only after all three lookups succeed, and otherwise throws with the
 * missing view's name.
 */
package com.bridador.game.babycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridador.game.babycare.R;

public final class DialogReviewAppLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  /**
   * Held as a RelativeLayout rather than a button type, so only the methods of RelativeLayout and
   * its supertypes are available through this field.
   */
  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final RelativeLayout sure;

  private DialogReviewAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull RelativeLayout cancel,
      @NonNull RelativeLayout sure) {
    this.rootView = rootView;
    this.background = background;
    this.cancel = cancel;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; that case needs a non-null
   * parent, or addView throws.
   */
  @NonNull
  public static DialogReviewAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_review_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewAppLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      LinearLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.sure;
      RelativeLayout sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other type throws
      // ClassCastException after the three children were found.
      return new DialogReviewAppLayoutBinding((RelativeLayout) rootView, background, cancel, sure);
    }
    // Only the earliest missing view in the order background, cancel, sure is named, even if more
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
