/*
 * Holds typed references to the favorite row layout: two images, two text views and a FrameLayout
 * heart container under a ConstraintLayout root. bind resolves each child by ID in a fixed order
 * and throws on the first absent one. The inflate overloads create the hierarchy and pass its root
 * to bind.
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

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final TextView tvPodcast;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgHeart;

  private ItemFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivHeart, @NonNull TextView tvPodcast, @NonNull TextView tvTitle,
      @NonNull FrameLayout vgHeart) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivHeart = ivHeart;
    this.tvPodcast = tvPodcast;
    this.tvTitle = tvTitle;
    this.vgHeart = vgHeart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater compute layout params for it without adding
    // the view. The conditional addView then attaches, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID searched last. If ivFavorite is present but ivHeart is
    // not, the exception names ivHeart.
    missingId: {
      id = R.id.ivFavorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = rootView.findViewById(id);
      if (ivHeart == null) {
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

      id = R.id.vgHeart;
      FrameLayout vgHeart = rootView.findViewById(id);
      if (vgHeart == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound view is not a ConstraintLayout.
      return new ItemFavoriteBinding((ConstraintLayout) rootView, ivFavorite, ivHeart, tvPodcast,
          tvTitle, vgHeart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
