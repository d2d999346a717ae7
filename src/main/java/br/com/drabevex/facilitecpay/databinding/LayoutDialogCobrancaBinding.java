/*
 * Gives typed access to the charge dialog built from R.layout.layout_dialog_cobranca: its
 * RelativeLayout root plus seven child views, namely two card buttons, an input field, a title bar
 * layout and three text views. inflate creates the tree and hands its root to bind. bind looks up
 * each id in a fixed order and either returns a fully populated binding or throws
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class LayoutDialogCobrancaBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns this same object, and it is the view callers add to a dialog
   * or window.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView bCancelarCobranca;

  @NonNull
  public final MaterialCardView bConfirmarCobranca;

  /**
   * EditText for the charge value; the binding only holds the reference and does not read or check
   * its text.
   */
  @NonNull
  public final EditText etValorCobranca;

  @NonNull
  public final LinearLayout llBarraTitulo;

  @NonNull
  public final TextView tvTituloCobranca;

  @NonNull
  public final TextView tvTituloConfirmarCobra;

  @NonNull
  public final TextView tvTituloVoltar;

  private LayoutDialogCobrancaBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bCancelarCobranca, @NonNull MaterialCardView bConfirmarCobranca,
      @NonNull EditText etValorCobranca, @NonNull LinearLayout llBarraTitulo,
      @NonNull TextView tvTituloCobranca, @NonNull TextView tvTituloConfirmarCobra,
      @NonNull TextView tvTituloVoltar) {
    this.rootView = rootView;
    this.bCancelarCobranca = bCancelarCobranca;
    this.bConfirmarCobranca = bConfirmarCobranca;
    this.etValorCobranca = etValorCobranca;
    this.llBarraTitulo = llBarraTitulo;
    this.tvTituloCobranca = tvTituloCobranca;
    this.tvTituloConfirmarCobra = tvTituloConfirmarCobra;
    this.tvTituloVoltar = tvTituloVoltar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCobrancaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCobrancaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind, while a non-null
    // parent still shapes its layout params. If attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_cobranca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCobrancaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the id just
    // searched, which the code after the block turns into the error message.
    missingId: {
      id = R.id.bCancelarCobranca;
      // findChildViewById returns null when no view below rootView carries this id; a match of a
      // different class throws ClassCastException on this assignment.
      MaterialCardView bCancelarCobranca = ViewBindings.findChildViewById(rootView, id);
      if (bCancelarCobranca == null) {
        break missingId;
      }

      id = R.id.bConfirmarCobranca;
      MaterialCardView bConfirmarCobranca = ViewBindings.findChildViewById(rootView, id);
      if (bConfirmarCobranca == null) {
        break missingId;
      }

      id = R.id.etValorCobranca;
      EditText etValorCobranca = ViewBindings.findChildViewById(rootView, id);
      if (etValorCobranca == null) {
        break missingId;
      }

      id = R.id.llBarraTitulo;
      LinearLayout llBarraTitulo = ViewBindings.findChildViewById(rootView, id);
      if (llBarraTitulo == null) {
        break missingId;
      }

      id = R.id.tvTituloCobranca;
      TextView tvTituloCobranca = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloCobranca == null) {
        break missingId;
      }

      id = R.id.tvTituloConfirmarCobra;
      TextView tvTituloConfirmarCobra = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarCobra == null) {
        break missingId;
      }

      id = R.id.tvTituloVoltar;
      TextView tvTituloVoltar = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloVoltar == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the inflated root to be a
      // RelativeLayout.
      return new LayoutDialogCobrancaBinding((RelativeLayout) rootView, bCancelarCobranca,
          bConfirmarCobranca, etValorCobranca, llBarraTitulo, tvTituloCobranca,
          tvTituloConfirmarCobra, tvTituloVoltar);
    }
    // For example, if etValorCobranca is absent, the first two lookups pass and the third breaks.
    // id then equals R.id.etValorCobranca, and the message ends with id/etValorCobranca.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
