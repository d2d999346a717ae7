/*
 * Binds the card_view_meios_pagamentos layout to a holder exposing its CardView root and two
 * children by typed fields. The two inflate overloads create the tree and pass it to bind. bind
 * looks up llContentCobranca, then tvCobranca, and throws if either is absent, so a returned
 * holder never has a null field.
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

public final class CardViewMeiosPagamentosBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvListaCobranca;

  @NonNull
  public final LinearLayoutCompat llContentCobranca;

  @NonNull
  public final TextView tvCobranca;

  private CardViewMeiosPagamentosBinding(@NonNull CardView rootView,
      @NonNull CardView cvListaCobranca, @NonNull LinearLayoutCompat llContentCobranca,
      @NonNull TextView tvCobranca) {
    this.rootView = rootView;
    this.cvListaCobranca = cvListaCobranca;
    this.llContentCobranca = llContentCobranca;
    this.tvCobranca = tvCobranca;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMeiosPagamentosBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewMeiosPagamentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. The root is added to parent below only
    // when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.card_view_meios_pagamentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMeiosPagamentosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is not searched for: cvListaCobranca is rootView itself, and a non-CardView root
      // fails this cast before any lookup.
      CardView cvListaCobranca = (CardView) rootView;

      id = R.id.llContentCobranca;
      LinearLayoutCompat llContentCobranca = ViewBindings.findChildViewById(rootView, id);
      if (llContentCobranca == null) {
        break missingId;
      }

      id = R.id.tvCobranca;
      TextView tvCobranca = ViewBindings.findChildViewById(rootView, id);
      if (tvCobranca == null) {
        break missingId;
      }

      return new CardViewMeiosPagamentosBinding((CardView) rootView, cvListaCobranca,
          llContentCobranca, tvCobranca);
    }
    // Reached only by a break, with id holding whichever of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
