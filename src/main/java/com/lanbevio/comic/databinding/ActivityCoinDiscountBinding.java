/*
 * View binding for the activity_coin_discount layout. It holds the root ConstraintLayout and seven
 * required child views, among them a Lottie animation, a RecyclerView and a SpringLayout. inflate
 * creates the views, and bind finds every child by id or throws, naming the first one that is
 * absent.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbevio.comic.R;
import com.melvitix.tools.widget.nestedscrolling.SpringLayout;

public final class ActivityCoinDiscountBinding implements ViewBinding {
  /**
   * The inflated layout's root, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNo;

  @NonNull
  public final ConstraintLayout clVipTip;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivIncludeTitleBack;

  @NonNull
  public final LottieAnimationView lvNo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SpringLayout sl;

  private ActivityCoinDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNo, @NonNull ConstraintLayout clVipTip, @NonNull FrameLayout fl,
      @NonNull ImageView ivIncludeTitleBack, @NonNull LottieAnimationView lvNo,
      @NonNull RecyclerView rv, @NonNull SpringLayout sl) {
    this.rootView = rootView;
    this.clNo = clNo;
    this.clVipTip = clVipTip;
    this.fl = fl;
    this.ivIncludeTitleBack = ivIncludeTitleBack;
    this.lvNo = lvNo;
    this.rv = rv;
    this.sl = sl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after an unattached inflate, so the layout's root, not the
    // parent, is what gets bound. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_coin_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Each child is checked in declaration order. A null lookup breaks out here with id left at
    // the missing view, so only the first absent view is reported even when several are missing.
    missingId: {
      id = R.id.cl_no;
      ConstraintLayout clNo = ViewBindings.findChildViewById(rootView, id);
      if (clNo == null) {
        break missingId;
      }

      id = R.id.cl_vip_tip;
      ConstraintLayout clVipTip = ViewBindings.findChildViewById(rootView, id);
      if (clVipTip == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_include_title_back;
      ImageView ivIncludeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIncludeTitleBack == null) {
        break missingId;
      }

      id = R.id.lv_no;
      LottieAnimationView lvNo = ViewBindings.findChildViewById(rootView, id);
      if (lvNo == null) {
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

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityCoinDiscountBinding((ConstraintLayout) rootView, clNo, clVipTip, fl,
          ivIncludeTitleBack, lvNo, rv, sl);
    }
    // The id is turned into its full resource name, a package prefix followed by id/ and the entry
    // such as cl_no, so the error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
