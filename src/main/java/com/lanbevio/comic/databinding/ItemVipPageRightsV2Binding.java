/*
 * Binds the item_vip_page_rights_v2 layout, holding the root as cl plus a RoundLayout, two
 * RecyclerViews, a title and a tips view in final fields. inflate builds the tree, and bind
 * resolves the five children in a fixed order. The binding is created only when every child
 * exists; otherwise bind throws with the first missing id. The RecyclerViews are only located, not
 * configured.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.RoundLayout;
import com.melvitix.tools.widget.RoundTextView;

public final class ItemVipPageRightsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root, not a child, and equals what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final RoundLayout rlSvip;

  @NonNull
  public final RecyclerView rvRights;

  /**
   * A second RecyclerView, separate from rvRights and found under its own id rv_svip_rights.
   */
  @NonNull
  public final RecyclerView rvSvipRights;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView tvTips;

  private ItemVipPageRightsV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull RoundLayout rlSvip, @NonNull RecyclerView rvRights,
      @NonNull RecyclerView rvSvipRights, @NonNull TextView title, @NonNull RoundTextView tvTips) {
    this.rootView = rootView;
    this.cl = cl;
    this.rlSvip = rlSvip;
    this.rvRights = rvRights;
    this.rvSvipRights = rvSvipRights;
    this.title = title;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPageRightsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the returned root stands alone until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPageRightsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only. addView attaches afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_page_rights_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPageRightsV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast checks the root type before any child lookup and throws ClassCastException on a
      // mismatch.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // id is set before every search, so breaking out leaves it on the missing view.
      id = R.id.rl_svip;
      RoundLayout rlSvip = ViewBindings.findChildViewById(rootView, id);
      if (rlSvip == null) {
        break missingId;
      }

      id = R.id.rv_rights;
      RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.rv_svip_rights;
      RecyclerView rvSvipRights = ViewBindings.findChildViewById(rootView, id);
      if (rvSvipRights == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      RoundTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemVipPageRightsV2Binding((ConstraintLayout) rootView, cl, rlSvip, rvRights,
          rvSvipRights, title, tvTips);
    }
    // Example: with rl_svip and rv_rights present but rv_svip_rights missing, title and tv_tips
    // are skipped and the message names rv_svip_rights.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
