/*
 * Wraps the inflated fragment_home_my_new layout and exposes its child views as typed final
 * fields, so callers reach them without repeated findViewById calls. Control runs from either
 * inflate overload, which inflates the layout and hands its root to bind, or straight into bind
 * for a view inflated elsewhere. bind resolves each required child by ID in a fixed order and
 * builds the instance through the private constructor only after every lookup succeeds, so a
 * returned binding has no null fields. A missing child aborts binding with a NullPointerException
 * naming the first absent ID, and the root must be a ConstraintLayout.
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
import com.lanbevio.comic.mvvm.view.widget.MultiGradientTextView;
import com.melvitix.tools.widget.ImmersiveLayout2;
import com.melvitix.tools.widget.RoundImageView;
import com.melvitix.tools.widget.RoundLayout;
import com.melvitix.tools.widget.nestedscrolling.SpringLayout;

public final class FragmentHomeMyNewBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; unlike the named children it is never looked up by
   * ID, only cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGoPlayStoreComment;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final ConstraintLayout clSvip;

  @NonNull
  public final ImmersiveLayout2 ilUser;

  @NonNull
  public final ImageView ivArrowShowMore;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivGoPlayStoreCommentGold;

  @NonNull
  public final ImageView ivSvipLogo;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final ConstraintLayout rlOpen;

  @NonNull
  public final RoundLayout rlSvip;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvRights;

  @NonNull
  public final SpringLayout sl;

  @NonNull
  public final TextView tvGoPlayStoreComment;

  @NonNull
  public final TextView tvGoPlayStoreCommentGold;

  @NonNull
  public final TextView tvGoPlayStoreCommentHint;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final MultiGradientTextView tvNickName;

  @NonNull
  public final TextView tvSvipDesc;

  @NonNull
  public final TextView tvTimeOrTip;

  @NonNull
  public final TextView tvToRenew;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores the references.
   */
  private FragmentHomeMyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoPlayStoreComment, @NonNull ConstraintLayout clOpenVip,
      @NonNull ConstraintLayout clSvip, @NonNull ImmersiveLayout2 ilUser,
      @NonNull ImageView ivArrowShowMore, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivEnter, @NonNull ImageView ivGoPlayStoreCommentGold,
      @NonNull ImageView ivSvipLogo, @NonNull ImageView ivTip, @NonNull ImageView ivTopBg,
      @NonNull ImageView ivVipIcon, @NonNull ImageView ivVipTag, @NonNull ConstraintLayout rlOpen,
      @NonNull RoundLayout rlSvip, @NonNull RecyclerView rv, @NonNull RecyclerView rvRights,
      @NonNull SpringLayout sl, @NonNull TextView tvGoPlayStoreComment,
      @NonNull TextView tvGoPlayStoreCommentGold, @NonNull TextView tvGoPlayStoreCommentHint,
      @NonNull TextView tvId, @NonNull TextView tvLogin, @NonNull MultiGradientTextView tvNickName,
      @NonNull TextView tvSvipDesc, @NonNull TextView tvTimeOrTip, @NonNull TextView tvToRenew) {
    this.rootView = rootView;
    this.clGoPlayStoreComment = clGoPlayStoreComment;
    this.clOpenVip = clOpenVip;
    this.clSvip = clSvip;
    this.ilUser = ilUser;
    this.ivArrowShowMore = ivArrowShowMore;
    this.ivAvatar = ivAvatar;
    this.ivEnter = ivEnter;
    this.ivGoPlayStoreCommentGold = ivGoPlayStoreCommentGold;
    this.ivSvipLogo = ivSvipLogo;
    this.ivTip = ivTip;
    this.ivTopBg = ivTopBg;
    this.ivVipIcon = ivVipIcon;
    this.ivVipTag = ivVipTag;
    this.rlOpen = rlOpen;
    this.rlSvip = rlSvip;
    this.rv = rv;
    this.rvRights = rvRights;
    this.sl = sl;
    this.tvGoPlayStoreComment = tvGoPlayStoreComment;
    this.tvGoPlayStoreCommentGold = tvGoPlayStoreCommentGold;
    this.tvGoPlayStoreCommentHint = tvGoPlayStoreCommentHint;
    this.tvId = tvId;
    this.tvLogin = tvLogin;
    this.tvNickName = tvNickName;
    this.tvSvipDesc = tvSvipDesc;
    this.tvTimeOrTip = tvTimeOrTip;
    this.tvToRenew = tvToRenew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, which the caller uses as the layout's top-level view.
    return rootView;
  }

  @NonNull
  public static FragmentHomeMyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater cannot build LayoutParams for the root and the root's
    // layout_ attributes from the XML are not applied until some container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies LayoutParams; attaching is
    // done by hand below, which keeps root, not parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_home_my_new, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; containers that add children themselves, such as a RecyclerView, need
    // false here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception is
    // thrown while root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMyNewBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break out of the labeled block, it still holds
    // the ID that was not found.
    int id;
    // Labeled block used as one exit for every failed lookup: a break skips the constructor and
    // falls through to the error code below, while full success returns from inside the block.
    missingId: {
      id = R.id.cl_go_play_store_comment;
      // Yields null when no view under rootView has this ID; the generic result is cast to the
      // declared type, so a view of another class under the same ID fails with ClassCastException
      // instead of reaching the null check.
      ConstraintLayout clGoPlayStoreComment = ViewBindings.findChildViewById(rootView, id);
      if (clGoPlayStoreComment == null) {
        break missingId;
      }

      id = R.id.cl_open_vip;
      ConstraintLayout clOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (clOpenVip == null) {
        break missingId;
      }

      id = R.id.cl_svip;
      ConstraintLayout clSvip = ViewBindings.findChildViewById(rootView, id);
      if (clSvip == null) {
        break missingId;
      }

      id = R.id.il_user;
      ImmersiveLayout2 ilUser = ViewBindings.findChildViewById(rootView, id);
      if (ilUser == null) {
        break missingId;
      }

      id = R.id.iv_arrow_show_more;
      ImageView ivArrowShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowShowMore == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_go_play_store_comment_gold;
      ImageView ivGoPlayStoreCommentGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGoPlayStoreCommentGold == null) {
        break missingId;
      }

      id = R.id.iv_svip_logo;
      ImageView ivSvipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSvipLogo == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.rl_open;
      ConstraintLayout rlOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlOpen == null) {
        break missingId;
      }

      id = R.id.rl_svip;
      RoundLayout rlSvip = ViewBindings.findChildViewById(rootView, id);
      if (rlSvip == null) {
        break missingId;
      }

      // rv and rv_rights are both RecyclerViews and are told apart only by ID; swapping the IDs in
      // the layout would bind each field to the other list with no error.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_rights;
      RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.sl;
      SpringLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tv_go_play_store_comment;
      TextView tvGoPlayStoreComment = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPlayStoreComment == null) {
        break missingId;
      }

      id = R.id.tv_go_play_store_comment_gold;
      TextView tvGoPlayStoreCommentGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPlayStoreCommentGold == null) {
        break missingId;
      }

      id = R.id.tv_go_play_store_comment_hint;
      TextView tvGoPlayStoreCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPlayStoreCommentHint == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      MultiGradientTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_svip_desc;
      TextView tvSvipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipDesc == null) {
        break missingId;
      }

      id = R.id.tv_time_or_tip;
      TextView tvTimeOrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOrTip == null) {
        break missingId;
      }

      id = R.id.tv_to_renew;
      TextView tvToRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvToRenew == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the NonNull fields
      // hold; the root cast happens here, so a non-ConstraintLayout root fails with
      // ClassCastException only after all IDs were found.
      return new FragmentHomeMyNewBinding((ConstraintLayout) rootView, clGoPlayStoreComment,
          clOpenVip, clSvip, ilUser, ivArrowShowMore, ivAvatar, ivEnter, ivGoPlayStoreCommentGold,
          ivSvipLogo, ivTip, ivTopBg, ivVipIcon, ivVipTag, rlOpen, rlSvip, rv, rvRights, sl,
          tvGoPlayStoreComment, tvGoPlayStoreCommentGold, tvGoPlayStoreCommentHint, tvId, tvLogin,
          tvNickName, tvSvipDesc, tvTimeOrTip, tvToRenew);
    }
    // Converts the failing int ID to its full resource name: a layout lacking iv_avatar passes the
    // first five lookups, leaves id at R.id.iv_avatar, and the message ends with id/iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; IDs after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
