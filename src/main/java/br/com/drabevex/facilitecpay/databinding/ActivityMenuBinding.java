/*
 * Binds the activity_menu layout, whose root is a CoordinatorLayout holding three MaterialCardView
 * entries, three title TextViews and a LinearLayout. The inflate overloads inflate the layout and
 * hand its root to bind, and bind can also be called on a root inflated elsewhere. bind checks the
 * required ids in a fixed order and throws on the first one not found, so a returned binding has
 * every field set.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView bOperacoes;

  @NonNull
  public final MaterialCardView bRecebimentoComanda;

  @NonNull
  public final MaterialCardView bRecebimentoVendas;

  /**
   * bind assigns the root itself here, so contentMenu and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentMenu;

  @NonNull
  public final LinearLayout rlReceipt;

  @NonNull
  public final TextView tvTituloOperacoesMenu;

  @NonNull
  public final TextView tvTituloRecebimentoComandaMenu;

  @NonNull
  public final TextView tvTituloRecebimentoVendasMenu;

  private ActivityMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView bOperacoes, @NonNull MaterialCardView bRecebimentoComanda,
      @NonNull MaterialCardView bRecebimentoVendas, @NonNull CoordinatorLayout contentMenu,
      @NonNull LinearLayout rlReceipt, @NonNull TextView tvTituloOperacoesMenu,
      @NonNull TextView tvTituloRecebimentoComandaMenu,
      @NonNull TextView tvTituloRecebimentoVendasMenu) {
    this.rootView = rootView;
    this.bOperacoes = bOperacoes;
    this.bRecebimentoComanda = bRecebimentoComanda;
    this.bRecebimentoVendas = bRecebimentoVendas;
    this.contentMenu = contentMenu;
    this.rlReceipt = rlReceipt;
    this.tvTituloOperacoesMenu = tvTituloOperacoesMenu;
    this.tvTituloRecebimentoComandaMenu = tvTituloRecebimentoComandaMenu;
    this.tvTituloRecebimentoVendasMenu = tvTituloRecebimentoVendasMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent's layout params without
    // adding the view. The addView below does the attaching, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing, and
    // the code after the block reports it. With bOperacoes and bRecebimentoComanda found but
    // bRecebimentoVendas absent, the message names bRecebimentoVendas and the later ids are never
    // checked.
    missingId: {
      id = R.id.bOperacoes;
      MaterialCardView bOperacoes = ViewBindings.findChildViewById(rootView, id);
      if (bOperacoes == null) {
        break missingId;
      }

      id = R.id.bRecebimentoComanda;
      MaterialCardView bRecebimentoComanda = ViewBindings.findChildViewById(rootView, id);
      if (bRecebimentoComanda == null) {
        break missingId;
      }

      id = R.id.bRecebimentoVendas;
      MaterialCardView bRecebimentoVendas = ViewBindings.findChildViewById(rootView, id);
      if (bRecebimentoVendas == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is cast instead. A root of
      // another type fails here with ClassCastException.
      CoordinatorLayout contentMenu = (CoordinatorLayout) rootView;

      id = R.id.rlReceipt;
      LinearLayout rlReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rlReceipt == null) {
        break missingId;
      }

      id = R.id.tvTituloOperacoesMenu;
      TextView tvTituloOperacoesMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloOperacoesMenu == null) {
        break missingId;
      }

      id = R.id.tvTituloRecebimentoComandaMenu;
      TextView tvTituloRecebimentoComandaMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloRecebimentoComandaMenu == null) {
        break missingId;
      }

      id = R.id.tvTituloRecebimentoVendasMenu;
      TextView tvTituloRecebimentoVendasMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloRecebimentoVendasMenu == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new ActivityMenuBinding((CoordinatorLayout) rootView, bOperacoes,
          bRecebimentoComanda, bRecebimentoVendas, contentMenu, rlReceipt, tvTituloOperacoesMenu,
          tvTituloRecebimentoComandaMenu, tvTituloRecebimentoVendasMenu);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
