/*
 * Binds the downloads row layout, exposing the delete icon, two text views and two FrameLayout
 * containers as typed fields over a ConstraintLayout root. Instances come only from bind, reached
 * directly or through the inflate overloads. bind refuses to build one unless all five children
 * are present.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class ItemDownloadsEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvPodcast;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgDelete;

  @NonNull
  public final FrameLayout vgPlay;

  private ItemDownloadsEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull TextView tvPodcast, @NonNull TextView tvTitle,
      @NonNull FrameLayout vgDelete, @NonNull FrameLayout vgPlay) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvPodcast = tvPodcast;
    this.tvTitle = tvTitle;
    this.vgDelete = vgDelete;
    this.vgPlay = vgPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadsEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadsEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps one attach path. A true
    // attachToParent with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_downloads_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadsEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: each failed check jumps past the constructor call
    // with id set to the failing lookup. With vgDelete absent, the error carries the vgDelete
    // resource name and vgPlay is never checked.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvPodcast;
      TextView tvPodcast = rootView.findViewById(id);
      if (tvPodcast == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgDelete;
      FrameLayout vgDelete = rootView.findViewById(id);
      if (vgDelete == null) {
        break missingId;
      }

      id = R.id.vgPlay;
      FrameLayout vgPlay = rootView.findViewById(id);
      if (vgPlay == null) {
        break missingId;
      }

      return new ItemDownloadsEpisodeBinding((ConstraintLayout) rootView, ivDelete, tvPodcast,
          tvTitle, vgDelete, vgPlay);
    }
    // getResourceName converts the numeric ID kept in id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
