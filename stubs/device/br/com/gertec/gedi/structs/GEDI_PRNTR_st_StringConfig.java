package br.com.gertec.gedi.structs;

import android.graphics.Paint;

/** Stand-in for the Gertec GEDI device library: how a text line is drawn. */
public class GEDI_PRNTR_st_StringConfig {
    public Paint paint;
    public int offset;
    public int lineSpace;

    public GEDI_PRNTR_st_StringConfig(Paint paint) {
        this.paint = paint;
    }
}
