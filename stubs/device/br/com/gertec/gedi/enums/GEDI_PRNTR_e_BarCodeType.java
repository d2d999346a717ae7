package br.com.gertec.gedi.enums;

/** Stand-in for the Gertec GEDI device library: kinds of printed bar code. */
public enum GEDI_PRNTR_e_BarCodeType {
    CODE_128, EAN_13, QR_CODE
}
