/*
 * Gives typed access to R.layout.fragment_player_menu, whose LinearLayout root is exposed twice:
 * as the private root returned by getRoot and as the public vgPlayerMenu field. inflate builds the
 * tree and hands it to bind. bind looks up only two child ids and reuses the root for the third
 * field.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class FragmentPlayerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vgClosePlayerMenu;

  @NonNull
  public final LinearLayout vgPlaybackSpeedMenu;

  /**
   * Same object as rootView, since bind assigns the cast root rather than searching for an id.
   */
  @NonNull
  public final LinearLayout vgPlayerMenu;

  private FragmentPlayerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vgClosePlayerMenu, @NonNull LinearLayout vgPlaybackSpeedMenu,
      @NonNull LinearLayout vgPlayerMenu) {
    this.rootView = rootView;
    this.vgClosePlayerMenu = vgClosePlayerMenu;
    this.vgPlaybackSpeedMenu = vgPlaybackSpeedMenu;
    this.vgPlayerMenu = vgPlayerMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; addView below does that when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_player_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vgClosePlayerMenu;
      LinearLayout vgClosePlayerMenu = rootView.findViewById(id);
      if (vgClosePlayerMenu == null) {
        break missingId;
      }

      id = R.id.vgPlaybackSpeedMenu;
      LinearLayout vgPlaybackSpeedMenu = rootView.findViewById(id);
      if (vgPlaybackSpeedMenu == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is this view, so a missing-view
      // error can only name vgClosePlayerMenu or vgPlaybackSpeedMenu.
      LinearLayout vgPlayerMenu = (LinearLayout) rootView;

      return new FragmentPlayerMenuBinding((LinearLayout) rootView, vgClosePlayerMenu,
          vgPlaybackSpeedMenu, vgPlayerMenu);
    }
    // Only two ids can reach here: whichever of the two lookups first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
