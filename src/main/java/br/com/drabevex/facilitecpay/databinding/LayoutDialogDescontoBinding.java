/*
 * Binds the discount dialog from R.layout.layout_dialog_desconto to typed fields: a RelativeLayout
 * root and seventeen views under it. These are confirm and cancel card buttons, a pair of
 * CardViews and a pair of ImageViews named for discount by percentage and by value, a value
 * EditText, five layout containers and five text views. inflate builds the tree and passes its
 * root to bind. bind resolves all seventeen ids in declaration order and either constructs the
 * binding or throws NullPointerException for the first id it cannot find. The binding holds only
 * references; selecting a discount type and reading the amount are left to callers.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class LayoutDialogDescontoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to RelativeLayout, so that must be
   * the layout's top element.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These two card views are typed as MaterialCardView, while the two cards below are plain
   * CardView, so each lookup must match the class used in the layout.
   */
  @NonNull
  public final MaterialCardView bCancelarDesconto;

  @NonNull
  public final MaterialCardView bConfirmarDesconto;

  /**
   * Card views named for the two discount modes; their ids are resolved here, but the binding
   * attaches no listeners to them.
   */
  @NonNull
  public final CardView cvDescontoPorPorcentagem;

  @NonNull
  public final CardView cvDescontoPorValor;

  @NonNull
  public final EditText etValorDesconto;

  /**
   * Image views paired by name with the two cards above; the binding does not change their
   * visibility or state.
   */
  @NonNull
  public final ImageView ivSelecionadoPorc;

  @NonNull
  public final ImageView ivSelecionadoValor;

  @NonNull
  public final LinearLayout llBarraTitulo;

  /**
   * Four LinearLayoutCompat containers, typed separately from the plain LinearLayout title bar;
   * each must be of that class in the layout, or its lookup fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llContentCobranca;

  @NonNull
  public final LinearLayoutCompat llDescPorc;

  @NonNull
  public final LinearLayoutCompat llDescValor;

  @NonNull
  public final LinearLayoutCompat llTipoDesconto;

  @NonNull
  public final TextView tvTituloConfirmarDesc;

  @NonNull
  public final TextView tvTituloDescPorc;

  @NonNull
  public final TextView tvTituloDescValor;

  @NonNull
  public final TextView tvTituloDialog;

  @NonNull
  public final TextView tvTituloVoltarDesc;

  /**
   * The constructor is private, so every instance comes out of bind with all seventeen references
   * checked for null.
   */
  private LayoutDialogDescontoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bCancelarDesconto, @NonNull MaterialCardView bConfirmarDesconto,
      @NonNull CardView cvDescontoPorPorcentagem, @NonNull CardView cvDescontoPorValor,
      @NonNull EditText etValorDesconto, @NonNull ImageView ivSelecionadoPorc,
      @NonNull ImageView ivSelecionadoValor, @NonNull LinearLayout llBarraTitulo,
      @NonNull LinearLayoutCompat llContentCobranca, @NonNull LinearLayoutCompat llDescPorc,
      @NonNull LinearLayoutCompat llDescValor, @NonNull LinearLayoutCompat llTipoDesconto,
      @NonNull TextView tvTituloConfirmarDesc, @NonNull TextView tvTituloDescPorc,
      @NonNull TextView tvTituloDescValor, @NonNull TextView tvTituloDialog,
      @NonNull TextView tvTituloVoltarDesc) {
    this.rootView = rootView;
    this.bCancelarDesconto = bCancelarDesconto;
    this.bConfirmarDesconto = bConfirmarDesconto;
    this.cvDescontoPorPorcentagem = cvDescontoPorPorcentagem;
    this.cvDescontoPorValor = cvDescontoPorValor;
    this.etValorDesconto = etValorDesconto;
    this.ivSelecionadoPorc = ivSelecionadoPorc;
    this.ivSelecionadoValor = ivSelecionadoValor;
    this.llBarraTitulo = llBarraTitulo;
    this.llContentCobranca = llContentCobranca;
    this.llDescPorc = llDescPorc;
    this.llDescValor = llDescValor;
    this.llTipoDesconto = llTipoDesconto;
    this.tvTituloConfirmarDesc = tvTituloConfirmarDesc;
    this.tvTituloDescPorc = tvTituloDescPorc;
    this.tvTituloDescValor = tvTituloDescValor;
    this.tvTituloDialog = tvTituloDialog;
    this.tvTituloVoltarDesc = tvTituloVoltarDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDescontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root without parent-derived layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDescontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which is the view bind
    // expects, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_desconto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDescontoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores its id before searching, so a break leaves id pointing at the view that
    // failed. Control then skips the return and reaches the throw.
    missingId: {
      id = R.id.bCancelarDesconto;
      // findChildViewById searches below rootView and returns null when nothing has this id; a hit
      // of the wrong class throws ClassCastException here.
      MaterialCardView bCancelarDesconto = ViewBindings.findChildViewById(rootView, id);
      if (bCancelarDesconto == null) {
        break missingId;
      }

      id = R.id.bConfirmarDesconto;
      MaterialCardView bConfirmarDesconto = ViewBindings.findChildViewById(rootView, id);
      if (bConfirmarDesconto == null) {
        break missingId;
      }

      // Lookups proceed in field order, so if both discount cards were missing, only
      // cvDescontoPorPorcentagem would be reported, because its check runs first.
      id = R.id.cvDescontoPorPorcentagem;
      CardView cvDescontoPorPorcentagem = ViewBindings.findChildViewById(rootView, id);
      if (cvDescontoPorPorcentagem == null) {
        break missingId;
      }

      id = R.id.cvDescontoPorValor;
      CardView cvDescontoPorValor = ViewBindings.findChildViewById(rootView, id);
      if (cvDescontoPorValor == null) {
        break missingId;
      }

      id = R.id.etValorDesconto;
      EditText etValorDesconto = ViewBindings.findChildViewById(rootView, id);
      if (etValorDesconto == null) {
        break missingId;
      }

      id = R.id.ivSelecionadoPorc;
      ImageView ivSelecionadoPorc = ViewBindings.findChildViewById(rootView, id);
      if (ivSelecionadoPorc == null) {
        break missingId;
      }

      id = R.id.ivSelecionadoValor;
      ImageView ivSelecionadoValor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelecionadoValor == null) {
        break missingId;
      }

      id = R.id.llBarraTitulo;
      LinearLayout llBarraTitulo = ViewBindings.findChildViewById(rootView, id);
      if (llBarraTitulo == null) {
        break missingId;
      }

      id = R.id.llContentCobranca;
      LinearLayoutCompat llContentCobranca = ViewBindings.findChildViewById(rootView, id);
      if (llContentCobranca == null) {
        break missingId;
      }

      id = R.id.llDescPorc;
      LinearLayoutCompat llDescPorc = ViewBindings.findChildViewById(rootView, id);
      if (llDescPorc == null) {
        break missingId;
      }

      id = R.id.llDescValor;
      LinearLayoutCompat llDescValor = ViewBindings.findChildViewById(rootView, id);
      if (llDescValor == null) {
        break missingId;
      }

      id = R.id.llTipoDesconto;
      LinearLayoutCompat llTipoDesconto = ViewBindings.findChildViewById(rootView, id);
      if (llTipoDesconto == null) {
        break missingId;
      }

      id = R.id.tvTituloConfirmarDesc;
      TextView tvTituloConfirmarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarDesc == null) {
        break missingId;
      }

      id = R.id.tvTituloDescPorc;
      TextView tvTituloDescPorc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDescPorc == null) {
        break missingId;
      }

      id = R.id.tvTituloDescValor;
      TextView tvTituloDescValor = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDescValor == null) {
        break missingId;
      }

      id = R.id.tvTituloDialog;
      TextView tvTituloDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDialog == null) {
        break missingId;
      }

      id = R.id.tvTituloVoltarDesc;
      TextView tvTituloVoltarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloVoltarDesc == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the argument order must match the
      // constructor's parameter list, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new LayoutDialogDescontoBinding((RelativeLayout) rootView, bCancelarDesconto,
          bConfirmarDesconto, cvDescontoPorPorcentagem, cvDescontoPorValor, etValorDesconto,
          ivSelecionadoPorc, ivSelecionadoValor, llBarraTitulo, llContentCobranca, llDescPorc,
          llDescValor, llTipoDesconto, tvTituloConfirmarDesc, tvTituloDescPorc, tvTituloDescValor,
          tvTituloDialog, tvTituloVoltarDesc);
    }
    // getResourceName gives the package:type/entry name of the failing id, so a missing
    // llDescValor yields a message ending in id/llDescValor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
