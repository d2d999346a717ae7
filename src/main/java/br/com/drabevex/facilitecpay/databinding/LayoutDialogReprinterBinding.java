/*
 * Wraps the reprint dialog from R.layout.layout_dialog_reprinter in a binding with typed fields
 * for its RelativeLayout root and twelve views under it. These include two card buttons, an
 * EditText, two layout containers, a RadioGroup with two RadioButton fields, and four text views.
 * inflate builds the view tree and passes its root to bind. bind resolves every id in a fixed
 * order and either returns a complete binding or throws NullPointerException naming the first id
 * it could not find. The binding stores references only; it reads no input and sets no radio
 * selection.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class LayoutDialogReprinterBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it, and bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView bCancelarOperacao2;

  @NonNull
  public final MaterialCardView bReimprimir;

  /**
   * Input field with its own id, separate from the cancel dialog's cupomNumber, so the two
   * dialogs' fields do not share an id.
   */
  @NonNull
  public final EditText cupomNumberReprinter;

  @NonNull
  public final LinearLayout llBarraTitulo;

  @NonNull
  public final LinearLayoutCompat llTipoDesconto;

  /**
   * The two radio buttons and the group are looked up independently by id; the binding itself does
   * not check that the buttons sit inside rgTipo.
   */
  @NonNull
  public final RadioButton rbViaCliente;

  @NonNull
  public final RadioButton rbViaLojista;

  @NonNull
  public final RadioGroup rgTipo;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvTituloConfirmarDesc;

  @NonNull
  public final TextView tvTituloDialog2;

  @NonNull
  public final TextView tvTituloVoltarDesc;

  /**
   * Private so that only bind, after confirming all twelve views exist, can create an instance.
   */
  private LayoutDialogReprinterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bCancelarOperacao2, @NonNull MaterialCardView bReimprimir,
      @NonNull EditText cupomNumberReprinter, @NonNull LinearLayout llBarraTitulo,
      @NonNull LinearLayoutCompat llTipoDesconto, @NonNull RadioButton rbViaCliente,
      @NonNull RadioButton rbViaLojista, @NonNull RadioGroup rgTipo, @NonNull TextView textView3,
      @NonNull TextView tvTituloConfirmarDesc, @NonNull TextView tvTituloDialog2,
      @NonNull TextView tvTituloVoltarDesc) {
    this.rootView = rootView;
    this.bCancelarOperacao2 = bCancelarOperacao2;
    this.bReimprimir = bReimprimir;
    this.cupomNumberReprinter = cupomNumberReprinter;
    this.llBarraTitulo = llBarraTitulo;
    this.llTipoDesconto = llTipoDesconto;
    this.rbViaCliente = rbViaCliente;
    this.rbViaLojista = rbViaLojista;
    this.rgTipo = rgTipo;
    this.textView3 = textView3;
    this.tvTituloConfirmarDesc = tvTituloConfirmarDesc;
    this.tvTituloDialog2 = tvTituloDialog2;
    this.tvTituloVoltarDesc = tvTituloVoltarDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogReprinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with a null parent and no attachment, so the root is detached and has no
    // container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogReprinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind instead of
    // parent, while parent still sizes its layout params. If attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_reprinter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogReprinterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this labeled block with id holding the id that was not found.
    // Control falls through to the code below, which builds the error.
    missingId: {
      id = R.id.bCancelarOperacao2;
      // findChildViewById returns null when no view below rootView has this id; a view of a
      // different class fails on this assignment with ClassCastException.
      MaterialCardView bCancelarOperacao2 = ViewBindings.findChildViewById(rootView, id);
      if (bCancelarOperacao2 == null) {
        break missingId;
      }

      id = R.id.bReimprimir;
      MaterialCardView bReimprimir = ViewBindings.findChildViewById(rootView, id);
      if (bReimprimir == null) {
        break missingId;
      }

      id = R.id.cupomNumberReprinter;
      EditText cupomNumberReprinter = ViewBindings.findChildViewById(rootView, id);
      if (cupomNumberReprinter == null) {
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

      id = R.id.rbViaCliente;
      RadioButton rbViaCliente = ViewBindings.findChildViewById(rootView, id);
      if (rbViaCliente == null) {
        break missingId;
      }

      id = R.id.rbViaLojista;
      RadioButton rbViaLojista = ViewBindings.findChildViewById(rootView, id);
      if (rbViaLojista == null) {
        break missingId;
      }

      // The group is checked after both of its buttons, so a layout missing both rbViaLojista and
      // rgTipo reports rbViaLojista.
      id = R.id.rgTipo;
      RadioGroup rgTipo = ViewBindings.findChildViewById(rootView, id);
      if (rgTipo == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvTituloConfirmarDesc;
      TextView tvTituloConfirmarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarDesc == null) {
        break missingId;
      }

      id = R.id.tvTituloDialog2;
      TextView tvTituloDialog2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDialog2 == null) {
        break missingId;
      }

      id = R.id.tvTituloVoltarDesc;
      TextView tvTituloVoltarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloVoltarDesc == null) {
        break missingId;
      }

      // Runs only when all twelve lookups have passed; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new LayoutDialogReprinterBinding((RelativeLayout) rootView, bCancelarOperacao2,
          bReimprimir, cupomNumberReprinter, llBarraTitulo, llTipoDesconto, rbViaCliente,
          rbViaLojista, rgTipo, textView3, tvTituloConfirmarDesc, tvTituloDialog2,
          tvTituloVoltarDesc);
    }
    // getResourceName expands the failed id to package:type/entry form, so a missing bReimprimir
    // gives a message ending in id/bReimprimir.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
