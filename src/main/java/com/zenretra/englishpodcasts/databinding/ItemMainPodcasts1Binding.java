/*
 * Gives typed access to the views of the item_main_podcasts1 layout: a Guideline, one image, one
 * text view and one plain view under a ConstraintLayout root. The inflate overloads inflate the
 * layout and then delegate to bind, which resolves the four children by ID in declaration order.
 * If any child is absent, bind stops at the first miss and throws with that view's resource name,
 * so every public field of a returned binding is set.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

/**
 * A view binding class for the layout file.
 */
public final class ItemMainPodcasts1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPodcast1;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final View vPremiumDot;

  private ItemMainPodcasts1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivPodcast1, @NonNull TextView tvName1,
      @NonNull View vPremiumDot) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPodcast1 = ivPodcast1;
    this.tvName1 = tvName1;
    this.vPremiumDot = vPremiumDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPodcasts1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPodcasts1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; the explicit addView
    // below does the attaching and dereferences parent, so attachToParent true with a null parent
    // fails.
    View root = inflater.inflate(R.layout.item_main_podcasts1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPodcasts1Binding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out to the error path with id still holding the ID that was just
    // looked up, so the exception names the first missing view, for example tvName1 when the
    // guideline and ivPodcast1 were found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivPodcast1;
      ImageView ivPodcast1 = rootView.findViewById(id);
      if (ivPodcast1 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.vPremiumDot;
      View vPremiumDot = rootView.findViewById(id);
      if (vPremiumDot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemMainPodcasts1Binding((ConstraintLayout) rootView, guideline, ivPodcast1,
          tvName1, vPremiumDot);
    }
    // Reached only by a break from the block above, which means one required child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
