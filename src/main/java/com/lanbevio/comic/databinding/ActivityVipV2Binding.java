/*
 * View binding for the activity_vip_v2 layout: a ConstraintLayout root with ten required children,
 * among them a Group, a RecyclerView, a SpringLayout and paired black and white contact images.
 * inflate builds the tree and hands it to bind, which finds each child by id in a fixed order. It
 * throws with the resource name of the first child it cannot find. The binding keeps direct
 * references, so later access needs no lookup.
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
import com.melvitix.tools.widget.nestedscrolling.SpringLayout;

public final class ActivityVipV2Binding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPay;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group gpCouponTime;

  @NonNull
  public final ImageView ivContactServiceBlack;

  @NonNull
  public final ImageView ivContactServiceWhite;

  @NonNull
  public final ImageView ivIncludeTitleBack;

  @NonNull
  public final ImageView ivIncludeTitleWhite;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SpringLayout sl;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private ActivityVipV2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPay,
      @NonNull Group gpCouponTime, @NonNull ImageView ivContactServiceBlack,
      @NonNull ImageView ivContactServiceWhite, @NonNull ImageView ivIncludeTitleBack,
      @NonNull ImageView ivIncludeTitleWhite, @NonNull RecyclerView rv, @NonNull SpringLayout sl,
      @NonNull TextView tvPay, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.gpCouponTime = gpCouponTime;
    this.ivContactServiceBlack = ivContactServiceBlack;
    this.ivContactServiceWhite = ivContactServiceWhite;
    this.ivIncludeTitleBack = ivIncludeTitleBack;
    this.ivIncludeTitleWhite = ivIncludeTitleWhite;
    this.rv = rv;
    this.sl = sl;
    this.tvPay = tvPay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the view handed to bind is the layout's root.
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and the first null breaks out with id naming that view. For
    // example, if cl_pay and gp_coupon_time are found but iv_contact_service_black is not, the
    // remaining seven are never searched and the error names iv_contact_service_black.
    missingId: {
      id = R.id.cl_pay;
      ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.gp_coupon_time;
      Group gpCouponTime = ViewBindings.findChildViewById(rootView, id);
      if (gpCouponTime == null) {
        break missingId;
      }

      id = R.id.iv_contact_service_black;
      ImageView ivContactServiceBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivContactServiceBlack == null) {
        break missingId;
      }

      id = R.id.iv_contact_service_white;
      ImageView ivContactServiceWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivContactServiceWhite == null) {
        break missingId;
      }

      id = R.id.iv_include_title_back;
      ImageView ivIncludeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIncludeTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_include_title_white;
      ImageView ivIncludeTitleWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivIncludeTitleWhite == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sl;
      SpringLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ActivityVipV2Binding((ConstraintLayout) rootView, clPay, gpCouponTime,
          ivContactServiceBlack, ivContactServiceWhite, ivIncludeTitleBack, ivIncludeTitleWhite, rv,
          sl, tvPay, tvTime);
    }
    // Reached only after a break. It resolves the failing id to its full resource name, so the
    // exception message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
