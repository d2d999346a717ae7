/*
 * Binds the card_view_vendas_para_finalizacao layout to a holder whose public fields reach its
 * CardView root and nine children looked up by ID. inflate creates the tree and defers to bind.
 * bind runs the lookups in a fixed order, returns a full holder when all succeed, and otherwise
 * throws NullPointerException with the name of the first missing ID. cardViewVendasParaFinalizacao
 * is the root itself, so it and getRoot return the same object.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds no state beyond the view references, all final and set once by the private constructor
 * that only bind calls.
 */
public final class CardViewVendasParaFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardConstraint;

  /**
   * Same object as the private root: bind casts rootView to CardView instead of searching for it.
   */
  @NonNull
  public final CardView cardViewVendasParaFinalizacao;

  @NonNull
  public final TextView tvNumeroPDV;

  @NonNull
  public final TextView tvNumeroVenda;

  @NonNull
  public final TextView tvTituloTotalVenda;

  @NonNull
  public final TextView tvTituloValorAReceber;

  @NonNull
  public final TextView tvValorAReceber;

  @NonNull
  public final TextView tvValorTotalPedido;

  @NonNull
  public final ConstraintLayout viewCard;

  @NonNull
  public final ConstraintLayout viewCardNumerovendas;

  private CardViewVendasParaFinalizacaoBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardConstraint, @NonNull CardView cardViewVendasParaFinalizacao,
      @NonNull TextView tvNumeroPDV, @NonNull TextView tvNumeroVenda,
      @NonNull TextView tvTituloTotalVenda, @NonNull TextView tvTituloValorAReceber,
      @NonNull TextView tvValorAReceber, @NonNull TextView tvValorTotalPedido,
      @NonNull ConstraintLayout viewCard, @NonNull ConstraintLayout viewCardNumerovendas) {
    this.rootView = rootView;
    this.cardConstraint = cardConstraint;
    this.cardViewVendasParaFinalizacao = cardViewVendasParaFinalizacao;
    this.tvNumeroPDV = tvNumeroPDV;
    this.tvNumeroVenda = tvNumeroVenda;
    this.tvTituloTotalVenda = tvTituloTotalVenda;
    this.tvTituloValorAReceber = tvTituloValorAReceber;
    this.tvValorAReceber = tvValorAReceber;
    this.tvValorTotalPedido = tvValorTotalPedido;
    this.viewCard = viewCard;
    this.viewCardNumerovendas = viewCardNumerovendas;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewVendasParaFinalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewVendasParaFinalizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while a non-null parent still supplies
    // layout parameters for it.
    View root = inflater.inflate(R.layout.card_view_vendas_para_finalizacao, parent, false);
    // Manual attach; passing true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a CardView root containing all nine IDs below, and callers may pass a tree they
   * inflated themselves. Lookups stop at the first missing ID, so only one missing view is
   * reported per call even if several are absent.
   */
  @NonNull
  public static CardViewVendasParaFinalizacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigned before the lookup so the shared error path knows which ID failed.
      id = R.id.card_constraint;
      RelativeLayout cardConstraint = ViewBindings.findChildViewById(rootView, id);
      if (cardConstraint == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a non-CardView root without card_constraint
      // reports the missing ID rather than a ClassCastException.
      CardView cardViewVendasParaFinalizacao = (CardView) rootView;

      id = R.id.tvNumeroPDV;
      TextView tvNumeroPDV = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroPDV == null) {
        break missingId;
      }

      id = R.id.tvNumeroVenda;
      TextView tvNumeroVenda = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroVenda == null) {
        break missingId;
      }

      id = R.id.tvTituloTotalVenda;
      TextView tvTituloTotalVenda = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloTotalVenda == null) {
        break missingId;
      }

      id = R.id.tvTituloValorAReceber;
      TextView tvTituloValorAReceber = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloValorAReceber == null) {
        break missingId;
      }

      id = R.id.tvValorAReceber;
      TextView tvValorAReceber = ViewBindings.findChildViewById(rootView, id);
      if (tvValorAReceber == null) {
        break missingId;
      }

      id = R.id.tvValorTotalPedido;
      TextView tvValorTotalPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvValorTotalPedido == null) {
        break missingId;
      }

      id = R.id.view_card;
      ConstraintLayout viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.view_card_numerovendas;
      ConstraintLayout viewCardNumerovendas = ViewBindings.findChildViewById(rootView, id);
      if (viewCardNumerovendas == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside cardViewVendasParaFinalizacao, which is
      // the same object.
      return new CardViewVendasParaFinalizacaoBinding((CardView) rootView, cardConstraint,
          cardViewVendasParaFinalizacao, tvNumeroPDV, tvNumeroVenda, tvTituloTotalVenda,
          tvTituloValorAReceber, tvValorAReceber, tvValorTotalPedido, viewCard,
          viewCardNumerovendas);
    }
    // For example, a missing view_card yields "Missing required view with ID:
    // br.com.drabevex.facilitecpay:id/view_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
