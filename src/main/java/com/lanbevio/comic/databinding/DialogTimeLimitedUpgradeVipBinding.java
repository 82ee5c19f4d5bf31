/*
 * Binds the dialog_time_limited_upgrade_vip layout, a ConstraintLayout with a close image, a
 * RecyclerView and two text views. inflate creates the tree from that layout and passes it to
 * bind, which finds every required child by id before building the binding. Any absent child stops
 * construction, so no caller ever sees a partly filled binding. Every field is final and public
 * except the root, which is returned by getRoot as the ConstraintLayout type rather than as a
 * plain View.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;

public final class DialogTimeLimitedUpgradeVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The list widget only; its adapter and items are attached elsewhere, and the binding just
   * guarantees the view exists.
   */
  @NonNull
  public final RecyclerView rvSvipRights;

  @NonNull
  public final TextView tvPriceNeedTitle;

  @NonNull
  public final TextView tvUpgradeBtn;

  private DialogTimeLimitedUpgradeVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvSvipRights,
      @NonNull TextView tvPriceNeedTitle, @NonNull TextView tvUpgradeBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSvipRights = rvSvipRights;
    this.tvPriceNeedTitle = tvPriceNeedTitle;
    this.tvUpgradeBtn = tvUpgradeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeLimitedUpgradeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that place the root themselves, for example as dialog content;
    // the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeLimitedUpgradeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching; when attachToParent is true the root is
    // added afterwards as the last child of parent.
    View root = inflater.inflate(R.layout.dialog_time_limited_upgrade_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeLimitedUpgradeVipBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in this order: iv_close, rv_svip_rights, tv_price_need_title, tv_upgrade_btn.
    // For a layout lacking both tv_price_need_title and tv_upgrade_btn, id holds
    // tv_price_need_title at the break and that is the name reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_svip_rights;
      RecyclerView rvSvipRights = ViewBindings.findChildViewById(rootView, id);
      if (rvSvipRights == null) {
        break missingId;
      }

      id = R.id.tv_price_need_title;
      TextView tvPriceNeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_btn;
      TextView tvUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBtn == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a missing child is reported ahead of
      // a wrong root type.
      return new DialogTimeLimitedUpgradeVipBinding((ConstraintLayout) rootView, ivClose,
          rvSvipRights, tvPriceNeedTitle, tvUpgradeBtn);
    }
    // This code runs only after a break, when id still holds the last value assigned inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
