/*
 * Wires the toolbar and drawer, then routes the Entrar button through entrar. entrar reads
 * CONFIGURACAO anew on each press, so a configuration just saved applies at once. Each drawer item
 * either opens the configuration screen or stops the terminal monitor and closes this screen.
 */
package br.com.drabevex.facilitecpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityLoginBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.ApoioTerminais;

import java.util.List;

/**
 * The launcher: the drawer screen hosting LoginFragment. Entering opens the menu, or the InPera
 * receivables when the configured server is INPERA; with no configuration yet, the configuration
 * screen.
 */
public class Login extends AppCompatActivity {

    private final Conexao conexao = new Conexao();
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBarLogin.toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                binding.appBarLogin.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this::onItemGaveta);

        findViewById(R.id.btnEntrar).setOnClickListener(v -> entrar());
    }

    private void entrar() {
        ConfiguracaoDAO dao = new ConfiguracaoDAO(conexao.retornaConexao(this, binding.getRoot()));
        dao.setContext(this);
        List<ConfiguracaoModel> configuracoes = dao.buscarTodos();
        if (configuracoes.isEmpty()) {
            startActivity(new Intent(this, Configuracao.class));
        } else if ("INPERA".equals(configuracoes.get(0).getCONF_SERVIDOR())) {
            startActivity(new Intent(this, ListaRecebimentosInpera.class));
        } else {
            // With an empty representatives spinner the selected item is null, and USUARIOLOGADO
            // is sent as null.
            Object representante = ((Spinner) findViewById(R.id.spinnerRepresentantes)).getSelectedItem();
            Intent intent = new Intent(this, MenuPrincipal.class);
            intent.putExtra("USUARIOLOGADO", representante == null ? null : representante.toString());
            startActivity(intent);
        }
    }

    private boolean onItemGaveta(MenuItem item) {
        // The drawer closes before any item's action runs.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_configuracoes) {
            startActivity(new Intent(this, Configuracao.class));
        } else if (item.getItemId() == R.id.nav_sair) {
            ApoioTerminais.pararMonitor(this);
            finish();
        }
        // Returning true marks the item as handled, so the drawer shows it as selected.
        return true;
    }
}
