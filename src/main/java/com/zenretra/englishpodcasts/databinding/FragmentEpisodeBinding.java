/*
 * Typed access to the fragment_episode layout's ten named views: download and favourite buttons, a
 * toolbar, an image, a progress bar, three text views, and two frames for play and for a loading
 * overlay. bind looks the ids up one by one in a fixed order and returns a binding only when every
 * one is found. Otherwise it reports the first missing view by its resource name.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenretra.englishpodcasts.R;

public final class FragmentEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnFavorite;

  @NonNull
  public final Toolbar episodeToolbar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPodcastAndDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgNotCancelableLoading;

  @NonNull
  public final FrameLayout vgPlay;

  private FragmentEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDownload, @NonNull MaterialButton btnFavorite,
      @NonNull Toolbar episodeToolbar, @NonNull ImageView ivImage,
      @NonNull ProgressBar progressBar, @NonNull TextView tvContent,
      @NonNull TextView tvPodcastAndDuration, @NonNull TextView tvTitle,
      @NonNull FrameLayout vgNotCancelableLoading, @NonNull FrameLayout vgPlay) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.episodeToolbar = episodeToolbar;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
    this.tvContent = tvContent;
    this.tvPodcastAndDuration = tvPodcastAndDuration;
    this.tvTitle = tvTitle;
    this.vgNotCancelableLoading = vgNotCancelableLoading;
    this.vgPlay = vgPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when asked, so parent may be null
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ten lookups run in this order, and the block is left at the first null. For example, if
    // tvContent and vgPlay are both missing, the break comes at the sixth lookup and the message
    // names only tvContent.
    missingId: {
      id = R.id.btnDownload;
      // The local's type is checked on assignment, so a view with this id but of another class
      // throws ClassCastException instead of reaching the missing-view error.
      MaterialButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      MaterialButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.episodeToolbar;
      // This toolbar is a plain Toolbar found by id inside the layout, not an include wrapped in a
      // ToolbarBinding as in the list screens.
      Toolbar episodeToolbar = rootView.findViewById(id);
      if (episodeToolbar == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      id = R.id.vgNotCancelableLoading;
      FrameLayout vgNotCancelableLoading = rootView.findViewById(id);
      if (vgNotCancelableLoading == null) {
        break missingId;
      }

      id = R.id.vgPlay;
      FrameLayout vgPlay = rootView.findViewById(id);
      if (vgPlay == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new FragmentEpisodeBinding((LinearLayout) rootView, btnDownload, btnFavorite,
          episodeToolbar, ivImage, progressBar, tvContent, tvPodcastAndDuration, tvTitle,
          vgNotCancelableLoading, vgPlay);
    }
    // id is whatever the last assignment before the break set, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
