/*
 * Holds typed references to the cancel dialog layout's root and nine views inside it, so callers
 * reach each widget without looking up ids themselves. Instances come from inflate, which builds
 * the tree from R.layout.layout_dialog_cancel and passes its root to bind, or from bind on a tree
 * that is already inflated. bind resolves every id before it constructs the object, so a returned
 * binding never has a null field. If any view is missing, bind throws NullPointerException instead
 * of returning a partial binding.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class LayoutDialogCancelBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and is assigned once by the private constructor with a view
   * that bind has already found.
   */
  @NonNull
  public final MaterialCardView bCancelarOperacao;

  @NonNull
  public final MaterialCardView bEnviarCancelamento;

  @NonNull
  public final EditText cupomNumber;

  @NonNull
  public final LinearLayout llBarraTitulo;

  @NonNull
  public final LinearLayoutCompat llTipoDesconto;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvTituloConfirmarDesc;

  @NonNull
  public final TextView tvTituloDialog;

  @NonNull
  public final TextView tvTituloVoltarDesc;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument
   * for null before this runs.
   */
  private LayoutDialogCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bCancelarOperacao, @NonNull MaterialCardView bEnviarCancelamento,
      @NonNull EditText cupomNumber, @NonNull LinearLayout llBarraTitulo,
      @NonNull LinearLayoutCompat llTipoDesconto, @NonNull TextView textView2,
      @NonNull TextView tvTituloConfirmarDesc, @NonNull TextView tvTituloDialog,
      @NonNull TextView tvTituloVoltarDesc) {
    this.rootView = rootView;
    this.bCancelarOperacao = bCancelarOperacao;
    this.bEnviarCancelamento = bEnviarCancelamento;
    this.cupomNumber = cupomNumber;
    this.llBarraTitulo = llBarraTitulo;
    this.llTipoDesconto = llTipoDesconto;
    this.textView2 = textView2;
    this.tvTituloConfirmarDesc = tvTituloConfirmarDesc;
    this.tvTituloDialog = tvTituloDialog;
    this.tvTituloVoltarDesc = tvTituloVoltarDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutDialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs; parent is still passed so the root's layout params are built for
    // it. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found and skips past the return to the throw. Views are checked in this order, and only the
    // first missing one is reported.
    missingId: {
      id = R.id.bCancelarOperacao;
      // findChildViewById searches below rootView and returns null when no view has the id; a view
      // of another class fails here with ClassCastException instead.
      MaterialCardView bCancelarOperacao = ViewBindings.findChildViewById(rootView, id);
      if (bCancelarOperacao == null) {
        break missingId;
      }

      id = R.id.bEnviarCancelamento;
      MaterialCardView bEnviarCancelamento = ViewBindings.findChildViewById(rootView, id);
      if (bEnviarCancelamento == null) {
        break missingId;
      }

      id = R.id.cupomNumber;
      EditText cupomNumber = ViewBindings.findChildViewById(rootView, id);
      if (cupomNumber == null) {
        break missingId;
      }

      id = R.id.llBarraTitulo;
      LinearLayout llBarraTitulo = ViewBindings.findChildViewById(rootView, id);
      if (llBarraTitulo == null) {
        break missingId;
      }

      id = R.id.llTipoDesconto;
      LinearLayoutCompat llTipoDesconto = ViewBindings.findChildViewById(rootView, id);
      if (llTipoDesconto == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvTituloConfirmarDesc;
      TextView tvTituloConfirmarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarDesc == null) {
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

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new LayoutDialogCancelBinding((RelativeLayout) rootView, bCancelarOperacao,
          bEnviarCancelamento, cupomNumber, llBarraTitulo, llTipoDesconto, textView2,
          tvTituloConfirmarDesc, tvTituloDialog, tvTituloVoltarDesc);
    }
    // getResourceName turns the failing id into its full name in package:type/entry form, so a
    // missing tvTituloDialog gives a message ending in id/tvTituloDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
