/*
 * Binds the item_update_chapter_list layout: an inflate overload creates the view tree, bind finds
 * its six named children in a fixed order, and the private constructor stores them in final
 * fields. The constructor runs only after every lookup succeeds, so any instance a caller holds
 * has all fields set. clItemUpdateChapterList is the root view itself, so it and getRoot() refer
 * to one object.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.RoundTextView;

public final class ItemUpdateChapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the cast root in bind rather than from a child id.
   */
  @NonNull
  public final ConstraintLayout clItemUpdateChapterList;

  @NonNull
  public final Group groupSvip;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final RoundTextView tvSvip;

  @NonNull
  public final TextView tvTitle;

  private ItemUpdateChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemUpdateChapterList, @NonNull Group groupSvip,
      @NonNull ImageView ivLock, @NonNull ImageView ivTips, @NonNull TextView tvNew,
      @NonNull RoundTextView tvSvip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItemUpdateChapterList = clItemUpdateChapterList;
    this.groupSvip = groupSvip;
    this.ivLock = ivLock;
    this.ivTips = ivTips;
    this.tvNew = tvNew;
    this.tvSvip = tvSvip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, and the caller adds getRoot() to a container when
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here. addView below does the
    // attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_update_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateChapterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast fails with ClassCastException before any lookup if the root is not a
      // ConstraintLayout.
      ConstraintLayout clItemUpdateChapterList = (ConstraintLayout) rootView;

      // The Group is located by id like the other views. Each id is written to id before its
      // search, so a break reports the view that was not found.
      id = R.id.group_svip;
      Group groupSvip = ViewBindings.findChildViewById(rootView, id);
      if (groupSvip == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_svip;
      RoundTextView tvSvip = ViewBindings.findChildViewById(rootView, id);
      if (tvSvip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemUpdateChapterListBinding((ConstraintLayout) rootView,
          clItemUpdateChapterList, groupSvip, ivLock, ivTips, tvNew, tvSvip, tvTitle);
    }
    // Example: with group_svip, iv_lock and iv_tips present but tv_new absent, the block ends
    // holding R.id.tv_new, so the message names tv_new and none of the later ids is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
