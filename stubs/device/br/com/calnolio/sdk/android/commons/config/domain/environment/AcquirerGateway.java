package br.com.calnolio.sdk.android.commons.config.domain.environment;

/** Stands for the SDK's acquirer gateways. */
public enum AcquirerGateway {
    STONE
}
