/*
 * Exposes the views of the card_view_comanda_selecionada_finalizacao layout, whose root is a
 * CardView holding a RelativeLayout, a LinearLayout, three ConstraintLayouts and four TextViews.
 * Callers get an instance from either inflate overload, both of which end in bind, or from bind on
 * a root inflated elsewhere. bind resolves eight child ids in a fixed order and stops at the first
 * one missing, throwing with that id's resource name. The root is not searched for; it is cast and
 * also stored in cardViewComandasSelecionadaFinalizacao.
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

public final class CardViewComandaSelecionadaFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardConstraintSelecionada;

  /**
   * Holds the root CardView itself, so it is the same object getRoot returns, and a change made
   * through either reference shows in both.
   */
  @NonNull
  public final CardView cardViewComandasSelecionadaFinalizacao;

  @NonNull
  public final LinearLayout llClienteMesaSelecionada;

  /**
   * findChildViewById returns whatever view type the receiving variable declares, so a view of
   * another class under this id or under llStatusSelecionada would fail with ClassCastException
   * during bind.
   */
  @NonNull
  public final ConstraintLayout llPendenteSincSelecionada;

  @NonNull
  public final ConstraintLayout llStatusSelecionada;

  @NonNull
  public final TextView tvClienteSelecionada;

  @NonNull
  public final TextView tvMesaSelecionada;

  @NonNull
  public final TextView tvNumeroComandaSelecionada;

  @NonNull
  public final TextView tvStatusSelecionada;

  @NonNull
  public final ConstraintLayout viewCardNumerocomanda;

  private CardViewComandaSelecionadaFinalizacaoBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardConstraintSelecionada,
      @NonNull CardView cardViewComandasSelecionadaFinalizacao,
      @NonNull LinearLayout llClienteMesaSelecionada,
      @NonNull ConstraintLayout llPendenteSincSelecionada,
      @NonNull ConstraintLayout llStatusSelecionada, @NonNull TextView tvClienteSelecionada,
      @NonNull TextView tvMesaSelecionada, @NonNull TextView tvNumeroComandaSelecionada,
      @NonNull TextView tvStatusSelecionada, @NonNull ConstraintLayout viewCardNumerocomanda) {
    this.rootView = rootView;
    this.cardConstraintSelecionada = cardConstraintSelecionada;
    this.cardViewComandasSelecionadaFinalizacao = cardViewComandasSelecionadaFinalizacao;
    this.llClienteMesaSelecionada = llClienteMesaSelecionada;
    this.llPendenteSincSelecionada = llPendenteSincSelecionada;
    this.llStatusSelecionada = llStatusSelecionada;
    this.tvClienteSelecionada = tvClienteSelecionada;
    this.tvMesaSelecionada = tvMesaSelecionada;
    this.tvNumeroComandaSelecionada = tvNumeroComandaSelecionada;
    this.tvStatusSelecionada = tvStatusSelecionada;
    this.viewCardNumerocomanda = viewCardNumerocomanda;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewComandaSelecionadaFinalizacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewComandaSelecionadaFinalizacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for its layout params and never attaches. The addView
    // below performs the attach when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.card_view_comanda_selecionada_finalizacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewComandaSelecionadaFinalizacaoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so breaking out leaves id on the view that was not found.
    // If the first three ids resolve but llStatusSelecionada does not, id stays at
    // R.id.llStatusSelecionada and the remaining lookups are skipped.
    missingId: {
      id = R.id.card_constraint_selecionada;
      RelativeLayout cardConstraintSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (cardConstraintSelecionada == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the card itself is taken by casting the
      // root. A root that is not a CardView throws ClassCastException here.
      CardView cardViewComandasSelecionadaFinalizacao = (CardView) rootView;

      id = R.id.llClienteMesaSelecionada;
      LinearLayout llClienteMesaSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (llClienteMesaSelecionada == null) {
        break missingId;
      }

      id = R.id.llPendenteSincSelecionada;
      ConstraintLayout llPendenteSincSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (llPendenteSincSelecionada == null) {
        break missingId;
      }

      id = R.id.llStatusSelecionada;
      ConstraintLayout llStatusSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (llStatusSelecionada == null) {
        break missingId;
      }

      id = R.id.tvClienteSelecionada;
      TextView tvClienteSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (tvClienteSelecionada == null) {
        break missingId;
      }

      id = R.id.tvMesaSelecionada;
      TextView tvMesaSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (tvMesaSelecionada == null) {
        break missingId;
      }

      id = R.id.tvNumeroComandaSelecionada;
      TextView tvNumeroComandaSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroComandaSelecionada == null) {
        break missingId;
      }

      id = R.id.tvStatusSelecionada;
      TextView tvStatusSelecionada = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSelecionada == null) {
        break missingId;
      }

      id = R.id.view_card_numerocomanda;
      ConstraintLayout viewCardNumerocomanda = ViewBindings.findChildViewById(rootView, id);
      if (viewCardNumerocomanda == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeed. The root is passed twice: as rootView
      // and as cardViewComandasSelecionadaFinalizacao.
      return new CardViewComandaSelecionadaFinalizacaoBinding((CardView) rootView,
          cardConstraintSelecionada, cardViewComandasSelecionadaFinalizacao,
          llClienteMesaSelecionada, llPendenteSincSelecionada, llStatusSelecionada,
          tvClienteSelecionada, tvMesaSelecionada, tvNumeroComandaSelecionada,
          tvStatusSelecionada, viewCardNumerocomanda);
    }
    // getResourceName converts the failing numeric id into its resource name, giving the exception
    // message a readable reference to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
