/*
 * Binds the play_button_36dp layout, whose root FrameLayout is also the view exposed as ivPlay36,
 * so both fields point to the same object. inflate inflates the layout, attaches it when asked,
 * and passes it to bind, which only null-checks and casts the root.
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
public final class PlayButton36dpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ivPlay36;

  private PlayButton36dpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ivPlay36) {
    this.rootView = rootView;
    this.ivPlay36 = ivPlay36;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayButton36dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayButton36dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, the addView below attaches it and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.play_button_36dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayButton36dpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Reached only when null is passed in spite of the annotation; the message names the
      // parameter.
      throw new NullPointerException("rootView");
    }

    // ivPlay36 is the root itself, not a child, so no ID lookup can fail here; a non-FrameLayout
    // root throws ClassCastException.
    FrameLayout ivPlay36 = (FrameLayout) rootView;

    return new PlayButton36dpBinding((FrameLayout) rootView, ivPlay36);
  }
}
