/*
 * Wraps the activity_facilite_pay_page layout so callers reach its cards, input fields, containers
 * and labels through typed final fields instead of repeated view lookups. A caller either uses one
 * of the two inflate overloads, which both end in bind, or passes an already inflated root to bind
 * directly. bind resolves every required child by resource ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Only after every lookup succeeds does
 * it call the private constructor, so an instance exists only when all twenty public view fields
 * are filled. The object keeps no state beyond these view references and the root.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityFacilitePayPageBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind passes this same object for rlReceipt as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView buttonAdmOption;

  @NonNull
  public final MaterialCardView buttonAvistaOption;

  @NonNull
  public final MaterialCardView buttonCancelTransactionTEF;

  @NonNull
  public final MaterialCardView buttonCreditOption;

  @NonNull
  public final MaterialCardView buttonDebitOption;

  @NonNull
  public final MaterialCardView buttonPixOption;

  @NonNull
  public final MaterialCardView buttonSendTransactionTEF;

  @NonNull
  public final MaterialCardView buttonStoreOption;

  @NonNull
  public final MaterialCardView buttonVoucherOption;

  @NonNull
  public final LinearLayout containerTypeInsatllments;

  @NonNull
  public final EditText editTextInputNumberOfInstallments;

  @NonNull
  public final EditText editTextInputValue;

  @NonNull
  public final LinearLayout linearLayoutNumberOfInstallments;

  @NonNull
  public final LinearLayoutCompat llBarraBotoes;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so rlReceipt and getRoot() refer
   * to one LinearLayout.
   */
  @NonNull
  public final LinearLayout rlReceipt;

  @NonNull
  public final TextView tvTituloConfirmarSinc;

  @NonNull
  public final TextView tvTituloVoltar;

  @NonNull
  public final TextView txtAVista;

  @NonNull
  public final TextView txtAdm;

  @NonNull
  public final TextView txtLoja;

  private ActivityFacilitePayPageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView buttonAdmOption, @NonNull MaterialCardView buttonAvistaOption,
      @NonNull MaterialCardView buttonCancelTransactionTEF,
      @NonNull MaterialCardView buttonCreditOption, @NonNull MaterialCardView buttonDebitOption,
      @NonNull MaterialCardView buttonPixOption,
      @NonNull MaterialCardView buttonSendTransactionTEF,
      @NonNull MaterialCardView buttonStoreOption,
      @NonNull MaterialCardView buttonVoucherOption,
      @NonNull LinearLayout containerTypeInsatllments,
      @NonNull EditText editTextInputNumberOfInstallments, @NonNull EditText editTextInputValue,
      @NonNull LinearLayout linearLayoutNumberOfInstallments,
      @NonNull LinearLayoutCompat llBarraBotoes, @NonNull LinearLayout rlReceipt,
      @NonNull TextView tvTituloConfirmarSinc, @NonNull TextView tvTituloVoltar,
      @NonNull TextView txtAVista, @NonNull TextView txtAdm, @NonNull TextView txtLoja) {
    this.rootView = rootView;
    this.buttonAdmOption = buttonAdmOption;
    this.buttonAvistaOption = buttonAvistaOption;
    this.buttonCancelTransactionTEF = buttonCancelTransactionTEF;
    this.buttonCreditOption = buttonCreditOption;
    this.buttonDebitOption = buttonDebitOption;
    this.buttonPixOption = buttonPixOption;
    this.buttonSendTransactionTEF = buttonSendTransactionTEF;
    this.buttonStoreOption = buttonStoreOption;
    this.buttonVoucherOption = buttonVoucherOption;
    this.containerTypeInsatllments = containerTypeInsatllments;
    this.editTextInputNumberOfInstallments = editTextInputNumberOfInstallments;
    this.editTextInputValue = editTextInputValue;
    this.linearLayoutNumberOfInstallments = linearLayoutNumberOfInstallments;
    this.llBarraBotoes = llBarraBotoes;
    this.rlReceipt = rlReceipt;
    this.tvTituloConfirmarSinc = tvTituloConfirmarSinc;
    this.tvTituloVoltar = tvTituloVoltar;
    this.txtAVista = txtAVista;
    this.txtAdm = txtAdm;
    this.txtLoja = txtLoja;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a standalone screen: with no parent, the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ActivityFacilitePayPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException after inflation.
   */
  @NonNull
  public static ActivityFacilitePayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the layout root, not the parent, is returned. parent is
    // still passed so the root's layout parameters are resolved against it, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_facilite_pay_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be the layout's LinearLayout root, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityFacilitePayPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break jumps past the return to the error path, so the first missing ID in this order is
    // the one reported and later IDs are never checked.
    missingId: {
      id = R.id.buttonAdmOption;
      MaterialCardView buttonAdmOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdmOption == null) {
        break missingId;
      }

      id = R.id.buttonAvistaOption;
      MaterialCardView buttonAvistaOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonAvistaOption == null) {
        break missingId;
      }

      id = R.id.buttonCancelTransactionTEF;
      MaterialCardView buttonCancelTransactionTEF = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelTransactionTEF == null) {
        break missingId;
      }

      id = R.id.buttonCreditOption;
      MaterialCardView buttonCreditOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreditOption == null) {
        break missingId;
      }

      id = R.id.buttonDebitOption;
      MaterialCardView buttonDebitOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonDebitOption == null) {
        break missingId;
      }

      id = R.id.buttonPixOption;
      MaterialCardView buttonPixOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonPixOption == null) {
        break missingId;
      }

      id = R.id.buttonSendTransactionTEF;
      MaterialCardView buttonSendTransactionTEF = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendTransactionTEF == null) {
        break missingId;
      }

      id = R.id.buttonStoreOption;
      MaterialCardView buttonStoreOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreOption == null) {
        break missingId;
      }

      id = R.id.buttonVoucherOption;
      MaterialCardView buttonVoucherOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoucherOption == null) {
        break missingId;
      }

      id = R.id.containerTypeInsatllments;
      LinearLayout containerTypeInsatllments = ViewBindings.findChildViewById(rootView, id);
      if (containerTypeInsatllments == null) {
        break missingId;
      }

      id = R.id.editTextInputNumberOfInstallments;
      EditText editTextInputNumberOfInstallments = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputNumberOfInstallments == null) {
        break missingId;
      }

      id = R.id.editTextInputValue;
      EditText editTextInputValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputValue == null) {
        break missingId;
      }

      id = R.id.linearLayoutNumberOfInstallments;
      LinearLayout linearLayoutNumberOfInstallments = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNumberOfInstallments == null) {
        break missingId;
      }

      id = R.id.llBarraBotoes;
      LinearLayoutCompat llBarraBotoes = ViewBindings.findChildViewById(rootView, id);
      if (llBarraBotoes == null) {
        break missingId;
      }

      // The root itself needs no lookup or null check. id still holds the previous ID at this
      // step, which is harmless because nothing can break out here.
      LinearLayout rlReceipt = (LinearLayout) rootView;

      id = R.id.tvTituloConfirmarSinc;
      TextView tvTituloConfirmarSinc = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloConfirmarSinc == null) {
        break missingId;
      }

      id = R.id.tvTituloVoltar;
      TextView tvTituloVoltar = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloVoltar == null) {
        break missingId;
      }

      id = R.id.txtAVista;
      TextView txtAVista = ViewBindings.findChildViewById(rootView, id);
      if (txtAVista == null) {
        break missingId;
      }

      id = R.id.txtAdm;
      TextView txtAdm = ViewBindings.findChildViewById(rootView, id);
      if (txtAdm == null) {
        break missingId;
      }

      id = R.id.txtLoja;
      TextView txtLoja = ViewBindings.findChildViewById(rootView, id);
      if (txtLoja == null) {
        break missingId;
      }

      return new ActivityFacilitePayPageBinding((LinearLayout) rootView, buttonAdmOption,
          buttonAvistaOption, buttonCancelTransactionTEF, buttonCreditOption, buttonDebitOption,
          buttonPixOption, buttonSendTransactionTEF, buttonStoreOption, buttonVoucherOption,
          containerTypeInsatllments, editTextInputNumberOfInstallments, editTextInputValue,
          linearLayoutNumberOfInstallments, llBarraBotoes, rlReceipt, tvTituloConfirmarSinc,
          tvTituloVoltar, txtAVista, txtAdm, txtLoja);
    }
    // Example: if editTextInputValue were absent, id would be R.id.editTextInputValue and
    // getResourceName would yield a name such as
    // br.com.drabevex.facilitecpay:id/editTextInputValue for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
