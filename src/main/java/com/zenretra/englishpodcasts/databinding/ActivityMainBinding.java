/*
 * Holds typed references to the views of the activity_main layout: an ad container, the included
 * player layout wrapped in its own PlayerBinding, and the navigation host. inflate builds the view
 * tree and then calls bind, which looks up each required view by id in a fixed order. If a layout
 * change drops or renames one of these ids, bind throws instead of returning a partial binding.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final PlayerBinding includePlayer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull PlayerBinding includePlayer, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.includePlayer = includePlayer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so parent only supplies layout params. The
    // view is added by hand below, so attachToParent true with a null parent fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.includePlayer;
      View includePlayer = rootView.findViewById(id);
      if (includePlayer == null) {
        break missingId;
      }
      // The player include is wrapped as soon as it is found, before the navigation host is
      // checked.
      PlayerBinding binding_includePlayer = PlayerBinding.bind(includePlayer);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, adViewContainer,
          binding_includePlayer, navHostFragment);
    }
    // This point is reached only through a break. id still holds the first lookup that failed, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
