/*
 * Binds a layout whose only view is its RecyclerView root, so rvEpisodes and the value of getRoot
 * are the same instance and bind performs no ID lookup.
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

public final class ItemMainInterestingNowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvEpisodes;

  private ItemMainInterestingNowBinding(@NonNull RecyclerView rootView,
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
  public static ItemMainInterestingNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainInterestingNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_main_interesting_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainInterestingNowBinding bind(@NonNull View rootView) {
    // Throws with the parameter name when called with null, despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the given view is not a RecyclerView.
    RecyclerView rvEpisodes = (RecyclerView) rootView;

    return new ItemMainInterestingNowBinding((RecyclerView) rootView, rvEpisodes);
  }
}
