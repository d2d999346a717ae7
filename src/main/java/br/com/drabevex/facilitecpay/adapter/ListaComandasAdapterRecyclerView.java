/*
 * Binds each ComandaModel of the list it is given to a card inflated from its binding. The list is
 * held as passed, so the item count and positions follow it.
 */
package br.com.drabevex.facilitecpay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.databinding.CardViewComandasParaFinalizacaoBinding;
import br.com.drabevex.facilitecpay.model.ComandaModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/** The comandas to receive, each in its card: number, table, client, status and values. */
public class ListaComandasAdapterRecyclerView extends RecyclerView.Adapter<ListaComandasAdapterRecyclerView.ViewHolderListaComandas> {

    private final List<ComandaModel> listComandaModel;

    public ListaComandasAdapterRecyclerView(List<ComandaModel> listComandaModel) {
        this.listComandaModel = listComandaModel;
    }

    @NonNull
    @Override
    public ViewHolderListaComandas onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderListaComandas(CardViewComandasParaFinalizacaoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderListaComandas viewHolderListaComandas, int position) {
        // position indexes the same list that getItemCount measures, so it stays in range.
        ComandaModel comandaModel = listComandaModel.get(position);
        CardViewComandasParaFinalizacaoBinding card = viewHolderListaComandas.binding;
        card.tvNumeroComanda.setText(comandaModel.getNUMERO());
        // The table is prefixed with "Mesa: "; a null table prints as "Mesa: null".
        card.tvMesa.setText("Mesa: " + comandaModel.getMESA());
        card.tvCliente.setText(comandaModel.getCLIENTE());
        card.tvStatus.setText(comandaModel.getSTATUS());

        // Two decimals with no grouping, as the sales cards show them.
        NumberFormat f = new DecimalFormat("0.00");
        // The pattern rounds to two places and uses the device locale's decimal separator, e.g.
        // 1234.5 shows as R$ 1234.50 or R$ 1234,50.
        card.tvValorTotalPedido.setText("R$ " + f.format(comandaModel.getTOTAL()));
        card.tvValorRecebido.setText("R$ " + f.format(comandaModel.getRECEBIDO()));
        card.tvValorAReceber.setText("R$ " + f.format(comandaModel.getARECEBER()));
        // Every card gets the same border, whatever its status.
        card.cardConstraint.setBackgroundResource(R.drawable.borda_aberto);
    }

    @Override
    public int getItemCount() {
        return listComandaModel.size();
    }

    /**
     * Keeps the card binding so that binding a row reuses its views without looking them up again.
     */
    public static class ViewHolderListaComandas extends RecyclerView.ViewHolder {
        public final CardViewComandasParaFinalizacaoBinding binding;

        public ViewHolderListaComandas(@NonNull CardViewComandasParaFinalizacaoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
