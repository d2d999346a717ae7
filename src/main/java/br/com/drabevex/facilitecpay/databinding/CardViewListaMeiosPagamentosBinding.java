/*
 * Binds the card_view_lista_meios_pagamentos layout to a holder with typed fields for its three
 * looked-up children and its CardView root. inflate builds the tree and hands it to bind. bind
 * checks each child ID in turn and either returns a full holder or throws NullPointerException
 * naming the first missing ID. cvListaPagamentos and getRoot are the same object.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class CardViewListaMeiosPagamentosBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvListaPagamentos;

  @NonNull
  public final LinearLayoutCompat llContentMeiosPagamento;

  @NonNull
  public final TextView tvCobrancaFinalizacao;

  @NonNull
  public final TextView tvValorPago;

  private CardViewListaMeiosPagamentosBinding(@NonNull CardView rootView,
      @NonNull CardView cvListaPagamentos,
      @NonNull LinearLayoutCompat llContentMeiosPagamento,
      @NonNull TextView tvCobrancaFinalizacao, @NonNull TextView tvValorPago) {
    this.rootView = rootView;
    this.cvListaPagamentos = cvListaPagamentos;
    this.llContentMeiosPagamento = llContentMeiosPagamento;
    this.tvCobrancaFinalizacao = tvCobrancaFinalizacao;
    this.tvValorPago = tvValorPago;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewListaMeiosPagamentosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewListaMeiosPagamentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters here; adding the root to it
    // waits for the check below.
    View root = inflater.inflate(R.layout.card_view_lista_meios_pagamentos, parent, false);
    // With attachToParent true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewListaMeiosPagamentosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any ID check.
      CardView cvListaPagamentos = (CardView) rootView;

      // Each lookup assigns id first. For example, if llContentMeiosPagamento is found but
      // tvCobrancaFinalizacao is not, id ends as R.id.tvCobrancaFinalizacao and that name goes
      // into the message.
      id = R.id.llContentMeiosPagamento;
      LinearLayoutCompat llContentMeiosPagamento = ViewBindings.findChildViewById(rootView, id);
      if (llContentMeiosPagamento == null) {
        break missingId;
      }

      id = R.id.tvCobrancaFinalizacao;
      TextView tvCobrancaFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (tvCobrancaFinalizacao == null) {
        break missingId;
      }

      id = R.id.tvValorPago;
      TextView tvValorPago = ViewBindings.findChildViewById(rootView, id);
      if (tvValorPago == null) {
        break missingId;
      }

      return new CardViewListaMeiosPagamentosBinding((CardView) rootView, cvListaPagamentos,
          llContentMeiosPagamento, tvCobrancaFinalizacao, tvValorPago);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
