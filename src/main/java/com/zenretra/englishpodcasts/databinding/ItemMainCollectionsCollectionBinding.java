/*
 * Binds the collection tile layout, exposing an image, a title and a plain View with the
 * vPremiumDot ID, all under a ConstraintLayout root. The inflate overloads build the tile and pass
 * it to bind, which verifies every child before constructing the binding.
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
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class ItemMainCollectionsCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View vPremiumDot;

  private ItemMainCollectionsCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull View vPremiumDot) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.vPremiumDot = vPremiumDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCollectionsCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCollectionsCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens through addView,
    // which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_collections_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCollectionsCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivImage, tvTitle, vPremiumDot, and id is assigned before each search so a break
    // reports the first missing one. For example, the error names vPremiumDot when only it is
    // absent.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPremiumDot;
      View vPremiumDot = rootView.findViewById(id);
      if (vPremiumDot == null) {
        break missingId;
      }

      return new ItemMainCollectionsCollectionBinding((ConstraintLayout) rootView, ivImage,
          tvTitle, vPremiumDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
