package br.com.gertec.gedi.enums;

/** Stand-in for the Gertec GEDI device library: alignment of a printed picture. */
public enum GEDI_PRNTR_e_Alignment {
    LEFT, CENTER, RIGHT
}
