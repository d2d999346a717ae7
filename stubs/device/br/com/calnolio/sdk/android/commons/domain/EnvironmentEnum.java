package br.com.calnolio.sdk.android.commons.domain;

/** Stands for the SDK commons' environments, as the environment repository keeps them. */
public enum EnvironmentEnum {
    SANDBOX,
    STAGING,
    PRODUCTION,
    CERTIFICATION,
    INTERNAL_HOMOLOG
}
