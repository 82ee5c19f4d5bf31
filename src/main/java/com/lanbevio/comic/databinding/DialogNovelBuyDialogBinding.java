/*
 * Binds the dialog_novel_buy_dialog layout, a ConstraintLayout holding a close image, a
 * RecyclerView, several text views and a Group. inflate always routes through bind, and bind
 * checks ten ids in a fixed order before any binding exists. A binding is therefore all or
 * nothing: either every field refers to a live child of the same root, or construction stops with
 * an exception naming the first missing id. Callers reach the root through getRoot, which returns
 * the same object that was bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;

public final class DialogNovelBuyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enter;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes the visibility
   * of the views it references, so callers can show or hide a set of views through this one field.
   */
  @NonNull
  public final Group gpCouponTime;

  @NonNull
  public final TextView hour;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView minute;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView tvLookMore;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTipTitle;

  private DialogNovelBuyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView enter,
      @NonNull Group gpCouponTime, @NonNull TextView hour, @NonNull ImageView ivClose,
      @NonNull TextView minute, @NonNull RecyclerView rv, @NonNull TextView second,
      @NonNull TextView tvLookMore, @NonNull TextView tvOpen, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.enter = enter;
    this.gpCouponTime = gpCouponTime;
    this.hour = hour;
    this.ivClose = ivClose;
    this.minute = minute;
    this.rv = rv;
    this.second = second;
    this.tvLookMore = tvLookMore;
    this.tvOpen = tvOpen;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNovelBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as calling the three-argument form with a null parent and no attaching; the
    // returned root is detached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNovelBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, then added with addView, so
    // a null parent combined with true fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.dialog_novel_buy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNovelBuyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: enter, gp_coupon_time, hour, iv_close, minute, rv, second,
    // tv_look_more, tv_open, tv_tip_title. If both hour and rv are missing, only hour is reported,
    // because the first break ends the search.
    missingId: {
      id = R.id.enter;
      // The lookup returns whatever view carries this id, cast to the declared type; a view with
      // the right id but the wrong class fails with a ClassCastException at this assignment, not
      // with the missing-id message.
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.gp_coupon_time;
      Group gpCouponTime = ViewBindings.findChildViewById(rootView, id);
      if (gpCouponTime == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.tv_look_more;
      TextView tvLookMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLookMore == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new DialogNovelBuyDialogBinding((ConstraintLayout) rootView, enter, gpCouponTime, hour,
          ivClose, minute, rv, second, tvLookMore, tvOpen, tvTipTitle);
    }
    // getResourceName turns the numeric id left over from the failed step into its resource name,
    // so the message points at a layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
