/*
 * Gives typed access to the collection-episode row layout: an image and two text views under a
 * ConstraintLayout root. The inflate overloads build the hierarchy and hand it to bind, which
 * looks up each child by ID and fails fast if one is absent.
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

public final class ItemCollectionEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEpisode;

  @NonNull
  public final TextView tvPodcast;

  @NonNull
  public final TextView tvTitle;

  private ItemCollectionEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEpisode, @NonNull TextView tvPodcast, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEpisode = ivEpisode;
    this.tvPodcast = tvPodcast;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the parent only shapes layout params.
    // The manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivEpisode, tvPodcast, tvTitle. A missing view breaks out with id still holding
    // its ID, so for a layout lacking both text views only tvPodcast is reported.
    missingId: {
      id = R.id.ivEpisode;
      ImageView ivEpisode = rootView.findViewById(id);
      if (ivEpisode == null) {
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

      return new ItemCollectionEpisodeBinding((ConstraintLayout) rootView, ivEpisode, tvPodcast,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
