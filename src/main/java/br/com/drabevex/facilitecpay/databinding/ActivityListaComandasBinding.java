/*
 * Binds the activity_lista_comandas layout, exposing its CoordinatorLayout root, a total label, a
 * Spinner, a RecyclerView, a SwipeRefreshLayout and two LinearLayouts as typed fields. The inflate
 * overloads produce the view tree and pass it to bind. bind looks each child up by ID and throws a
 * NullPointerException naming the first one it cannot find. An instance is only built once all six
 * lookups succeed; the root itself is reused as contentComandasParaFinalizacao rather than
 * searched for.
 */
package br.com.drabevex.facilitecpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class ActivityListaComandasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView TotalComandas;

  /**
   * Same object as the root: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout contentComandasParaFinalizacao;

  @NonNull
  public final LinearLayout llOff;

  @NonNull
  public final RecyclerView lvComandasParaFinalizacao;

  @NonNull
  public final Spinner spinnerTipoComanda;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout topoListaComanda;

  private ActivityListaComandasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView TotalComandas,
      @NonNull CoordinatorLayout contentComandasParaFinalizacao, @NonNull LinearLayout llOff,
      @NonNull RecyclerView lvComandasParaFinalizacao, @NonNull Spinner spinnerTipoComanda,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout topoListaComanda) {
    this.rootView = rootView;
    this.TotalComandas = TotalComandas;
    this.contentComandasParaFinalizacao = contentComandasParaFinalizacao;
    this.llOff = llOff;
    this.lvComandasParaFinalizacao = lvComandasParaFinalizacao;
    this.spinnerTipoComanda = spinnerTipoComanda;
    this.swipeContainer = swipeContainer;
    this.topoListaComanda = topoListaComanda;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaComandasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaComandasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards, so the value returned is always the layout root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lista_comandas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaComandasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out with id set to that view's ID. For example, a layout
    // lacking spinnerTipoComanda skips the swipeContainer and topoListaComanda checks and reports
    // spinnerTipoComanda.
    missingId: {
      id = R.id.TotalComandas;
      TextView TotalComandas = ViewBindings.findChildViewById(rootView, id);
      if (TotalComandas == null) {
        break missingId;
      }

      // Cast rather than searched for. A root that is not a CoordinatorLayout fails here with
      // ClassCastException, after TotalComandas is found but before llOff and the later IDs are
      // checked.
      CoordinatorLayout contentComandasParaFinalizacao = (CoordinatorLayout) rootView;

      id = R.id.llOff;
      LinearLayout llOff = ViewBindings.findChildViewById(rootView, id);
      if (llOff == null) {
        break missingId;
      }

      id = R.id.lvComandasParaFinalizacao;
      RecyclerView lvComandasParaFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (lvComandasParaFinalizacao == null) {
        break missingId;
      }

      id = R.id.spinnerTipoComanda;
      Spinner spinnerTipoComanda = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipoComanda == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.topoListaComanda;
      LinearLayout topoListaComanda = ViewBindings.findChildViewById(rootView, id);
      if (topoListaComanda == null) {
        break missingId;
      }

      return new ActivityListaComandasBinding((CoordinatorLayout) rootView, TotalComandas,
          contentComandasParaFinalizacao, llOff, lvComandasParaFinalizacao, spinnerTipoComanda,
          swipeContainer, topoListaComanda);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
