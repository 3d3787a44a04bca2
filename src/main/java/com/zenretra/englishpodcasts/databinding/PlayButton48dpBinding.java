/*
 * Binds the play_button_48dp layout, whose root FrameLayout doubles as the exposed ivPlay48 view,
 * so both fields hold the same object. inflate inflates the layout, attaches it on request, and
 * calls bind, which null-checks the root and casts it without any child lookup.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

/**
 * A view binding class for the layout file.
 */
public final class PlayButton48dpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ivPlay48;

  private PlayButton48dpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ivPlay48) {
    this.rootView = rootView;
    this.ivPlay48 = ivPlay48;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayButton48dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayButton48dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.play_button_48dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayButton48dpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Fails fast with the parameter name when null is passed despite the NonNull annotation.
      throw new NullPointerException("rootView");
    }

    // The root itself is this view, so the binding needs no findViewById; a root of another type
    // throws ClassCastException.
    FrameLayout ivPlay48 = (FrameLayout) rootView;

    return new PlayButton48dpBinding((FrameLayout) rootView, ivPlay48);
  }
}
