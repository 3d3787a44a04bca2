/*
 * Binds the views of the item_main_podcasts2 layout, a two-slot variant with a Guideline plus, for
 * each of the two slots, an image, a name text view and a plain view under a ConstraintLayout
 * root. inflate builds the view tree and calls bind; bind can also wrap a tree inflated elsewhere.
 * bind checks the seven children one after another in a fixed order and builds the binding only
 * when all of them are found. On the first missing child it throws a NullPointerException naming
 * that view's resource, so no field of a returned binding is null.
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
public final class ItemMainPodcasts2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the child views, which are public final
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPodcast1;

  @NonNull
  public final ImageView ivPodcast2;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final View vPremiumDot1;

  @NonNull
  public final View vPremiumDot2;

  private ItemMainPodcasts2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivPodcast1, @NonNull ImageView ivPodcast2,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull View vPremiumDot1,
      @NonNull View vPremiumDot2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPodcast1 = ivPodcast1;
    this.ivPodcast2 = ivPodcast2;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.vPremiumDot1 = vPremiumDot1;
    this.vPremiumDot2 = vPremiumDot2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPodcasts2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPodcasts2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent's layout params still apply; attaching is done
    // separately just below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_main_podcasts2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPodcasts2Binding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which ID gets reported: if both ivPodcast2 and tvName2 were missing, the
    // loop stops at ivPodcast2 and that name goes into the exception.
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

      id = R.id.ivPodcast2;
      ImageView ivPodcast2 = rootView.findViewById(id);
      if (ivPodcast2 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.vPremiumDot1;
      View vPremiumDot1 = rootView.findViewById(id);
      if (vPremiumDot1 == null) {
        break missingId;
      }

      id = R.id.vPremiumDot2;
      View vPremiumDot2 = rootView.findViewById(id);
      if (vPremiumDot2 == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point; the cast still requires the root view itself to
      // be a ConstraintLayout.
      return new ItemMainPodcasts2Binding((ConstraintLayout) rootView, guideline, ivPodcast1,
          ivPodcast2, tvName1, tvName2, vPremiumDot1, vPremiumDot2);
    }
    // Converts the failing numeric ID into its resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
