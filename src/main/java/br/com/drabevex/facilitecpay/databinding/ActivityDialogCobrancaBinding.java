/*
 * Links the activity_dialog_cobranca layout to code by inflating it or wrapping an existing root
 * view; the binding holds only that root ConstraintLayout, and both inflate overloads finish in
 * bind.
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

public final class ActivityDialogCobrancaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDialogCobrancaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogCobrancaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogCobrancaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dialog_cobranca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogCobrancaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ActivityDialogCobrancaBinding((ConstraintLayout) rootView);
  }
}
