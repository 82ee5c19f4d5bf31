/*
 * View binding for the activity_plain layout: a LinearLayout root with the shared title include
 * and one content text view. bind resolves both by id and throws, naming the first one that is
 * missing.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;

public final class ActivityPlainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding include;

  @NonNull
  public final TextView tvContent;

  private ActivityPlainBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding include,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.include = include;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only when asked, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is found as a plain View and then bound through its own binding class.
      IncludeTitleBinding binding_include = IncludeTitleBinding.bind(include);

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a LinearLayout for this cast to hold.
      return new ActivityPlainBinding((LinearLayout) rootView, binding_include, tvContent);
    }
    // Reached only by a break, with id holding the missing view, for example R.id.tv_content when
    // that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
