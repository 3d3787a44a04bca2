/*
 * Gives typed access to the five views of R.layout.fragment_sale under a ConstraintLayout root.
 * inflate builds the tree and calls bind. bind looks up btnBuyPremiumWithSale, ivSaleGift,
 * tvPriceWithSale, tvSale and tvSaleTitle in that order, and throws a NullPointerException naming
 * the first one that is missing. A returned instance therefore has all five fields filled from the
 * same tree.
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

import com.google.android.material.button.MaterialButton;
import com.zenretra.englishpodcasts.R;

public final class FragmentSaleBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MaterialButton, so the view with this id must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnBuyPremiumWithSale;

  @NonNull
  public final ImageView ivSaleGift;

  @NonNull
  public final TextView tvPriceWithSale;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSaleTitle;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private FragmentSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuyPremiumWithSale, @NonNull ImageView ivSaleGift,
      @NonNull TextView tvPriceWithSale, @NonNull TextView tvSale, @NonNull TextView tvSaleTitle) {
    this.rootView = rootView;
    this.btnBuyPremiumWithSale = btnBuyPremiumWithSale;
    this.ivSaleGift = ivSaleGift;
    this.tvPriceWithSale = tvPriceWithSale;
    this.tvSale = tvSale;
    this.tvSaleTitle = tvSaleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnBuyPremiumWithSale;
      MaterialButton btnBuyPremiumWithSale = rootView.findViewById(id);
      if (btnBuyPremiumWithSale == null) {
        break missingId;
      }

      id = R.id.ivSaleGift;
      ImageView ivSaleGift = rootView.findViewById(id);
      if (ivSaleGift == null) {
        break missingId;
      }

      id = R.id.tvPriceWithSale;
      TextView tvPriceWithSale = rootView.findViewById(id);
      if (tvPriceWithSale == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = rootView.findViewById(id);
      if (tvSale == null) {
        break missingId;
      }

      // Last check; if only tvSaleTitle is missing, all four earlier views were found and the
      // message names tvSaleTitle.
      id = R.id.tvSaleTitle;
      TextView tvSaleTitle = rootView.findViewById(id);
      if (tvSaleTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentSaleBinding((ConstraintLayout) rootView, btnBuyPremiumWithSale, ivSaleGift,
          tvPriceWithSale, tvSale, tvSaleTitle);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
