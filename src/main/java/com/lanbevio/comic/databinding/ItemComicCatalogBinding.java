/*
 * Binds the item_comic_catalog layout to typed fields: a ConstraintLayout root, two Groups,
 * images, text views for a day, hour, minute and second countdown, and a plain background View.
 * Callers inflate through either inflate overload or pass an existing view to bind. bind resolves
 * every child by ID in a fixed order, stops at the first one missing and reports its resource name
 * in a NullPointerException, so any binding it returns has all fields set. The root itself is
 * cast, not looked up, so cl and getRoot refer to the same view.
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
import com.melvitix.tools.widget.RoundImageView;

public final class ItemComicCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind casts the root instead of finding it by ID.
   */
  @NonNull
  public final ConstraintLayout cl;

  /**
   * A ConstraintLayout Group draws nothing; setting its visibility applies to every view it
   * references, so the referenced views can be shown or hidden together through this field.
   */
  @NonNull
  public final Group groupCountdownBg;

  @NonNull
  public final Group groupCountdownTime;

  @NonNull
  public final ImageView ivCountdown;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvCountdownDay;

  @NonNull
  public final TextView tvCountdownHourSplit;

  @NonNull
  public final TextView tvCountdownMinute;

  @NonNull
  public final TextView tvCountdownSecond;

  @NonNull
  public final TextView tvTagNew;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vBgCountdown;

  private ItemComicCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull Group groupCountdownBg, @NonNull Group groupCountdownTime,
      @NonNull ImageView ivCountdown, @NonNull RoundImageView ivCover, @NonNull ImageView ivLock,
      @NonNull TextView tvCountdownDay, @NonNull TextView tvCountdownHourSplit,
      @NonNull TextView tvCountdownMinute, @NonNull TextView tvCountdownSecond,
      @NonNull TextView tvTagNew, @NonNull TextView tvTitle, @NonNull View vBgCountdown) {
    this.rootView = rootView;
    this.cl = cl;
    this.groupCountdownBg = groupCountdownBg;
    this.groupCountdownTime = groupCountdownTime;
    this.ivCountdown = ivCountdown;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.tvCountdownDay = tvCountdownDay;
    this.tvCountdownHourSplit = tvCountdownHourSplit;
    this.tvCountdownMinute = tvCountdownMinute;
    this.tvCountdownSecond = tvCountdownSecond;
    this.tvTagNew = tvTagNew;
    this.tvTitle = tvTitle;
    this.vBgCountdown = vBgCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies LayoutParams; attaching happens separately and then needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_comic_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a non-ConstraintLayout root fails with ClassCastException
      // before any ID is checked.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Groups are required like any other child: a layout without group_countdown_bg stops
      // binding here, and no later ID is checked.
      id = R.id.group_countdown_bg;
      Group groupCountdownBg = ViewBindings.findChildViewById(rootView, id);
      if (groupCountdownBg == null) {
        break missingId;
      }

      id = R.id.group_countdown_time;
      Group groupCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (groupCountdownTime == null) {
        break missingId;
      }

      id = R.id.iv_countdown;
      ImageView ivCountdown = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdown == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_countdown_day;
      TextView tvCountdownDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownDay == null) {
        break missingId;
      }

      id = R.id.tv_countdown_hour_split;
      TextView tvCountdownHourSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHourSplit == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minute;
      TextView tvCountdownMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinute == null) {
        break missingId;
      }

      id = R.id.tv_countdown_second;
      TextView tvCountdownSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSecond == null) {
        break missingId;
      }

      id = R.id.tv_tag_new;
      TextView tvTagNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTagNew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg_countdown;
      // Any view class satisfies this lookup, so only the ID's absence can fail it.
      View vBgCountdown = ViewBindings.findChildViewById(rootView, id);
      if (vBgCountdown == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what makes the NonNull fields
      // hold; the second cast of rootView repeats the first on the same object.
      return new ItemComicCatalogBinding((ConstraintLayout) rootView, cl, groupCountdownBg,
          groupCountdownTime, ivCountdown, ivCover, ivLock, tvCountdownDay, tvCountdownHourSplit,
          tvCountdownMinute, tvCountdownSecond, tvTagNew, tvTitle, vBgCountdown);
    }
    // id still holds the failed lookup's ID; if tv_countdown_minute is missing, the seven lookups
    // before it pass and the message ends in id/tv_countdown_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
