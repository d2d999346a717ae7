/*
 * Binds the activity_operacoes layout: a CoordinatorLayout root with two MaterialCardView entries,
 * their two title TextViews and a LinearLayout. Both inflate overloads inflate the layout and then
 * call bind, which looks up each required child by id in a fixed order. The first missing id stops
 * the lookups and becomes a NullPointerException naming that resource, so no partly filled binding
 * is ever returned.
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

public final class ActivityOperacoesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView bCancelamento;

  @NonNull
  public final MaterialCardView bReimpressao;

  /**
   * This is the root CoordinatorLayout again, not a child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout contentMenu;

  @NonNull
  public final LinearLayout rlReceipt;

  @NonNull
  public final TextView tvTituloCancelamento;

  @NonNull
  public final TextView tvTituloReimpressao;

  private ActivityOperacoesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView bCancelamento, @NonNull MaterialCardView bReimpressao,
      @NonNull CoordinatorLayout contentMenu, @NonNull LinearLayout rlReceipt,
      @NonNull TextView tvTituloCancelamento, @NonNull TextView tvTituloReimpressao) {
    this.rootView = rootView;
    this.bCancelamento = bCancelamento;
    this.bReimpressao = bReimpressao;
    this.contentMenu = contentMenu;
    this.rlReceipt = rlReceipt;
    this.tvTituloCancelamento = tvTituloCancelamento;
    this.tvTituloReimpressao = tvTituloReimpressao;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperacoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperacoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the attach happens through addView
    // below rather than inside the inflater call.
    View root = inflater.inflate(R.layout.activity_operacoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperacoesBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every null check jump to the throw after the block, while id keeps the id
    // that failed. If bCancelamento and bReimpressao are found but rlReceipt is not, id equals
    // R.id.rlReceipt on leaving the block, and the two title lookups are skipped.
    missingId: {
      id = R.id.bCancelamento;
      MaterialCardView bCancelamento = ViewBindings.findChildViewById(rootView, id);
      if (bCancelamento == null) {
        break missingId;
      }

      id = R.id.bReimpressao;
      MaterialCardView bReimpressao = ViewBindings.findChildViewById(rootView, id);
      if (bReimpressao == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which looks only below rootView, so it is
      // cast directly. This fails with ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout contentMenu = (CoordinatorLayout) rootView;

      id = R.id.rlReceipt;
      LinearLayout rlReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rlReceipt == null) {
        break missingId;
      }

      id = R.id.tvTituloCancelamento;
      TextView tvTituloCancelamento = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloCancelamento == null) {
        break missingId;
      }

      id = R.id.tvTituloReimpressao;
      TextView tvTituloReimpressao = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloReimpressao == null) {
        break missingId;
      }

      return new ActivityOperacoesBinding((CoordinatorLayout) rootView, bCancelamento, bReimpressao,
          contentMenu, rlReceipt, tvTituloCancelamento, tvTituloReimpressao);
    }
    // The numeric id is turned into its resource name so that the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
