package rede.smartrede.sdk;

/**
 * Payment types the Rede payment app collects.
 */
public enum FlexTipoPagamento {
    CREDITO_A_VISTA,
    CREDITO_PARCELADO,
    CREDITO_PARCELADO_EMISSOR,
    DEBITO,
    PIX,
    VOUCHER
}
