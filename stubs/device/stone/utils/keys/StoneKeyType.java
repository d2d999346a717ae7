package stone.utils.keys;

/** Stands for the Stone SDK's names of the keys given to StoneStart.init. */
public enum StoneKeyType {
    QRCODE_AUTHORIZATION,
    QRCODE_PROVIDERID
}
