/*
 * Gives typed access to R.layout.fragment_podcast_episodes: a LinearLayout root holding an
 * included toolbar, progressBar, rvPodcast and vgNotCancelableLoading. inflate builds the tree and
 * calls bind. bind checks the four ids in order, binding the toolbar through ToolbarBinding before
 * the other three are searched. Any absent view ends bind with a NullPointerException that names
 * it, so a returned instance has every field set.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class FragmentPodcastEpisodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ToolbarBinding; bind finds the included view as a plain View and then binds it.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPodcast;

  @NonNull
  public final FrameLayout vgNotCancelableLoading;

  private FragmentPodcastEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includeToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPodcast, @NonNull FrameLayout vgNotCancelableLoading) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.progressBar = progressBar;
    this.rvPodcast = rvPodcast;
    this.vgNotCancelableLoading = vgNotCancelableLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than here; true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_podcast_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastEpisodesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Bound only after the null check, so ToolbarBinding.bind always receives a non-null view.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPodcast;
      RecyclerView rvPodcast = rootView.findViewById(id);
      if (rvPodcast == null) {
        break missingId;
      }

      id = R.id.vgNotCancelableLoading;
      FrameLayout vgNotCancelableLoading = rootView.findViewById(id);
      if (vgNotCancelableLoading == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentPodcastEpisodesBinding((LinearLayout) rootView, binding_includeToolbar,
          progressBar, rvPodcast, vgNotCancelableLoading);
    }
    // id is whichever of the four ids was last assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
