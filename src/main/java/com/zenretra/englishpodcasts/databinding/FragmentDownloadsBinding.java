/*
 * Typed access to the fragment_downloads layout: the included toolbar as a ToolbarBinding, a
 * progress bar, the downloads list and the frame for the empty state. inflate creates the views
 * and bind finds each of the four by id in turn. The first id not found ends the lookup and
 * becomes a NullPointerException naming that view, so a binding is returned only when all four
 * exist.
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

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDownloads;

  @NonNull
  public final FrameLayout vgEmptyState;

  private FragmentDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includeToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvDownloads, @NonNull FrameLayout vgEmptyState) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.progressBar = progressBar;
    this.rvDownloads = rvDownloads;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate can add the view itself; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include's root is cast to Toolbar by ToolbarBinding.bind, so a different root type
      // throws ClassCastException here.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDownloads;
      RecyclerView rvDownloads = rootView.findViewById(id);
      if (rvDownloads == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      // Assigning to FrameLayout checks the type: a view with this id but another class throws
      // ClassCastException, not the missing-view error.
      FrameLayout vgEmptyState = rootView.findViewById(id);
      if (vgEmptyState == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentDownloadsBinding((LinearLayout) rootView, binding_includeToolbar,
          progressBar, rvDownloads, vgEmptyState);
    }
    // id holds the first lookup that returned null. Its resource name, not the raw number, goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
