/*
 * Binds the item_vip_page_user layout to an avatar image and two text views, plus the root as cl.
 * inflate creates the tree, and bind looks up iv_avatar, tv_id and tv_nick_name in order, building
 * the binding only when all three are found.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.RoundImageView;

public final class ItemVipPageUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNickName;

  private ItemVipPageUserBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull RoundImageView ivAvatar, @NonNull TextView tvId, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivAvatar = ivAvatar;
    this.tvId = tvId;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPageUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, returning a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView step, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_vip_page_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPageUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // id is written before each search, so a break leaves it pointing at the absent view.
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ItemVipPageUserBinding((ConstraintLayout) rootView, cl, ivAvatar, tvId,
          tvNickName);
    }
    // Example: if iv_avatar resolves and tv_id does not, tv_nick_name is never searched and the
    // message carries tv_id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
