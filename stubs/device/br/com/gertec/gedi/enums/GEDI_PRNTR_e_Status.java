package br.com.gertec.gedi.enums;

/** Stand-in for the Gertec GEDI device library: printer status; OK is 0. */
public enum GEDI_PRNTR_e_Status {
    OK(0), OUT_OF_PAPER(1), OVERHEAT(2);

    private final int value;

    GEDI_PRNTR_e_Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
