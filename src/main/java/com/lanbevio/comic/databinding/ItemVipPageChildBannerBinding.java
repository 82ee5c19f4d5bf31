/*
 * Binds the item_vip_page_child_banner layout, whose root is a FrameLayout, exposing seven child
 * views as final fields. inflate builds the tree and passes it to bind. bind resolves each child
 * by id in a fixed order and builds the binding only when all seven exist. No public field holds
 * the root, so callers reach it only through getRoot().
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.RoundImageView;

public final class ItemVipPageChildBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Located by the id bg beneath the root, so it is a child view, not the FrameLayout root.
   */
  @NonNull
  public final RoundImageView bg;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivLeaveTag;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTag;

  private ItemVipPageChildBannerBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView bg,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivLeaveTag, @NonNull ImageView ivTag,
      @NonNull TextView tvContent, @NonNull TextView tvNickName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivAvatar = ivAvatar;
    this.ivLeaveTag = ivLeaveTag;
    this.ivTag = ivTag;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPageChildBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and no parent is used for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPageChildBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView does so when asked and requires a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.item_vip_page_child_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPageChildBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is recorded before its search: if bg is missing, id already equals R.id.bg when
      // the block is left.
      id = R.id.bg;
      RoundImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_leave_tag;
      ImageView ivLeaveTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaveTag == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a missing child is reported before
      // a root of the wrong type would raise ClassCastException.
      return new ItemVipPageChildBannerBinding((FrameLayout) rootView, bg, ivAvatar, ivLeaveTag,
          ivTag, tvContent, tvNickName, tvTag);
    }
    // Example: if bg through iv_tag resolve but tv_content does not, the remaining lookups are
    // skipped and the message names tv_content's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
