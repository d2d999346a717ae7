package stone.environment;

/** Stands for the Stone SDK's environments, as Stone.getEnvironment reports them. */
public enum Environment {
    PRODUCTION,
    SANDBOX,
    STAGING,
    BRAND_CERTIFICATION,
    INTERNAL_HOMOLOG
}
