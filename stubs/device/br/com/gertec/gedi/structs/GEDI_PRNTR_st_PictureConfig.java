package br.com.gertec.gedi.structs;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;

/** Stand-in for the Gertec GEDI device library: how a picture is drawn. */
public class GEDI_PRNTR_st_PictureConfig {
    public GEDI_PRNTR_e_Alignment alignment;
    public int width;
    public int height;
}
