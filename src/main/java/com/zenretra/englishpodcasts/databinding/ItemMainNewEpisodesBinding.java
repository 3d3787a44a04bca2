/*
 * Binds a layout consisting of a single RecyclerView root, stored both as the root and as
 * rvEpisodes, so no ID lookup is needed in bind.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class ItemMainNewEpisodesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvEpisodes;

  private ItemMainNewEpisodesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvEpisodes) {
    this.rootView = rootView;
    this.rvEpisodes = rvEpisodes;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNewEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNewEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, never by the inflater, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_main_new_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNewEpisodesBinding bind(@NonNull View rootView) {
    // A runtime null check naming the parameter, since the annotation does not enforce non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the view passed in is not a RecyclerView.
    RecyclerView rvEpisodes = (RecyclerView) rootView;

    return new ItemMainNewEpisodesBinding((RecyclerView) rootView, rvEpisodes);
  }
}
