/*
 * Binds the activity_lista_vendas layout: a CoordinatorLayout root with a total label, a
 * RecyclerView, a SwipeRefreshLayout and two LinearLayouts. inflate creates the tree unattached,
 * attaches it by hand when asked, and calls bind. bind resolves five children by ID and throws a
 * NullPointerException naming the first one absent; otherwise it builds the instance with the root
 * also stored as contentComandasParaFinalizacao.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.drabevex.facilitecpay.R;

public final class ActivityListaVendasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView TotalVendas;

  /**
   * Holds the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout contentComandasParaFinalizacao;

  @NonNull
  public final LinearLayout llOff;

  @NonNull
  public final RecyclerView lvVendasParaFinalizacao;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout topoListaComanda;

  private ActivityListaVendasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView TotalVendas,
      @NonNull CoordinatorLayout contentComandasParaFinalizacao, @NonNull LinearLayout llOff,
      @NonNull RecyclerView lvVendasParaFinalizacao, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout topoListaComanda) {
    this.rootView = rootView;
    this.TotalVendas = TotalVendas;
    this.contentComandasParaFinalizacao = contentComandasParaFinalizacao;
    this.llOff = llOff;
    this.lvVendasParaFinalizacao = lvVendasParaFinalizacao;
    this.swipeContainer = swipeContainer;
    this.topoListaComanda = topoListaComanda;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaVendasBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no layout parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaVendasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the layout root comes back; when attachToParent is true, the
    // following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lista_vendas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaVendasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order matters for the error: with both llOff and swipeContainer absent, the break at
    // llOff leaves id at R.id.llOff and only that name is reported.
    missingId: {
      id = R.id.TotalVendas;
      TextView TotalVendas = ViewBindings.findChildViewById(rootView, id);
      if (TotalVendas == null) {
        break missingId;
      }

      // Cast rather than looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after TotalVendas was found.
      CoordinatorLayout contentComandasParaFinalizacao = (CoordinatorLayout) rootView;

      id = R.id.llOff;
      LinearLayout llOff = ViewBindings.findChildViewById(rootView, id);
      if (llOff == null) {
        break missingId;
      }

      id = R.id.lvVendasParaFinalizacao;
      RecyclerView lvVendasParaFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (lvVendasParaFinalizacao == null) {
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

      return new ActivityListaVendasBinding((CoordinatorLayout) rootView, TotalVendas,
          contentComandasParaFinalizacao, llOff, lvVendasParaFinalizacao, swipeContainer,
          topoListaComanda);
    }
    // Only reached through a break, so id is the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
