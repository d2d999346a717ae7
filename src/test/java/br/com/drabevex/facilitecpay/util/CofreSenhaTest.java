/*
 * Stores two passwords under different CofreSenha keys with the device keystore installed. Both
 * must read back unchanged, and neither may appear as plain text in the senhas_cofre file. Storing
 * an empty password then makes that key read "" while the other key keeps its value.
 */
package br.com.drabevex.facilitecpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hosts.AndroidKeyStore;

/** Passwords go to the vault file encrypted with the device keystore's key and come back; an empty one is removed. */
@RunWith(RobolectricTestRunner.class)
public class CofreSenhaTest {

    @Before
    public void keystoreDoAparelho() {
        // Installed before each test so that CofreSenha finds the keystore when it stores and
        // reads.
        AndroidKeyStore.install();
    }

    @Test
    public void passwordsAreKeptEncryptedAndRemovedWhenEmptied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CofreSenha.guardar(app, CofreSenha.SENHA_REPRESENTANTE, "rep-S3nha!");
        CofreSenha.guardar(app, CofreSenha.SENHA_INPERA, "inpera#2024");

        assertEquals("rep-S3nha!", CofreSenha.ler(app, CofreSenha.SENHA_REPRESENTANTE));
        assertEquals("inpera#2024", CofreSenha.ler(app, CofreSenha.SENHA_INPERA));
        // The vault file is read raw as UTF-8, so the check looks at the stored bytes and not at
        // what ler returns.
        String arquivo = new String(Files.readAllBytes(new File(app.getFilesDir(), "senhas_cofre").toPath()),
                StandardCharsets.UTF_8);
        assertFalse(arquivo.contains("rep-S3nha!"));
        assertFalse(arquivo.contains("inpera#2024"));

        CofreSenha.guardar(app, CofreSenha.SENHA_REPRESENTANTE, "");
        // Reading a removed entry gives "" rather than null, and the other key's entry is left as
        // it was.
        assertEquals("", CofreSenha.ler(app, CofreSenha.SENHA_REPRESENTANTE));
        assertEquals("inpera#2024", CofreSenha.ler(app, CofreSenha.SENHA_INPERA));
    }
}
