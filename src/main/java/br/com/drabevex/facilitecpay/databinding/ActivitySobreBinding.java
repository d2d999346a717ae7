/*
 * Wraps the activity_sobre layout, whose root is a CoordinatorLayout with no child views bound, so
 * the binding exposes only that root through getRoot. Both inflate overloads inflate the layout
 * and pass it to bind.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import br.com.drabevex.facilitecpay.R;

public final class ActivitySobreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivitySobreBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySobreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySobreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sobre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySobreBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit test is the only check: a null root
    // throws NullPointerException with the message rootView. A non-null root of another type fails
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySobreBinding((CoordinatorLayout) rootView);
  }
}
