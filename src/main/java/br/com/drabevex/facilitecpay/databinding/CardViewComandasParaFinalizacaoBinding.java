/*
 * Wraps the card_view_comandas_para_finalizacao layout in a typed holder of its views, so callers
 * reach each child through a field instead of repeated lookups. The static inflate overloads build
 * the view tree and pass it to bind, which finds every required child by ID and builds the holder
 * through the private constructor. bind can also be called directly on a tree inflated elsewhere.
 * Every field is set once and is non-null, because bind throws rather than return a partial
 * holder. cardViewComandasParaFinalizacao and getRoot give back the same CardView object.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

/**
 * Instances exist only through bind, since the constructor is private. A holder stays tied to the
 * one view tree it was bound to, so a new tree needs a new call to bind.
 */
public final class CardViewComandasParaFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardConstraint;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to CardView.
   */
  @NonNull
  public final CardView cardViewComandasParaFinalizacao;

  @NonNull
  public final LinearLayout llClienteMesa;

  @NonNull
  public final ConstraintLayout llPendenteSinc;

  @NonNull
  public final ConstraintLayout llStatus;

  @NonNull
  public final LinearLayout llTValores;

  @NonNull
  public final LinearLayout llTitulos;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvMesa;

  @NonNull
  public final TextView tvNumeroComanda;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTituloAReceber;

  @NonNull
  public final TextView tvTituloRecebido;

  @NonNull
  public final TextView tvTituloTotalPedido;

  @NonNull
  public final TextView tvValorAReceber;

  @NonNull
  public final TextView tvValorRecebido;

  @NonNull
  public final TextView tvValorTotalPedido;

  @NonNull
  public final ConstraintLayout viewCardNumerocomanda;

  private CardViewComandasParaFinalizacaoBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardConstraint, @NonNull CardView cardViewComandasParaFinalizacao,
      @NonNull LinearLayout llClienteMesa, @NonNull ConstraintLayout llPendenteSinc,
      @NonNull ConstraintLayout llStatus, @NonNull LinearLayout llTValores,
      @NonNull LinearLayout llTitulos, @NonNull TextView tvCliente, @NonNull TextView tvMesa,
      @NonNull TextView tvNumeroComanda, @NonNull TextView tvStatus,
      @NonNull TextView tvTituloAReceber, @NonNull TextView tvTituloRecebido,
      @NonNull TextView tvTituloTotalPedido, @NonNull TextView tvValorAReceber,
      @NonNull TextView tvValorRecebido, @NonNull TextView tvValorTotalPedido,
      @NonNull ConstraintLayout viewCardNumerocomanda) {
    this.rootView = rootView;
    this.cardConstraint = cardConstraint;
    this.cardViewComandasParaFinalizacao = cardViewComandasParaFinalizacao;
    this.llClienteMesa = llClienteMesa;
    this.llPendenteSinc = llPendenteSinc;
    this.llStatus = llStatus;
    this.llTValores = llTValores;
    this.llTitulos = llTitulos;
    this.tvCliente = tvCliente;
    this.tvMesa = tvMesa;
    this.tvNumeroComanda = tvNumeroComanda;
    this.tvStatus = tvStatus;
    this.tvTituloAReceber = tvTituloAReceber;
    this.tvTituloRecebido = tvTituloRecebido;
    this.tvTituloTotalPedido = tvTituloTotalPedido;
    this.tvValorAReceber = tvValorAReceber;
    this.tvValorRecebido = tvValorRecebido;
    this.tvValorTotalPedido = tvValorTotalPedido;
    this.viewCardNumerocomanda = viewCardNumerocomanda;
  }

  /**
   * Returns the top of the bound tree. For a tree made by inflate with attachToParent false, this
   * view is not yet in any parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root gets no
   * layout parameters from any parent and is left detached.
   */
  @NonNull
  public static CardViewComandasParaFinalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewComandasParaFinalizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root itself. A non-null parent is
    // still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.card_view_comandas_para_finalizacao, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails here with
    // NullPointerException, so attachToParent requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a CardView holding every listed child ID. The first ID not found, in
   * the order below, stops the search and ends in an exception. A root of another type fails the
   * cast with ClassCastException once the first lookup succeeds.
   */
  @NonNull
  public static CardViewComandasParaFinalizacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The
    // success path returns from inside and never reaches that code.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the ID that was not
      // found, which the error message reports.
      id = R.id.card_constraint;
      RelativeLayout cardConstraint = ViewBindings.findChildViewById(rootView, id);
      if (cardConstraint == null) {
        break missingId;
      }

      // The root doubles as this field, so no search is needed and the same object is passed twice
      // to the constructor.
      CardView cardViewComandasParaFinalizacao = (CardView) rootView;

      id = R.id.llClienteMesa;
      LinearLayout llClienteMesa = ViewBindings.findChildViewById(rootView, id);
      if (llClienteMesa == null) {
        break missingId;
      }

      id = R.id.llPendenteSinc;
      ConstraintLayout llPendenteSinc = ViewBindings.findChildViewById(rootView, id);
      if (llPendenteSinc == null) {
        break missingId;
      }

      id = R.id.llStatus;
      ConstraintLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.llTValores;
      LinearLayout llTValores = ViewBindings.findChildViewById(rootView, id);
      if (llTValores == null) {
        break missingId;
      }

      id = R.id.llTitulos;
      LinearLayout llTitulos = ViewBindings.findChildViewById(rootView, id);
      if (llTitulos == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvMesa;
      TextView tvMesa = ViewBindings.findChildViewById(rootView, id);
      if (tvMesa == null) {
        break missingId;
      }

      id = R.id.tvNumeroComanda;
      TextView tvNumeroComanda = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroComanda == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTituloAReceber;
      TextView tvTituloAReceber = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloAReceber == null) {
        break missingId;
      }

      id = R.id.tvTituloRecebido;
      TextView tvTituloRecebido = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloRecebido == null) {
        break missingId;
      }

      id = R.id.tvTituloTotalPedido;
      TextView tvTituloTotalPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloTotalPedido == null) {
        break missingId;
      }

      id = R.id.tvValorAReceber;
      TextView tvValorAReceber = ViewBindings.findChildViewById(rootView, id);
      if (tvValorAReceber == null) {
        break missingId;
      }

      id = R.id.tvValorRecebido;
      TextView tvValorRecebido = ViewBindings.findChildViewById(rootView, id);
      if (tvValorRecebido == null) {
        break missingId;
      }

      id = R.id.tvValorTotalPedido;
      TextView tvValorTotalPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvValorTotalPedido == null) {
        break missingId;
      }

      id = R.id.view_card_numerocomanda;
      ConstraintLayout viewCardNumerocomanda = ViewBindings.findChildViewById(rootView, id);
      if (viewCardNumerocomanda == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new CardViewComandasParaFinalizacaoBinding((CardView) rootView, cardConstraint,
          cardViewComandasParaFinalizacao, llClienteMesa, llPendenteSinc, llStatus, llTValores,
          llTitulos, tvCliente, tvMesa, tvNumeroComanda, tvStatus, tvTituloAReceber,
          tvTituloRecebido, tvTituloTotalPedido, tvValorAReceber, tvValorRecebido,
          tvValorTotalPedido, viewCardNumerocomanda);
    }
    // getResourceName turns the int ID into a "package:type/name" string. For example, a missing
    // tvMesa yields "br.com.drabevex.facilitecpay:id/tvMesa".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of null being returned, so callers of bind and
    // inflate never see a holder with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
