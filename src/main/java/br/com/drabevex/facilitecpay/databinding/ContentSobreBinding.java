/*
 * Connects the content_sobre layout to typed views. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds six text views by ID and hands them, with the
 * root cast to CoordinatorLayout, to the private constructor. A binding exists only when all six
 * lookups succeed; otherwise bind throws naming the first missing ID. Callers then reach the text
 * views through the public fields.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class ContentSobreBinding implements ViewBinding {
  /**
   * Returned by getRoot. All six text fields were found by searching this root, so they belong to
   * the same tree.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView textNUmeroSerie;

  @NonNull
  public final TextView textTituloNumeroSerie;

  @NonNull
  public final TextView textTituloVersao;

  @NonNull
  public final TextView textTituloVersaoServidor;

  @NonNull
  public final TextView textVersao;

  @NonNull
  public final TextView textVersaoServidor;

  /**
   * Only bind calls this constructor, so every argument has already passed a null check.
   */
  private ContentSobreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView textNUmeroSerie, @NonNull TextView textTituloNumeroSerie,
      @NonNull TextView textTituloVersao, @NonNull TextView textTituloVersaoServidor,
      @NonNull TextView textVersao, @NonNull TextView textVersaoServidor) {
    this.rootView = rootView;
    this.textNUmeroSerie = textNUmeroSerie;
    this.textTituloNumeroSerie = textTituloNumeroSerie;
    this.textTituloVersao = textTituloVersao;
    this.textTituloVersaoServidor = textTituloVersaoServidor;
    this.textVersao = textVersao;
    this.textVersaoServidor = textVersaoServidor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSobreBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is neither attached nor given container layout parameters, and
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSobreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView below does it, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_sobre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSobreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // The lookup order fixes which ID is reported. If both textVersao and textVersaoServidor are
    // absent, the block stops at textVersao and never checks textVersaoServidor.
    missingId: {
      id = R.id.textNUmeroSerie;
      // The generic result is cast to TextView on assignment. A view of another class under this
      // ID throws ClassCastException instead of reaching the null check.
      TextView textNUmeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (textNUmeroSerie == null) {
        break missingId;
      }

      id = R.id.textTituloNumeroSerie;
      TextView textTituloNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (textTituloNumeroSerie == null) {
        break missingId;
      }

      id = R.id.textTituloVersao;
      TextView textTituloVersao = ViewBindings.findChildViewById(rootView, id);
      if (textTituloVersao == null) {
        break missingId;
      }

      id = R.id.textTituloVersaoServidor;
      TextView textTituloVersaoServidor = ViewBindings.findChildViewById(rootView, id);
      if (textTituloVersaoServidor == null) {
        break missingId;
      }

      id = R.id.textVersao;
      TextView textVersao = ViewBindings.findChildViewById(rootView, id);
      if (textVersao == null) {
        break missingId;
      }

      id = R.id.textVersaoServidor;
      TextView textVersaoServidor = ViewBindings.findChildViewById(rootView, id);
      if (textVersaoServidor == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes last, so a root of another type only fails, with
      // ClassCastException, after all six children were found.
      return new ContentSobreBinding((CoordinatorLayout) rootView, textNUmeroSerie,
          textTituloNumeroSerie, textTituloVersao, textTituloVersaoServidor, textVersao,
          textVersaoServidor);
    }
    // The message carries the resource name rather than the raw integer, for example ending in
    // id/textVersao for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
