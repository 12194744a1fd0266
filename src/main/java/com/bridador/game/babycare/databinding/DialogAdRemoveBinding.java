/*
 * Binds the dialog_ad_remove layout, whose root is a ConstraintLayout, exposing nine required
 * descendants as final fields: an image view, four nested ConstraintLayouts, a Guideline and three
 * text views. inflate creates the view tree and passes it to bind. bind looks each child up in a
 * fixed order and builds the holder through the private constructor only when every lookup
 * succeeds. Otherwise it throws with the name of the first missing id.
 */
package com.bridador.game.babycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bridador.game.babycare.R;

public final class DialogAdRemoveBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind, so getRoot hands callers the concrete
   * layout type without another cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final ConstraintLayout containerUnlock;

  @NonNull
  public final ConstraintLayout containerWatch;

  /**
   * A ConstraintLayout helper that positions other children and draws nothing itself. It is still
   * a required view, so a layout without it fails in bind just like one missing a visible child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvWatch;

  /**
   * Four parameters share the ConstraintLayout type and three share TextView, so arguments in the
   * wrong order would still compile. The call in bind must keep this exact order.
   */
  private DialogAdRemoveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout containerBottom, @NonNull ConstraintLayout containerTop,
      @NonNull ConstraintLayout containerUnlock, @NonNull ConstraintLayout containerWatch,
      @NonNull Guideline guideline, @NonNull TextView tvName, @NonNull TextView tvUnlock,
      @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.containerBottom = containerBottom;
    this.containerTop = containerTop;
    this.containerUnlock = containerUnlock;
    this.containerWatch = containerWatch;
    this.guideline = guideline;
    this.tvName = tvName;
    this.tvUnlock = tvUnlock;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added here only when attachToParent is true; in
   * that case parent must be non-null, or addView throws.
   */
  @NonNull
  public static DialogAdRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdRemoveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Nine lookups run top to bottom. The first null one leaves its id in id and jumps past the
    // return to the error path, so the views after it are never searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      ConstraintLayout containerBottom = rootView.findViewById(id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_top;
      ConstraintLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.container_unlock;
      ConstraintLayout containerUnlock = rootView.findViewById(id);
      if (containerUnlock == null) {
        break missingId;
      }

      id = R.id.container_watch;
      ConstraintLayout containerWatch = rootView.findViewById(id);
      if (containerWatch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = rootView.findViewById(id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top view is of
      // another class, even though every child was found.
      return new DialogAdRemoveBinding((ConstraintLayout) rootView, closeBtn, containerBottom,
          containerTop, containerUnlock, containerWatch, guideline, tvName, tvUnlock, tvWatch);
    }
    // For example, a layout that lacks tv_watch passes the first eight lookups, and the message
    // ends with id/tv_watch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
