package br.com.gertec.gedi.interfaces;

import br.com.gertec.gedi.exceptions.GediException;

/** Stand-in for the Gertec GEDI device library: the contactless card reader. */
public interface ICL {
    void PowerOff() throws GediException;
}
