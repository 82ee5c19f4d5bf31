/*
 * View binding for the activity_test layout: a LinearLayout root, two buttons and two frame
 * layouts, one of them named for a banner ad. bind checks all four children by id in field order
 * and throws with the resource name of the first one missing; inflate builds the views and passes
 * them to bind.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final Button loadBanner;

  @NonNull
  public final Button loadNative;

  @NonNull
  public final FrameLayout tlv;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull Button loadBanner, @NonNull Button loadNative, @NonNull FrameLayout tlv) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.loadBanner = loadBanner;
    this.loadNative = loadNative;
    this.tlv = tlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is always false. Attaching happens through addView, so the returned
    // binding stays on the layout's root.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block instead of returning, which leaves id at that
    // child. With banner_ad present but load_banner absent, the error names load_banner.
    missingId: {
      id = R.id.banner_ad;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.load_banner;
      Button loadBanner = ViewBindings.findChildViewById(rootView, id);
      if (loadBanner == null) {
        break missingId;
      }

      id = R.id.load_native;
      Button loadNative = ViewBindings.findChildViewById(rootView, id);
      if (loadNative == null) {
        break missingId;
      }

      id = R.id.tlv;
      FrameLayout tlv = ViewBindings.findChildViewById(rootView, id);
      if (tlv == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ActivityTestBinding((LinearLayout) rootView, bannerAd, loadBanner, loadNative,
          tlv);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
