/*
 * Holds typed references to the views of the item_main_new_episodes_episode layout: the root
 * ConstraintLayout, an image, two text views and one plain view. Callers get an instance from
 * inflate, which inflates the layout and passes the root to bind, or they call bind on a view that
 * is already inflated. bind looks up each child by ID in a fixed order and throws on the first one
 * it cannot find, so a returned binding never holds a null field.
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

import com.zenretra.englishpodcasts.R;

/**
 * A view binding class for the layout file.
 */
public final class ItemMainNewEpisodesEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvPodcast;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vPremiumDot;

  private ItemMainNewEpisodesEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvPodcast, @NonNull TextView tvTitle,
      @NonNull View vPremiumDot) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPodcast = tvPodcast;
    this.tvTitle = tvTitle;
    this.vPremiumDot = vPremiumDot;
  }

  /**
   * Overrides the ViewBinding getter with a narrower return type, so callers get the
   * ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNewEpisodesEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNewEpisodesEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is given, so the parent only supplies layout
    // params here; attaching happens explicitly below, and that step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_new_episodes_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNewEpisodesEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the error path below, and id keeps the ID of
    // whichever view was missing.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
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

      id = R.id.vPremiumDot;
      View vPremiumDot = rootView.findViewById(id);
      if (vPremiumDot == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemMainNewEpisodesEpisodeBinding((ConstraintLayout) rootView, ivImage, tvPodcast,
          tvTitle, vPremiumDot);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
