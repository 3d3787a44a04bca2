/*
 * Gives typed access to the five TextViews of R.layout.fragment_player_playback_speed_menu and to
 * its LinearLayout root, which also fills vgPlayerMenu. inflate builds the tree and passes the
 * root to bind. bind finds the five text views in declared order and stops at the first one that
 * is null, reporting its id in a NullPointerException. Otherwise it returns a binding whose fields
 * are all non-null.
 */
package com.zenretra.englishpodcasts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenretra.englishpodcasts.R;

public final class FragmentPlayerPlaybackSpeedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv05x;

  @NonNull
  public final TextView tv075x;

  @NonNull
  public final TextView tv10x;

  @NonNull
  public final TextView tv125x;

  @NonNull
  public final TextView tv15x;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout vgPlayerMenu;

  private FragmentPlayerPlaybackSpeedMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv05x, @NonNull TextView tv075x, @NonNull TextView tv10x,
      @NonNull TextView tv125x, @NonNull TextView tv15x, @NonNull LinearLayout vgPlayerMenu) {
    this.rootView = rootView;
    this.tv05x = tv05x;
    this.tv075x = tv075x;
    this.tv10x = tv10x;
    this.tv125x = tv125x;
    this.tv15x = tv15x;
    this.vgPlayerMenu = vgPlayerMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPlaybackSpeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPlaybackSpeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so attaching stays under the explicit check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_playback_speed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPlaybackSpeedMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv05x;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the root.
      TextView tv05x = rootView.findViewById(id);
      if (tv05x == null) {
        break missingId;
      }

      id = R.id.tv075x;
      TextView tv075x = rootView.findViewById(id);
      if (tv075x == null) {
        break missingId;
      }

      id = R.id.tv10x;
      TextView tv10x = rootView.findViewById(id);
      if (tv10x == null) {
        break missingId;
      }

      id = R.id.tv125x;
      TextView tv125x = rootView.findViewById(id);
      if (tv125x == null) {
        break missingId;
      }

      id = R.id.tv15x;
      TextView tv15x = rootView.findViewById(id);
      if (tv15x == null) {
        break missingId;
      }

      // The root doubles as vgPlayerMenu without a lookup, so bind makes only five findViewById
      // calls; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout vgPlayerMenu = (LinearLayout) rootView;

      return new FragmentPlayerPlaybackSpeedMenuBinding((LinearLayout) rootView, tv05x, tv075x,
          tv10x, tv125x, tv15x, vgPlayerMenu);
    }
    // For example, if tv10x and tv15x are both absent, the first break leaves id at tv10x and only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
