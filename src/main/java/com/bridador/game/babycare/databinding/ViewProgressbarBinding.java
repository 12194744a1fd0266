/*
 * Wraps the inflated view_progressbar layout, whose root is a ProgressBarView, in a ViewBinding:
 * both inflate overloads end in bind, which casts the root view and keeps it for getRoot.
 */
package com.bridador.game.babycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridador.game.babycare.R;
import com.bridador.game.babycare.view.ProgressBarView;

public final class ViewProgressbarBinding implements ViewBinding {
  @NonNull
  private final ProgressBarView rootView;

  private ViewProgressbarBinding(@NonNull ProgressBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached here, so the parent only shapes its
    // layout params; adding the view happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ProgressBarView.
    return new ViewProgressbarBinding((ProgressBarView) rootView);
  }
}
