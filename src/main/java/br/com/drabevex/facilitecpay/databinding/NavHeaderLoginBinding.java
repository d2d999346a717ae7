/*
 * Binds the navigation header layout R.layout.nav_header_login, whose only exposed view is its
 * LinearLayout root, since it declares no child fields. inflate builds the tree and calls bind,
 * which just checks for null and casts.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.drabevex.facilitecpay.R;

public final class NavHeaderLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavHeaderLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the header's own root. Attaching happens below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderLoginBinding bind(@NonNull View rootView) {
    // Explicit check, because there are no child lookups to dereference rootView, and casting null
    // would otherwise pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the header root is not a LinearLayout.
    return new NavHeaderLoginBinding((LinearLayout) rootView);
  }
}
