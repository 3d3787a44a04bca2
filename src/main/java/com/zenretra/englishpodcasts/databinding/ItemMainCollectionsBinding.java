/*
 * Binds a layout whose root is itself a RecyclerView, so there is no child lookup: the root and
 * the rvCollections field hold the same object. inflate creates that view and passes it to bind.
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

public final class ItemMainCollectionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvCollections;

  private ItemMainCollectionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvCollections) {
    this.rootView = rootView;
    this.rvCollections = rvCollections;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCollectionsBinding bind(@NonNull View rootView) {
    // Explicit guard that names the parameter, since the @NonNull annotation alone does not stop a
    // null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView rvCollections = (RecyclerView) rootView;

    return new ItemMainCollectionsBinding((RecyclerView) rootView, rvCollections);
  }
}
