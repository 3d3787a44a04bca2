/*
 * Gives typed access to the three views of R.layout.fragment_main under a FrameLayout root. Either
 * inflate overload builds the tree and passes its root to bind. bind looks up progressBar, rvMain
 * and vgNotCancelableLoading in that order and throws a NullPointerException naming the first
 * absent id, so an instance exists only when all three were found.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final FrameLayout vgNotCancelableLoading;

  /**
   * Private, so bind is the only way to create an instance and every field is set from a
   * successful lookup.
   */
  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMain, @NonNull FrameLayout vgNotCancelableLoading) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvMain = rvMain;
    this.vgNotCancelableLoading = vgNotCancelableLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = rootView.findViewById(id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.vgNotCancelableLoading;
      FrameLayout vgNotCancelableLoading = rootView.findViewById(id);
      if (vgNotCancelableLoading == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; otherwise ClassCastException
      // is thrown here.
      return new FragmentMainBinding((FrameLayout) rootView, progressBar, rvMain,
          vgNotCancelableLoading);
    }
    // id holds whichever lookup failed; with rvMain absent the message names rvMain even if
    // vgNotCancelableLoading is also absent, since checking stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
