/*
 * Binds the activity_login_third layout into one object that holds its root ConstraintLayout and
 * twelve child views as final fields. Both inflate methods end in bind, and callers that already
 * have an inflated view can call bind directly. bind resolves every child by id and runs the
 * private constructor only when all lookups succeed, so a built instance never holds a null view.
 */
package com.lanbevio.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbevio.comic.R;
import com.melvitix.tools.widget.ImmersiveLayout2;
import com.melvitix.tools.widget.RoundLayout;

public final class ActivityLoginThirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxPrivacy;

  @NonNull
  public final ImmersiveLayout2 fl;

  @NonNull
  public final ImageView ivBackOff;

  @NonNull
  public final ImageView ivTours;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llFacebookLogin;

  @NonNull
  public final LinearLayout llGoogleLogin;

  @NonNull
  public final RoundLayout llToursLogin;

  @NonNull
  public final ConstraintLayout loginButtonArea;

  @NonNull
  public final TextView loginMethodHint;

  @NonNull
  public final TextView tours;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Private, so instances come only from bind, after all twelve lookups have returned non-null
   * views.
   */
  private ActivityLoginThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxPrivacy, @NonNull ImmersiveLayout2 fl, @NonNull ImageView ivBackOff,
      @NonNull ImageView ivTours, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llFacebookLogin, @NonNull LinearLayout llGoogleLogin,
      @NonNull RoundLayout llToursLogin, @NonNull ConstraintLayout loginButtonArea,
      @NonNull TextView loginMethodHint, @NonNull TextView tours, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.checkboxPrivacy = checkboxPrivacy;
    this.fl = fl;
    this.ivBackOff = ivBackOff;
    this.ivTours = ivTours;
    this.llAgreement = llAgreement;
    this.llFacebookLogin = llFacebookLogin;
    this.llGoogleLogin = llGoogleLogin;
    this.llToursLogin = llToursLogin;
    this.loginButtonArea = loginButtonArea;
    this.loginMethodHint = loginMethodHint;
    this.tours = tours;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no layout params from a parent and is
    // not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params. The root
    // is added by addView below, and the root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.activity_login_third, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginThirdBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the id that failed.
    // If iv_tours is absent, id equals R.id.iv_tours and the later lookups never run.
    missingId: {
      id = R.id.checkbox_privacy;
      // findChildViewById searches the descendants of rootView and casts the match to the declared
      // type. A view of another type under this id throws ClassCastException instead of reaching
      // the null check.
      CheckBox checkboxPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacy == null) {
        break missingId;
      }

      id = R.id.fl;
      ImmersiveLayout2 fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_back_off;
      ImageView ivBackOff = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOff == null) {
        break missingId;
      }

      id = R.id.iv_tours;
      ImageView ivTours = ViewBindings.findChildViewById(rootView, id);
      if (ivTours == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_facebook_login;
      LinearLayout llFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (llFacebookLogin == null) {
        break missingId;
      }

      id = R.id.ll_google_login;
      LinearLayout llGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleLogin == null) {
        break missingId;
      }

      id = R.id.ll_tours_login;
      RoundLayout llToursLogin = ViewBindings.findChildViewById(rootView, id);
      if (llToursLogin == null) {
        break missingId;
      }

      id = R.id.login_button_area;
      ConstraintLayout loginButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonArea == null) {
        break missingId;
      }

      id = R.id.login_method_hint;
      TextView loginMethodHint = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodHint == null) {
        break missingId;
      }

      id = R.id.tours;
      TextView tours = ViewBindings.findChildViewById(rootView, id);
      if (tours == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The root cast runs only after every lookup passes. A missing child is therefore reported
      // before a root that is not a ConstraintLayout, which throws ClassCastException here.
      return new ActivityLoginThirdBinding((ConstraintLayout) rootView, checkboxPrivacy, fl,
          ivBackOff, ivTours, llAgreement, llFacebookLogin, llGoogleLogin, llToursLogin,
          loginButtonArea, loginMethodHint, tours, tvPrivacyPolicy);
    }
    // Reached only through a break. getResourceName gives the id in package:type/entry form, so
    // the message ends like ":id/iv_tours".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller guarding bind must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
