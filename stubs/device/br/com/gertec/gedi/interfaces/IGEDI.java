package br.com.gertec.gedi.interfaces;

/** Stand-in for the Gertec GEDI device library: the handle of the terminal's devices. */
public interface IGEDI {
    IPRNTR getPRNTR();

    ICL getCL();
}
