/*
 * Holds typed references to the player layout: play and pause images, a loading ProgressBar, a
 * SeekBar, a title, and several FrameLayout groups. Callers get it through inflate, which inflates
 * and optionally attaches the layout before calling bind, or through bind on an existing tree.
 * bind resolves ten children by ID in a fixed order and throws on the first missing one, naming
 * it. vgPlayer is not looked up; it is the root ConstraintLayout itself, so rootView and vgPlayer
 * refer to the same view.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

/**
 * A view binding class for the layout file.
 */
public final class PlayerBinding implements ViewBinding {
  /**
   * Same object as vgPlayer; this private copy backs getRoot, while vgPlayer exposes the root as a
   * public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgForward;

  @NonNull
  public final FrameLayout vgMore;

  @NonNull
  public final FrameLayout vgPlayPause;

  @NonNull
  public final FrameLayout vgPlayPauseIcons;

  @NonNull
  public final ConstraintLayout vgPlayer;

  @NonNull
  public final FrameLayout vgReplay;

  private PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPause,
      @NonNull ImageView ivPlay, @NonNull ProgressBar playerLoading, @NonNull SeekBar seekBar,
      @NonNull TextView tvTitle, @NonNull FrameLayout vgForward, @NonNull FrameLayout vgMore,
      @NonNull FrameLayout vgPlayPause, @NonNull FrameLayout vgPlayPauseIcons,
      @NonNull ConstraintLayout vgPlayer, @NonNull FrameLayout vgReplay) {
    this.rootView = rootView;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.playerLoading = playerLoading;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.vgForward = vgForward;
    this.vgMore = vgMore;
    this.vgPlayPause = vgPlayPause;
    this.vgPlayPauseIcons = vgPlayPauseIcons;
    this.vgPlayer = vgPlayer;
    this.vgReplay = vgReplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only for layout params; when attachToParent is true, the
    // addView below attaches the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break from any null check leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.ivPause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.playerLoading;
      ProgressBar playerLoading = rootView.findViewById(id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgForward;
      FrameLayout vgForward = rootView.findViewById(id);
      if (vgForward == null) {
        break missingId;
      }

      id = R.id.vgMore;
      FrameLayout vgMore = rootView.findViewById(id);
      if (vgMore == null) {
        break missingId;
      }

      id = R.id.vgPlayPause;
      FrameLayout vgPlayPause = rootView.findViewById(id);
      if (vgPlayPause == null) {
        break missingId;
      }

      id = R.id.vgPlayPauseIcons;
      FrameLayout vgPlayPauseIcons = rootView.findViewById(id);
      if (vgPlayPauseIcons == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never trigger the missing-ID
      // path; a root that is not a ConstraintLayout throws ClassCastException here, before
      // vgReplay is checked.
      ConstraintLayout vgPlayer = (ConstraintLayout) rootView;

      // Checked after the vgPlayer cast, so a missing vgReplay is reported only when the root cast
      // has succeeded.
      id = R.id.vgReplay;
      FrameLayout vgReplay = rootView.findViewById(id);
      if (vgReplay == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as vgPlayer, both the same
      // ConstraintLayout.
      return new PlayerBinding((ConstraintLayout) rootView, ivPause, ivPlay, playerLoading,
          seekBar, tvTitle, vgForward, vgMore, vgPlayPause, vgPlayPauseIcons, vgPlayer, vgReplay);
    }
    // Reached only by a break, and reports the resource name of the first missing child in lookup
    // order, for example seekBar when ivPause, ivPlay and playerLoading were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
