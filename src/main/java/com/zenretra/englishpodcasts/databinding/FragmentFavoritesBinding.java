/*
 * Connects the views of the R.layout.fragment_favorites tree to typed final fields, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the tree and hands
 * its root to bind. bind can also be called directly on a tree that already exists. bind checks
 * seven ids in a fixed order and binds the included toolbar through ToolbarBinding along the way.
 * It builds an instance only after every lookup succeeds, so each view field of an instance comes
 * from a successful lookup in that one tree.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ToolbarBinding built from the included view rather than the view itself.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final TextView tvEDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vgEmptyState;

  private FragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includeToolbar, @NonNull ImageView ivImage,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFavorites,
      @NonNull TextView tvEDescription, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vgEmptyState) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
    this.rvFavorites = rvFavorites;
    this.tvEDescription = tvEDescription;
    this.tvTitle = tvTitle;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation use its layout parameters while leaving the root unattached,
    // so attaching happens only through the explicit addView below; attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built as soon as its view is found, before any later id is
      // checked.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.ivImage;
      // Assigning the generic findViewById result to ImageView inserts a cast, so a view of
      // another type under this id throws ClassCastException.
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = rootView.findViewById(id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.tvEDescription;
      TextView tvEDescription = rootView.findViewById(id);
      if (tvEDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      ConstraintLayout vgEmptyState = rootView.findViewById(id);
      if (vgEmptyState == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentFavoritesBinding((LinearLayout) rootView, binding_includeToolbar, ivImage,
          progressBar, rvFavorites, tvEDescription, tvTitle, vgEmptyState);
    }
    // id still holds the id of the failed lookup; for example, if ivImage is absent the message
    // names ivImage even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
