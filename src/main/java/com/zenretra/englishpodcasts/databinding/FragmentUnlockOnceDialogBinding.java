/*
 * Wraps the unlock-once dialog layout so callers reach its two MaterialButtons, one ImageView and
 * two TextViews through typed final fields instead of repeated lookups. Both inflate overloads end
 * in bind, and bind can also be called on a view tree the caller already holds. No binding is
 * built unless every required view is found.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenretra.englishpodcasts.R;

public final class FragmentUnlockOnceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUnlockOnce;

  @NonNull
  public final MaterialButton btnUnlockPremium;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView tvWatchVideoToOpen;

  @NonNull
  public final TextView tvWatchVideoToUnlock;

  private FragmentUnlockOnceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUnlockOnce, @NonNull MaterialButton btnUnlockPremium,
      @NonNull ImageView ivUnlock, @NonNull TextView tvWatchVideoToOpen,
      @NonNull TextView tvWatchVideoToUnlock) {
    this.rootView = rootView;
    this.btnUnlockOnce = btnUnlockOnce;
    this.btnUnlockPremium = btnUnlockPremium;
    this.ivUnlock = ivUnlock;
    this.tvWatchVideoToOpen = tvWatchVideoToOpen;
    this.tvWatchVideoToUnlock = tvWatchVideoToUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockOnceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockOnceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by the addView below, which throws a NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_unlock_once_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockOnceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id naming the first
    // missing view in this order. If both buttons are found but ivUnlock is not, the error names
    // ivUnlock and the two text views are never searched.
    missingId: {
      id = R.id.btnUnlockOnce;
      MaterialButton btnUnlockOnce = rootView.findViewById(id);
      if (btnUnlockOnce == null) {
        break missingId;
      }

      id = R.id.btnUnlockPremium;
      MaterialButton btnUnlockPremium = rootView.findViewById(id);
      if (btnUnlockPremium == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView ivUnlock = rootView.findViewById(id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.tvWatchVideoToOpen;
      TextView tvWatchVideoToOpen = rootView.findViewById(id);
      if (tvWatchVideoToOpen == null) {
        break missingId;
      }

      id = R.id.tvWatchVideoToUnlock;
      TextView tvWatchVideoToUnlock = rootView.findViewById(id);
      if (tvWatchVideoToUnlock == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all five
      // children exist.
      return new FragmentUnlockOnceDialogBinding((ConstraintLayout) rootView, btnUnlockOnce,
          btnUnlockPremium, ivUnlock, tvWatchVideoToOpen, tvWatchVideoToUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
