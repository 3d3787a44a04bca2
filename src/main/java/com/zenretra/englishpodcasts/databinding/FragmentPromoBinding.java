/*
 * Gives typed access to the twenty views of R.layout.fragment_promo, whose root is a ScrollView.
 * inflate builds the tree and hands it to bind. bind looks up the button, the five ivCover and
 * four ivDiamond images, the nine text views and vgClose, in that order. It leaves the labelled
 * block at the first one not found and throws a NullPointerException naming it. Only when all
 * twenty are found does it call the private constructor, so each public field of a returned
 * instance holds a view from that one tree.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenretra.englishpodcasts.R;

public final class FragmentPromoBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; getRoot returns it with that narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as MaterialButton, so the layout must declare this id on a MaterialButton or a subclass;
   * any other widget there fails with ClassCastException when assigned in bind.
   */
  @NonNull
  public final MaterialButton btnBuyPremium;

  /**
   * ivCover1 to ivCover5 are five separate fields, not an array, so code that treats them as a
   * group must name each one.
   */
  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivCover3;

  @NonNull
  public final ImageView ivCover4;

  @NonNull
  public final ImageView ivCover5;

  /**
   * ivDiamond1 to ivDiamond4 form a second group of four images, looked up right after the covers.
   */
  @NonNull
  public final ImageView ivDiamond1;

  @NonNull
  public final ImageView ivDiamond2;

  @NonNull
  public final ImageView ivDiamond3;

  @NonNull
  public final ImageView ivDiamond4;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFullPrice;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvTimer;

  /**
   * A FrameLayout, and the last id bind checks.
   */
  @NonNull
  public final FrameLayout vgClose;

  /**
   * Takes the root plus all twenty views in the same order bind finds them; swapping two arguments
   * of the same type, such as two ImageViews, would still compile but put views in the wrong
   * fields.
   */
  private FragmentPromoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBuyPremium, @NonNull ImageView ivCover1,
      @NonNull ImageView ivCover2, @NonNull ImageView ivCover3, @NonNull ImageView ivCover4,
      @NonNull ImageView ivCover5, @NonNull ImageView ivDiamond1, @NonNull ImageView ivDiamond2,
      @NonNull ImageView ivDiamond3, @NonNull ImageView ivDiamond4, @NonNull TextView tvDesc,
      @NonNull TextView tvFullPrice, @NonNull TextView tvHeader, @NonNull TextView tvPrice,
      @NonNull TextView tvText1, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull TextView tvText4, @NonNull TextView tvTimer, @NonNull FrameLayout vgClose) {
    this.rootView = rootView;
    this.btnBuyPremium = btnBuyPremium;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivCover4 = ivCover4;
    this.ivCover5 = ivCover5;
    this.ivDiamond1 = ivDiamond1;
    this.ivDiamond2 = ivDiamond2;
    this.ivDiamond3 = ivDiamond3;
    this.ivDiamond4 = ivDiamond4;
    this.tvDesc = tvDesc;
    this.tvFullPrice = tvFullPrice;
    this.tvHeader = tvHeader;
    this.tvPrice = tvPrice;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvTimer = tvTimer;
    this.vgClose = vgClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, its layout parameters are used but the root is not yet attached;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnBuyPremium;
      // Each lookup below writes id first, so after a break id names exactly the view that was
      // missing.
      MaterialButton btnBuyPremium = rootView.findViewById(id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = rootView.findViewById(id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ImageView ivCover3 = rootView.findViewById(id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.ivCover4;
      ImageView ivCover4 = rootView.findViewById(id);
      if (ivCover4 == null) {
        break missingId;
      }

      id = R.id.ivCover5;
      ImageView ivCover5 = rootView.findViewById(id);
      if (ivCover5 == null) {
        break missingId;
      }

      id = R.id.ivDiamond1;
      ImageView ivDiamond1 = rootView.findViewById(id);
      if (ivDiamond1 == null) {
        break missingId;
      }

      id = R.id.ivDiamond2;
      ImageView ivDiamond2 = rootView.findViewById(id);
      if (ivDiamond2 == null) {
        break missingId;
      }

      id = R.id.ivDiamond3;
      ImageView ivDiamond3 = rootView.findViewById(id);
      if (ivDiamond3 == null) {
        break missingId;
      }

      id = R.id.ivDiamond4;
      ImageView ivDiamond4 = rootView.findViewById(id);
      if (ivDiamond4 == null) {
        break missingId;
      }

      // The text views are checked after all nine images, so a tree missing both ivDiamond4 and
      // tvDesc reports ivDiamond4.
      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFullPrice;
      TextView tvFullPrice = rootView.findViewById(id);
      if (tvFullPrice == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = rootView.findViewById(id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvText4;
      TextView tvText4 = rootView.findViewById(id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vgClose;
      FrameLayout vgClose = rootView.findViewById(id);
      if (vgClose == null) {
        break missingId;
      }

      // All twenty lookups returned views; the root must be a ScrollView or the cast throws
      // ClassCastException.
      return new FragmentPromoBinding((ScrollView) rootView, btnBuyPremium, ivCover1, ivCover2,
          ivCover3, ivCover4, ivCover5, ivDiamond1, ivDiamond2, ivDiamond3, ivDiamond4, tvDesc,
          tvFullPrice, tvHeader, tvPrice, tvText1, tvText2, tvText3, tvText4, tvTimer, vgClose);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
