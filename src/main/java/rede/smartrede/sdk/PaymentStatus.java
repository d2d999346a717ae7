package rede.smartrede.sdk;

/**
 * Outcome the payment app sets on the Payment it answers; the name is what callers show.
 */
public enum PaymentStatus {
    AUTHORIZED,
    DECLINED
}
