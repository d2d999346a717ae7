/*
 * Connects the content_configuracao layout to typed view references. Both inflate overloads build
 * the view tree from the layout resource and pass its root to bind. bind looks up fifteen child
 * views by ID and hands them, with the root, to the private constructor: three buttons, three edit
 * fields, two spinners, two switches and five text views. A binding is only created when every
 * lookup succeeds, because bind throws on the first missing ID. The instance keeps no state beyond
 * references into that one tree, and callers reach the widgets through the public fields.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class ContentConfiguracaoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to CoordinatorLayout only after all child
   * lookups have succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup in bind that
   * already passed its null check. It therefore stays non-null for the life of the binding and
   * points into the same tree as rootView.
   */
  @NonNull
  public final Button btnGravarParametros;

  @NonNull
  public final Button btnSincronizarDados;

  @NonNull
  public final Button btnTestarConexao;

  @NonNull
  public final EditText editIPServidor;

  @NonNull
  public final EditText editNumeroPDV;

  @NonNull
  public final EditText editPortaServidor;

  @NonNull
  public final Spinner spinnerIntegrador;

  @NonNull
  public final Spinner spinnerRecebimentos;

  @NonNull
  public final SwitchCompat switchCompatImprimirRecibos;

  @NonNull
  public final SwitchCompat switchCompatVisualizarPDV;

  @NonNull
  public final TextView textTituloIPServidor;

  @NonNull
  public final TextView textTituloIntegracao;

  @NonNull
  public final TextView textTituloPDV;

  @NonNull
  public final TextView textTituloPorta;

  @NonNull
  public final TextView textTituloRecebimentos;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no
   * argument can arrive null.
   */
  private ContentConfiguracaoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnGravarParametros, @NonNull Button btnSincronizarDados,
      @NonNull Button btnTestarConexao, @NonNull EditText editIPServidor,
      @NonNull EditText editNumeroPDV, @NonNull EditText editPortaServidor,
      @NonNull Spinner spinnerIntegrador, @NonNull Spinner spinnerRecebimentos,
      @NonNull SwitchCompat switchCompatImprimirRecibos,
      @NonNull SwitchCompat switchCompatVisualizarPDV, @NonNull TextView textTituloIPServidor,
      @NonNull TextView textTituloIntegracao, @NonNull TextView textTituloPDV,
      @NonNull TextView textTituloPorta, @NonNull TextView textTituloRecebimentos) {
    this.rootView = rootView;
    this.btnGravarParametros = btnGravarParametros;
    this.btnSincronizarDados = btnSincronizarDados;
    this.btnTestarConexao = btnTestarConexao;
    this.editIPServidor = editIPServidor;
    this.editNumeroPDV = editNumeroPDV;
    this.editPortaServidor = editPortaServidor;
    this.spinnerIntegrador = spinnerIntegrador;
    this.spinnerRecebimentos = spinnerRecebimentos;
    this.switchCompatImprimirRecibos = switchCompatImprimirRecibos;
    this.switchCompatVisualizarPDV = switchCompatVisualizarPDV;
    this.textTituloIPServidor = textTituloIPServidor;
    this.textTituloIntegracao = textTituloIntegracao;
    this.textTituloPDV = textTituloPDV;
    this.textTituloPorta = textTituloPorta;
    this.textTituloRecebimentos = textTituloRecebimentos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached to nothing and gets no layout parameters from
   * a container. The caller must add getRoot() to its own hierarchy.
   */
  @NonNull
  public static ContentConfiguracaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfiguracaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens below through addView. The
    // parent is still passed so the inflater can build the root's layout parameters from it.
    View root = inflater.inflate(R.layout.content_configuracao, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it dereferences parent directly, so that
      // case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null result decides the error. For example, with
   * btnGravarParametros and btnSincronizarDados present but btnTestarConexao absent, id ends as
   * R.id.btnTestarConexao and the later IDs are never checked.
   */
  @NonNull
  public static ContentConfiguracaoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // id is declared before the labelled block so that the value set just before the failing
    // lookup can still be read after break skips the return.
    missingId: {
      id = R.id.btnGravarParametros;
      // The generic lookup result is cast to Button on assignment. A view found under this ID but
      // of another class throws ClassCastException here instead of the missing-view exception.
      Button btnGravarParametros = ViewBindings.findChildViewById(rootView, id);
      if (btnGravarParametros == null) {
        break missingId;
      }

      id = R.id.btnSincronizarDados;
      Button btnSincronizarDados = ViewBindings.findChildViewById(rootView, id);
      if (btnSincronizarDados == null) {
        break missingId;
      }

      id = R.id.btnTestarConexao;
      Button btnTestarConexao = ViewBindings.findChildViewById(rootView, id);
      if (btnTestarConexao == null) {
        break missingId;
      }

      id = R.id.editIPServidor;
      EditText editIPServidor = ViewBindings.findChildViewById(rootView, id);
      if (editIPServidor == null) {
        break missingId;
      }

      id = R.id.editNumeroPDV;
      EditText editNumeroPDV = ViewBindings.findChildViewById(rootView, id);
      if (editNumeroPDV == null) {
        break missingId;
      }

      id = R.id.editPortaServidor;
      EditText editPortaServidor = ViewBindings.findChildViewById(rootView, id);
      if (editPortaServidor == null) {
        break missingId;
      }

      id = R.id.spinnerIntegrador;
      Spinner spinnerIntegrador = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIntegrador == null) {
        break missingId;
      }

      id = R.id.spinnerRecebimentos;
      Spinner spinnerRecebimentos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRecebimentos == null) {
        break missingId;
      }

      id = R.id.switchCompatImprimirRecibos;
      SwitchCompat switchCompatImprimirRecibos = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatImprimirRecibos == null) {
        break missingId;
      }

      id = R.id.switchCompatVisualizarPDV;
      SwitchCompat switchCompatVisualizarPDV = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatVisualizarPDV == null) {
        break missingId;
      }

      id = R.id.textTituloIPServidor;
      TextView textTituloIPServidor = ViewBindings.findChildViewById(rootView, id);
      if (textTituloIPServidor == null) {
        break missingId;
      }

      id = R.id.textTituloIntegracao;
      TextView textTituloIntegracao = ViewBindings.findChildViewById(rootView, id);
      if (textTituloIntegracao == null) {
        break missingId;
      }

      id = R.id.textTituloPDV;
      TextView textTituloPDV = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPDV == null) {
        break missingId;
      }

      id = R.id.textTituloPorta;
      TextView textTituloPorta = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPorta == null) {
        break missingId;
      }

      id = R.id.textTituloRecebimentos;
      TextView textTituloRecebimentos = ViewBindings.findChildViewById(rootView, id);
      if (textTituloRecebimentos == null) {
        break missingId;
      }

      // This root cast is the last step. A missing child is therefore reported before a wrong root
      // type is noticed.
      return new ContentConfiguracaoBinding((CoordinatorLayout) rootView, btnGravarParametros,
          btnSincronizarDados, btnTestarConexao, editIPServidor, editNumeroPDV, editPortaServidor,
          spinnerIntegrador, spinnerRecebimentos, switchCompatImprimirRecibos,
          switchCompatVisualizarPDV, textTituloIPServidor, textTituloIntegracao, textTituloPDV,
          textTituloPorta, textTituloRecebimentos);
    }
    // Turns the numeric ID saved at the break into its resource name, of the form
    // package:id/entry. In the example above, the message ends in id/btnTestarConexao.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate and bind are not
    // forced to catch it and an incomplete layout stops at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
