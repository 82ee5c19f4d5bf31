/*
 * Wraps an inflated toast_pop layout, whose root is a ConstraintLayout, and holds typed references
 * to that root and to its RoundTextView child with the tv_content ID. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated view to bind, which
 * does the actual lookup.
 */
package com.melvitix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvitix.tools.R;
import com.melvitix.tools.widget.RoundTextView;

public final class ToastPopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final RoundTextView tvContent;

    private ToastPopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull RoundTextView tvContent) {
        this.rootView = rootView;
        this.cl = cl;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastPopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters derived from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so adding happens below; attachToParent set with a null parent
        // fails there.
        View root = inflater.inflate(R.layout.toast_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastPopBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The root itself serves as cl, so a root that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout cl = (ConstraintLayout) rootView;

            id = R.id.tv_content;
            RoundTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new ToastPopBinding((ConstraintLayout) rootView, cl, tvContent);
        }
        // The numeric ID is turned into its resource name so the exception says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
