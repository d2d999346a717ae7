package br.com.drabevex.facilitecpay;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.databinding.ActivityListaComandasBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The comandas (tabs) kept in the local database, COMANDA. */
public class ListaComandas extends AppCompatActivity {

    private final Conexao conexao = new Conexao();
    private ActivityListaComandasBinding binding;
    private final List<String> comandas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListaComandasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_lista_comandas);

        binding.lvComandasParaFinalizacao.setLayoutManager(new LinearLayoutManager(this));
        binding.lvComandasParaFinalizacao.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(comandas.get(position));
            }

            @Override
            public int getItemCount() {
                return comandas.size();
            }
        });
        binding.swipeContainer.setOnRefreshListener(this::carregar);
        carregar();
    }

    private void carregar() {
        comandas.clear();
        NumberFormat moeda = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        try (Cursor c = conexao.retornaConexao(this, binding.getRoot())
                .rawQuery("SELECT NUMERO, MESA, TOTAL FROM COMANDA ORDER BY NUMERO", null)) {
            while (c.moveToNext()) {
                comandas.add("Comanda " + c.getString(0) + "  Mesa " + c.getString(1) + "  " + moeda.format(c.getDouble(2)));
            }
        }
        binding.llOff.setVisibility(View.GONE);
        if (comandas.isEmpty()) {
            binding.TotalComandas.setText(R.string.zero_comandas);
        } else {
            binding.TotalComandas.setText(comandas.size() + (comandas.size() == 1 ? " Comanda" : " Comandas"));
        }
        binding.lvComandasParaFinalizacao.getAdapter().notifyDataSetChanged();
        binding.swipeContainer.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
