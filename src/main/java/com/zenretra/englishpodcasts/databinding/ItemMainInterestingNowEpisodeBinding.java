/*
 * Binds the interesting-now episode card layout, whose root is a LinearLayout holding an image and
 * two text views. Creation flows from either inflate overload into bind, which fetches each child
 * by ID and throws if one is absent. A returned binding therefore always has all three fields set.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class ItemMainInterestingNowEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvPodcast;

  @NonNull
  public final TextView tvTitle;

  private ItemMainInterestingNowEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvPodcast, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPodcast = tvPodcast;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainInterestingNowEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainInterestingNowEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since attaching is done by addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.item_main_interesting_now_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainInterestingNowEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the constructor with id holding the failed lookup. If tvTitle alone is
    // missing, ivImage and tvPodcast are found and the message names tvTitle.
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

      // The root is cast to LinearLayout here, not ConstraintLayout, matching the field type;
      // another root type throws ClassCastException.
      return new ItemMainInterestingNowEpisodeBinding((LinearLayout) rootView, ivImage, tvPodcast,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
