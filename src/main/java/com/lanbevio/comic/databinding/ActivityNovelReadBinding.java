/*
 * Binds the activity_novel_read layout into one object whose root is a DrawerLayout and whose
 * twenty-three child views are final fields. The two inflate methods inflate the layout and hand
 * its root to bind, and callers holding an inflated view may call bind directly. bind looks every
 * child up by id in a fixed order and builds the instance through the private constructor only
 * when none is missing, so each field is non-null once construction returns. Nothing else is
 * stored, and the fields never change after construction.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.lanbevio.comic.mvvm.view.widget.CouponFloatView;
import com.melvitix.reader.lib.novel.view.NovelView;
import com.melvitix.tools.widget.RoundImageView;
import com.melvitix.tools.widget.RoundTextView;
import com.melvitix.tools.widget.TitleBar;

public final class ActivityNovelReadBinding implements ViewBinding {
  /**
   * Typed DrawerLayout, so bind accepts only a root of that type or a subclass; getRoot returns
   * this same view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clSubTitle;

  @NonNull
  public final ConstraintLayout drawerLeft;

  @NonNull
  public final CouponFloatView floatCoupon;

  @NonNull
  public final RoundImageView ivLocate;

  @NonNull
  public final RoundImageView ivReverse;

  @NonNull
  public final RoundImageView ivTextPlus;

  @NonNull
  public final RoundImageView ivTextSubtract;

  @NonNull
  public final ConstraintLayout menuBottom;

  @NonNull
  public final TitleBar menuTop;

  @NonNull
  public final NovelView readerView;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView rvChapterList;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvChapterListTitle;

  @NonNull
  public final ImageView tvDir;

  @NonNull
  public final TextView tvGlyph;

  @NonNull
  public final RoundTextView tvNovelStatus;

  @NonNull
  public final ImageView tvSetting;

  @NonNull
  public final TextView tvTextBg;

  @NonNull
  public final TextView tvTextSizeTit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private: the only caller is bind, which passes views it has already checked for null.
   */
  private ActivityNovelReadBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clSubTitle,
      @NonNull ConstraintLayout drawerLeft, @NonNull CouponFloatView floatCoupon,
      @NonNull RoundImageView ivLocate, @NonNull RoundImageView ivReverse,
      @NonNull RoundImageView ivTextPlus, @NonNull RoundImageView ivTextSubtract,
      @NonNull ConstraintLayout menuBottom, @NonNull TitleBar menuTop,
      @NonNull NovelView readerView, @NonNull RecyclerView rvBg, @NonNull RecyclerView rvChapterList,
      @NonNull ImageView tvBack, @NonNull TextView tvChapterListTitle, @NonNull ImageView tvDir,
      @NonNull TextView tvGlyph, @NonNull RoundTextView tvNovelStatus, @NonNull ImageView tvSetting,
      @NonNull TextView tvTextBg, @NonNull TextView tvTextSizeTit, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.clSetting = clSetting;
    this.clSubTitle = clSubTitle;
    this.drawerLeft = drawerLeft;
    this.floatCoupon = floatCoupon;
    this.ivLocate = ivLocate;
    this.ivReverse = ivReverse;
    this.ivTextPlus = ivTextPlus;
    this.ivTextSubtract = ivTextSubtract;
    this.menuBottom = menuBottom;
    this.menuTop = menuTop;
    this.readerView = readerView;
    this.rvBg = rvBg;
    this.rvChapterList = rvChapterList;
    this.tvBack = tvBack;
    this.tvChapterListTitle = tvChapterListTitle;
    this.tvDir = tvDir;
    this.tvGlyph = tvGlyph;
    this.tvNovelStatus = tvNovelStatus;
    this.tvSetting = tvSetting;
    this.tvTextBg = tvTextBg;
    this.tvTextSizeTit = tvTextSizeTit;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which is valid because the attach branch is then
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it, so the root is what bind receives.
    View root = inflater.inflate(R.layout.activity_novel_read, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelReadBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so after any break it names the child that was missing.
    // For example, a layout lacking tv_glyph breaks with id equal to R.id.tv_glyph, and
    // tv_novel_status through tv_total are never searched.
    missingId: {
      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_sub_title;
      ConstraintLayout clSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSubTitle == null) {
        break missingId;
      }

      id = R.id.drawer_left;
      ConstraintLayout drawerLeft = ViewBindings.findChildViewById(rootView, id);
      if (drawerLeft == null) {
        break missingId;
      }

      id = R.id.float_coupon;
      // The result is cast to CouponFloatView. If the view under float_coupon has another class,
      // this line throws ClassCastException, not the missing-view exception.
      CouponFloatView floatCoupon = ViewBindings.findChildViewById(rootView, id);
      if (floatCoupon == null) {
        break missingId;
      }

      id = R.id.iv_locate;
      RoundImageView ivLocate = ViewBindings.findChildViewById(rootView, id);
      if (ivLocate == null) {
        break missingId;
      }

      id = R.id.iv_reverse;
      RoundImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.iv_text_plus;
      RoundImageView ivTextPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivTextPlus == null) {
        break missingId;
      }

      id = R.id.iv_text_subtract;
      RoundImageView ivTextSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSubtract == null) {
        break missingId;
      }

      id = R.id.menu_bottom;
      ConstraintLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
      if (menuBottom == null) {
        break missingId;
      }

      id = R.id.menu_top;
      TitleBar menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.readerView;
      // A NovelView is required under readerView. A view of another class there fails the cast,
      // and a missing one breaks with id set to R.id.readerView.
      NovelView readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      // rvBg and rvChapterList are both required RecyclerViews. The binding only finds them and
      // sets no adapter or layout manager on either.
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.rv_chapter_list;
      RecyclerView rvChapterList = ViewBindings.findChildViewById(rootView, id);
      if (rvChapterList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      // Declared as ImageView, so the view under tv_back must be an ImageView or a subclass.
      // tv_dir and tv_setting below carry the same ImageView requirement.
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_chapter_list_title;
      TextView tvChapterListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterListTitle == null) {
        break missingId;
      }

      id = R.id.tv_dir;
      ImageView tvDir = ViewBindings.findChildViewById(rootView, id);
      if (tvDir == null) {
        break missingId;
      }

      id = R.id.tv_glyph;
      TextView tvGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tvGlyph == null) {
        break missingId;
      }

      id = R.id.tv_novel_status;
      RoundTextView tvNovelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNovelStatus == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      ImageView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_text_bg;
      TextView tvTextBg = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBg == null) {
        break missingId;
      }

      id = R.id.tv_text_size_tit;
      TextView tvTextSizeTit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeTit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      // The last of the twenty-three checks; reaching it means all earlier lookups returned
      // non-null views.
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Casting rootView to DrawerLayout happens only here, after every child was found. A root of
      // another type throws ClassCastException rather than the missing-view message.
      return new ActivityNovelReadBinding((DrawerLayout) rootView, clSetting, clSubTitle,
          drawerLeft, floatCoupon, ivLocate, ivReverse, ivTextPlus, ivTextSubtract, menuBottom,
          menuTop, readerView, rvBg, rvChapterList, tvBack, tvChapterListTitle, tvDir, tvGlyph,
          tvNovelStatus, tvSetting, tvTextBg, tvTextSizeTit, tvTitle, tvTotal);
    }
    // Runs only after a break. getResourceName maps id to its package:type/entry name, so a
    // missing tv_total yields a message ending in ":id/tv_total".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as NullPointerException, and no partly filled binding escapes,
    // since construction was skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
