/*
 * Connects the activity_configuracao layout to code, either by inflating it or by wrapping a view
 * that is already inflated, and exposes only its root CoordinatorLayout; both inflate overloads
 * end in bind.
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

public final class ActivityConfiguracaoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityConfiguracaoBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be added by hand; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_configuracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracaoBinding bind(@NonNull View rootView) {
    // The check runs despite the @NonNull annotation and names the parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the layout's root is a CoordinatorLayout.
    return new ActivityConfiguracaoBinding((CoordinatorLayout) rootView);
  }
}
