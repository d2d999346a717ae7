/*
 * Connects the content_detalhe_finalizacao_comanda layout to typed views. inflate builds the tree
 * and passes its root to bind. bind takes the root itself as contentDetalheFinalizacao, looks up
 * ten more views by ID, and hands them to the private constructor. The first missing ID aborts
 * bind with an exception naming it, so any binding that exists has every field non-null. The root
 * is both a field and getRoot's result, so the two are always the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class ContentDetalheFinalizacaoComandaBinding implements ViewBinding {
  /**
   * Holds the same LinearLayoutCompat object as contentDetalheFinalizacao, because bind fills both
   * from casts of the one view passed to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Not looked up by ID. It is the root itself, so it can never be reported as missing, and it
   * equals getRoot().
   */
  @NonNull
  public final LinearLayoutCompat contentDetalheFinalizacao;

  /**
   * Every field from here down comes from a lookup that passed its null check in bind, so each is
   * non-null once the binding exists.
   */
  @NonNull
  public final CardView cvDesconto;

  @NonNull
  public final LinearLayoutCompat llContentCobranca;

  @NonNull
  public final LinearLayoutCompat llPagamentos;

  @NonNull
  public final RecyclerView lvListaCobrancasPagamento;

  @NonNull
  public final TextView tvAReceber;

  @NonNull
  public final TextView tvDesconto;

  @NonNull
  public final TextView tvTSaldo;

  @NonNull
  public final TextView tvTituloTotal;

  @NonNull
  public final TextView tvTotalDesconto;

  @NonNull
  public final TextView tvValorTotalComanda;

  private ContentDetalheFinalizacaoComandaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentDetalheFinalizacao, @NonNull CardView cvDesconto,
      @NonNull LinearLayoutCompat llContentCobranca, @NonNull LinearLayoutCompat llPagamentos,
      @NonNull RecyclerView lvListaCobrancasPagamento, @NonNull TextView tvAReceber,
      @NonNull TextView tvDesconto, @NonNull TextView tvTSaldo, @NonNull TextView tvTituloTotal,
      @NonNull TextView tvTotalDesconto, @NonNull TextView tvValorTotalComanda) {
    this.rootView = rootView;
    this.contentDetalheFinalizacao = contentDetalheFinalizacao;
    this.cvDesconto = cvDesconto;
    this.llContentCobranca = llContentCobranca;
    this.llPagamentos = llPagamentos;
    this.lvListaCobrancasPagamento = lvListaCobrancasPagamento;
    this.tvAReceber = tvAReceber;
    this.tvDesconto = tvDesconto;
    this.tvTSaldo = tvTSaldo;
    this.tvTituloTotal = tvTituloTotal;
    this.tvTotalDesconto = tvTotalDesconto;
    this.tvValorTotalComanda = tvValorTotalComanda;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ContentDetalheFinalizacaoComandaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetalheFinalizacaoComandaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only supplies layout parameters
    // here, and addView below needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_detalhe_finalizacao_comanda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetalheFinalizacaoComandaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // id outlives the block so that, after break, it still holds the ID of the lookup that failed.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when every child is present. This differs from the other bindings,
      // which cast last.
      LinearLayoutCompat contentDetalheFinalizacao = (LinearLayoutCompat) rootView;

      // If cvDesconto is the one missing, id is already R.id.cvDesconto when break runs, so the
      // message names cvDesconto and the nine later IDs go unchecked.
      id = R.id.cvDesconto;
      CardView cvDesconto = ViewBindings.findChildViewById(rootView, id);
      if (cvDesconto == null) {
        break missingId;
      }

      id = R.id.llContentCobranca;
      LinearLayoutCompat llContentCobranca = ViewBindings.findChildViewById(rootView, id);
      if (llContentCobranca == null) {
        break missingId;
      }

      id = R.id.llPagamentos;
      LinearLayoutCompat llPagamentos = ViewBindings.findChildViewById(rootView, id);
      if (llPagamentos == null) {
        break missingId;
      }

      id = R.id.lvListaCobrancasPagamento;
      // Assigned as RecyclerView, so a view of another class under this ID throws
      // ClassCastException instead of the missing-view exception.
      RecyclerView lvListaCobrancasPagamento = ViewBindings.findChildViewById(rootView, id);
      if (lvListaCobrancasPagamento == null) {
        break missingId;
      }

      id = R.id.tvAReceber;
      TextView tvAReceber = ViewBindings.findChildViewById(rootView, id);
      if (tvAReceber == null) {
        break missingId;
      }

      id = R.id.tvDesconto;
      TextView tvDesconto = ViewBindings.findChildViewById(rootView, id);
      if (tvDesconto == null) {
        break missingId;
      }

      id = R.id.tvTSaldo;
      TextView tvTSaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvTSaldo == null) {
        break missingId;
      }

      id = R.id.tvTituloTotal;
      TextView tvTituloTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalDesconto;
      TextView tvTotalDesconto = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDesconto == null) {
        break missingId;
      }

      id = R.id.tvValorTotalComanda;
      TextView tvValorTotalComanda = ViewBindings.findChildViewById(rootView, id);
      if (tvValorTotalComanda == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object, which ends up in
      // both rootView and contentDetalheFinalizacao.
      return new ContentDetalheFinalizacaoComandaBinding((LinearLayoutCompat) rootView,
          contentDetalheFinalizacao, cvDesconto, llContentCobranca, llPagamentos,
          lvListaCobrancasPagamento, tvAReceber, tvDesconto, tvTSaldo, tvTituloTotal,
          tvTotalDesconto, tvValorTotalComanda);
    }
    // getResourceName converts the saved integer into a readable name, of the form
    // package:id/cvDesconto in the example above, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
