/*
 * Binds the item_vip_page_rights layout, exposing its root as cl plus a RecyclerView and a text
 * view. inflate creates the tree, and bind finds rv_rights then tv_tips, calling the private
 * constructor only after both are found. No adapter or layout manager is set here.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.RoundTextView;

public final class ItemVipPageRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, assigned in bind, and the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final RecyclerView rvRights;

  @NonNull
  public final RoundTextView tvTips;

  private ItemVipPageRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull RecyclerView rvRights,
      @NonNull RoundTextView tvTips) {
    this.rootView = rootView;
    this.cl = cl;
    this.rvRights = rvRights;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPageRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPageRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and addView attaches only when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_vip_page_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPageRightsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException up front when the root is not a ConstraintLayout.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Setting id first means a break leaves it on the view that was not found.
      id = R.id.rv_rights;
      RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      RoundTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemVipPageRightsBinding((ConstraintLayout) rootView, cl, rvRights, tvTips);
    }
    // Example: if rv_rights is missing, tv_tips is never searched and the message names rv_rights.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
