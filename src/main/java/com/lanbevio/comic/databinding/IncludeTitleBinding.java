/*
 * Binds the include_title layout, whose ConstraintLayout root is also exposed as the field cl,
 * plus a back image and a title text view. bind takes the root itself for cl without any lookup,
 * then finds the two children by id. inflate wraps the layout and always goes through bind, so
 * both entry points share the same checks and the same failure message.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;

public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a child, so cl and getRoot() return the same object and
   * changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivIncludeTitleBack;

  @NonNull
  public final TextView tvTitle;

  private IncludeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivIncludeTitleBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivIncludeTitleBack = ivIncludeTitleBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the following addView attaches only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even if both children exist.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Only two ids are searched: iv_include_title_back first, then tv_title. cl needs no search
      // because it was taken from the root.
      id = R.id.iv_include_title_back;
      ImageView ivIncludeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIncludeTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast repeats the one above; both arguments end up as the same instance.
      return new IncludeTitleBinding((ConstraintLayout) rootView, cl, ivIncludeTitleBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
