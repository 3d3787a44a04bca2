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
public final class ItemPodcastEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPodcast;

  @NonNull
  public final TextView tvPodcastAndDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vPremiumDot;

  private ItemPodcastEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPodcast, @NonNull TextView tvPodcastAndDuration,
      @NonNull TextView tvTitle, @NonNull View vPremiumDot) {
    this.rootView = rootView;
    this.ivPodcast = ivPodcast;
    this.tvPodcastAndDuration = tvPodcastAndDuration;
    this.tvTitle = tvTitle;
    this.vPremiumDot = vPremiumDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the view is added below
    // only when asked.
    View root = inflater.inflate(R.layout.item_podcast_episode, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first. Leaving the labeled block on a null result then
    // reports the first missing view, checked in the order ivPodcast, tvPodcastAndDuration,
    // tvTitle, vPremiumDot.
    int id;
    missingId: {
      id = R.id.ivPodcast;
      ImageView ivPodcast = rootView.findViewById(id);
      if (ivPodcast == null) {
        break missingId;
      }

      id = R.id.tvPodcastAndDuration;
      TextView tvPodcastAndDuration = rootView.findViewById(id);
      if (tvPodcastAndDuration == null) {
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemPodcastEpisodeBinding((ConstraintLayout) rootView, ivPodcast,
          tvPodcastAndDuration, tvTitle, vPremiumDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
