/*
 * Binds the activity_finalizacao layout, whose ConstraintLayout root holds two cards, several
 * containers, a RecyclerView, labels and an included block under app_bar_login. The inflate
 * overloads build the tree and defer to bind. bind resolves each required child by ID in
 * declaration order and throws a NullPointerException naming the first one missing. The included
 * block is not kept as a raw view: bind wraps it in its own binding object, so callers reach its
 * contents through appBarLogin.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, built during bind from the app_bar_login child found
   * under this root.
   */
  @NonNull
  public final CardViewComandaSelecionadaFinalizacaoBinding appBarLogin;

  @NonNull
  public final MaterialCardView bFinalizacaoConfirmar;

  @NonNull
  public final MaterialCardView bFinalizacaoVoltar;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayoutCompat llBarraBotoes;

  @NonNull
  public final LinearLayoutCompat llBotoesCobrancas;

  @NonNull
  public final RecyclerView lvFinalizadoras;

  @NonNull
  public final TextView tvTituloConfirmarSinc;

  @NonNull
  public final TextView tvTituloVoltar;

  @NonNull
  public final TextView txtPrintDescription;

  /**
   * Private. Only bind calls it, and only after every lookup and the nested bind have returned.
   */
  private ActivityFinalizacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewComandaSelecionadaFinalizacaoBinding appBarLogin,
      @NonNull MaterialCardView bFinalizacaoConfirmar,
      @NonNull MaterialCardView bFinalizacaoVoltar, @NonNull ConstraintLayout constraintLayout2,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayoutCompat llBarraBotoes, @NonNull LinearLayoutCompat llBotoesCobrancas,
      @NonNull RecyclerView lvFinalizadoras, @NonNull TextView tvTituloConfirmarSinc,
      @NonNull TextView tvTituloVoltar, @NonNull TextView txtPrintDescription) {
    this.rootView = rootView;
    this.appBarLogin = appBarLogin;
    this.bFinalizacaoConfirmar = bFinalizacaoConfirmar;
    this.bFinalizacaoVoltar = bFinalizacaoVoltar;
    this.constraintLayout2 = constraintLayout2;
    this.linearLayoutCompat = linearLayoutCompat;
    this.llBarraBotoes = llBarraBotoes;
    this.llBotoesCobrancas = llBotoesCobrancas;
    this.lvFinalizadoras = lvFinalizadoras;
    this.tvTituloConfirmarSinc = tvTituloConfirmarSinc;
    this.tvTituloVoltar = tvTituloVoltar;
    this.txtPrintDescription = txtPrintDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflating so the layout root is returned rather than the
   * parent. An attachToParent of true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityFinalizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finalizacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinalizacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides which missing ID is reported: the labeled block exits at the first
    // null, leaving that ID in id.
    missingId: {
      id = R.id.app_bar_login;
      View appBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (appBarLogin == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces ahead of a
      // missing bFinalizacaoConfirmar or any later ID, and it is not caught here.
      CardViewComandaSelecionadaFinalizacaoBinding binding_appBarLogin = CardViewComandaSelecionadaFinalizacaoBinding.bind(appBarLogin);

      id = R.id.bFinalizacaoConfirmar;
      MaterialCardView bFinalizacaoConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (bFinalizacaoConfirmar == null) {
        break missingId;
      }

      id = R.id.bFinalizacaoVoltar;
      MaterialCardView bFinalizacaoVoltar = ViewBindings.findChildViewById(rootView, id);
      if (bFinalizacaoVoltar == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.llBarraBotoes;
      LinearLayoutCompat llBarraBotoes = ViewBindings.findChildViewById(rootView, id);
      if (llBarraBotoes == null) {
        break missingId;
      }

      id = R.id.llBotoesCobrancas;
      LinearLayoutCompat llBotoesCobrancas = ViewBindings.findChildViewById(rootView, id);
      if (llBotoesCobrancas == null) {
        break missingId;
      }

      id = R.id.lvFinalizadoras;
      RecyclerView lvFinalizadoras = ViewBindings.findChildViewById(rootView, id);
      if (lvFinalizadoras == null) {
        break missingId;
      }

      id = R.id.tvTituloConfirmarSinc;
      TextView tvTituloConfirmarSinc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarSinc == null) {
        break missingId;
      }

      id = R.id.tvTituloVoltar;
      TextView tvTituloVoltar = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloVoltar == null) {
        break missingId;
      }

      id = R.id.txt_print_description;
      TextView txtPrintDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPrintDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. If every view is found
      // but the root has another type, a ClassCastException is thrown instead of the missing-ID
      // error.
      return new ActivityFinalizacaoBinding((ConstraintLayout) rootView, binding_appBarLogin,
          bFinalizacaoConfirmar, bFinalizacaoVoltar, constraintLayout2, linearLayoutCompat,
          llBarraBotoes, llBotoesCobrancas, lvFinalizadoras, tvTituloConfirmarSinc, tvTituloVoltar,
          txtPrintDescription);
    }
    // Reached only through a break, so id names the failing view. For example,
    // R.id.lvFinalizadoras gives a resource name ending in id/lvFinalizadoras in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
