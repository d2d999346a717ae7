/*
 * Shows a list of sales as RecyclerView cards, each with its order number, an optional PDV number,
 * the order total and the amount to receive, and lets the user narrow the list by typing part of
 * an order number. The bound list is the same object the caller passed in, while a copy taken at
 * construction is the source for every filter pass. Publishing a filter result empties and refills
 * the bound list, then redraws. Tapping a card opens FacilitePayPage for that sale with request
 * code 1, so the hosting Activity receives the result.
 */
package br.com.drabevex.facilitecpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.drabevex.facilitecpay.FacilitePayPage;
import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.VendasModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ListaVendasAdapterRecyclerView extends RecyclerView.Adapter<ListaVendasAdapterRecyclerView.ViewHolderListaVendas> implements Filterable {

    /**
     * The cards are drawn from and indexed by this list, which is the caller's own list object, so
     * each filter pass changes the caller's contents too.
     */
    private List<VendasModel> listVendasModel;
    /**
     * This copy is taken once in the constructor, so sales added to the caller's list afterwards
     * are never searched by the filter.
     */
    private List<VendasModel> listVendasModelFull;

    public ListaVendasAdapterRecyclerView(List<VendasModel> listVendaModels) {
        this.listVendasModel = listVendaModels;
        listVendasModelFull = new ArrayList<>(listVendaModels);
    }

    @NonNull
    @Override
    public ListaVendasAdapterRecyclerView.ViewHolderListaVendas onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_vendas_para_finalizacao, parent, false);
        // The parent's context is handed to the holder so its click handler can start an Activity
        // from it.
        ListaVendasAdapterRecyclerView.ViewHolderListaVendas viewHolderListaVendas = new ListaVendasAdapterRecyclerView.ViewHolderListaVendas(view, parent.getContext());
        return viewHolderListaVendas;
    }

    @Override
    public void onBindViewHolder(@NonNull ListaVendasAdapterRecyclerView.ViewHolderListaVendas viewHolderListaVendas, int position) {

        if (listVendasModel != null && listVendasModel.size() > 0) {
            VendasModel vendasModel = listVendasModel.get(position);
            String numeroDoPedido = vendasModel.getRPAY_PEDIDO();
            String numeroDoPdV = "";
            // The label is hidden first on every bind because holders are recycled; without this,
            // a card reused from a sale that had a PDV would keep showing the label.
            viewHolderListaVendas.tvNumeroPDV.setVisibility(View.GONE);
            // Only positive PDV numbers are shown, e.g. 3 gives "PDV: 3", while 0 leaves the label
            // hidden and empty.
            if (vendasModel.getRPAY_PDV() > 0) {
                viewHolderListaVendas.tvNumeroPDV.setVisibility(View.VISIBLE);
                numeroDoPdV = "PDV: " + vendasModel.getRPAY_PDV();
            }
            Double valorTotalDoPedido = vendasModel.getRPAY_TOTALVENDA();
            Double valorAReceber = vendasModel.getRPAY_VALOR();
            viewHolderListaVendas.tvNumeroVenda.setText(numeroDoPedido);
            viewHolderListaVendas.tvNumeroPDV.setText(numeroDoPdV);
            viewHolderListaVendas.tvTotalPedido.setText(numeroDoPedido);

            // The pattern always keeps two decimals and uses the device locale's separator, so
            // 12.5 shows as "R$ 12,50" under a Brazilian locale.
            NumberFormat f = new DecimalFormat("0.00");
            viewHolderListaVendas.tvTotalPedido.setText("R$ " + f.format(valorTotalDoPedido));
            viewHolderListaVendas.tvValorAReceber.setText("R$ " + f.format(valorAReceber));
            viewHolderListaVendas.card_constraint.setBackgroundResource(R.drawable.borda_aberto);
        }
    }

    @Override
    public int getItemCount() {
        return listVendasModel.size();
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    // Filters by order number, always starting from the full list
    private Filter listFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // This runs on a background thread. Matching is a case-insensitive substring test, so
            // the query " a12 " becomes "a12" and matches order "A123".
            List<VendasModel> listaFiltrada = new ArrayList<>();

            // A null or empty query restores every sale from the snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                listaFiltrada.addAll(listVendasModelFull);
            } else {
                String filtroPattern = charSequence.toString().toLowerCase().trim();
                for (VendasModel item : listVendasModelFull) {
                    if (item.getRPAY_PEDIDO().toLowerCase().contains(filtroPattern)) {
                        listaFiltrada.add(item);
                    }
                }
            }

            Filter.FilterResults results = new Filter.FilterResults();
            results.values = listaFiltrada;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // This runs on the UI thread. The list is refilled in place rather than replaced, so
            // the same object stays bound and click lookups use the filtered order.
            listVendasModel.clear();
            listVendasModel.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public class ViewHolderListaVendas extends RecyclerView.ViewHolder {
        public TextView tvNumeroVenda;
        public TextView tvNumeroPDV;
        public TextView tvTotalPedido;
        public TextView tvValorAReceber;
        public RelativeLayout card_constraint;
        public ConstraintLayout llPendenteSinc;
        public Context context;

        public ViewHolderListaVendas(@NonNull View itemView, final Context context) {
            super(itemView);
            this.context = context;
            tvNumeroVenda = itemView.findViewById(R.id.tvNumeroVenda);
            tvNumeroPDV = itemView.findViewById(R.id.tvNumeroPDV);
            tvTotalPedido = itemView.findViewById(R.id.tvValorTotalPedido);
            tvValorAReceber = itemView.findViewById(R.id.tvValorAReceber);
            card_constraint = itemView.findViewById(R.id.card_constraint);
            llPendenteSinc = itemView.findViewById(R.id.llPendenteSinc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listVendasModel.size() > 0) {
                        // getLayoutPosition indexes the current, possibly filtered, list, so the
                        // sale opened is the one on the tapped card; the context must be an
                        // Activity for the cast below to succeed.
                        VendasModel itemAtual = listVendasModel.get(getLayoutPosition());
                        // The sale is sent under the key "VENDA", and the outcome returns to the
                        // Activity's onActivityResult with request code 1.
                        Intent intent = new Intent(context, FacilitePayPage.class);
                        intent.putExtra("VENDA", itemAtual);
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
