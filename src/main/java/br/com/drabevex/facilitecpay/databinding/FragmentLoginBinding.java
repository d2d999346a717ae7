/*
 * Connects the fragment_login layout to typed views. inflate builds the tree and passes its root
 * to bind. bind finds eleven views by ID, takes the root itself as framentLogin, and passes all
 * twelve with the root to the private constructor. The first missing ID stops bind with a
 * NullPointerException naming it, so a binding is only built with every field non-null. The root
 * is exposed twice, through getRoot and through framentLogin, and both hold the same object.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The same object as framentLogin. Both come from casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie library's LottieAnimationView, so a view of another class under this ID
   * throws ClassCastException in bind instead of the missing-view exception.
   */
  @NonNull
  public final LottieAnimationView animacao;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final Button btnTentarNovamente;

  /**
   * Declared as plain View, so any widget under this ID satisfies bind. Callers that need a
   * specific subtype must cast it themselves.
   */
  @NonNull
  public final View containerLogin;

  @NonNull
  public final EditText editPassRepresentantes;

  /**
   * Not looked up by ID but taken from the root, so it can never be reported as missing, and it
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout framentLogin;

  @NonNull
  public final LinearLayout linearReconectar;

  @NonNull
  public final Button menu;

  @NonNull
  public final Spinner spinnerRepresentantes;

  @NonNull
  public final ImageView tdpFundo;

  @NonNull
  public final ImageView tdpLogo;

  @NonNull
  public final TextView textView;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animacao, @NonNull Button btnEntrar,
      @NonNull Button btnTentarNovamente, @NonNull View containerLogin,
      @NonNull EditText editPassRepresentantes, @NonNull ConstraintLayout framentLogin,
      @NonNull LinearLayout linearReconectar, @NonNull Button menu,
      @NonNull Spinner spinnerRepresentantes, @NonNull ImageView tdpFundo,
      @NonNull ImageView tdpLogo, @NonNull TextView textView) {
    this.rootView = rootView;
    this.animacao = animacao;
    this.btnEntrar = btnEntrar;
    this.btnTentarNovamente = btnTentarNovamente;
    this.containerLogin = containerLogin;
    this.editPassRepresentantes = editPassRepresentantes;
    this.framentLogin = framentLogin;
    this.linearReconectar = linearReconectar;
    this.menu = menu;
    this.spinnerRepresentantes = spinnerRepresentantes;
    this.tdpFundo = tdpFundo;
    this.tdpLogo = tdpLogo;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only informs the root's layout
    // parameters, and addView below requires it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // id is declared outside the block so the ID being searched when a lookup fails survives the
    // break.
    missingId: {
      // If animacao is missing, id stays R.id.animacao at the break and no later view is searched.
      id = R.id.animacao;
      LottieAnimationView animacao = ViewBindings.findChildViewById(rootView, id);
      if (animacao == null) {
        break missingId;
      }

      id = R.id.btnEntrar;
      Button btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.btnTentarNovamente;
      Button btnTentarNovamente = ViewBindings.findChildViewById(rootView, id);
      if (btnTentarNovamente == null) {
        break missingId;
      }

      id = R.id.containerLogin;
      View containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.editPassRepresentantes;
      EditText editPassRepresentantes = ViewBindings.findChildViewById(rootView, id);
      if (editPassRepresentantes == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only if the five lookups above succeed; if one of them fails, the
      // missing-view exception is thrown first.
      ConstraintLayout framentLogin = (ConstraintLayout) rootView;

      id = R.id.linearReconectar;
      LinearLayout linearReconectar = ViewBindings.findChildViewById(rootView, id);
      if (linearReconectar == null) {
        break missingId;
      }

      id = R.id.menu;
      Button menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.spinnerRepresentantes;
      Spinner spinnerRepresentantes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRepresentantes == null) {
        break missingId;
      }

      id = R.id.tdpFundo;
      ImageView tdpFundo = ViewBindings.findChildViewById(rootView, id);
      if (tdpFundo == null) {
        break missingId;
      }

      id = R.id.tdpLogo;
      ImageView tdpLogo = ViewBindings.findChildViewById(rootView, id);
      if (tdpLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts give the same object, so rootView and framentLogin
      // never differ.
      return new FragmentLoginBinding((ConstraintLayout) rootView, animacao, btnEntrar,
          btnTentarNovamente, containerLogin, editPassRepresentantes, framentLogin, linearReconectar,
          menu, spinnerRepresentantes, tdpFundo, tdpLogo, textView);
    }
    // The saved ID is turned into its resource name for the message. For example, the name ends in
    // id/btnEntrar when the btnEntrar lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
