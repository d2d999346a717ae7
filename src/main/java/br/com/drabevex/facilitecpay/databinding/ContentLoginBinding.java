/*
 * Wraps the content_login layout by keeping only its ConstraintLayout root. inflate builds the
 * tree and bind wraps that root without looking up any child view.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.drabevex.facilitecpay.R;

public final class ContentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks concern the root itself. A null root throws
    // NullPointerException naming rootView, and a non-ConstraintLayout root throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentLoginBinding((ConstraintLayout) rootView);
  }
}
