package stone.utils

/** Stands for the Stone SDK's POS device, built on the hardware layer's handle; it touches no device. */
class PosAndroidDevice(private val palHandler: PalHandler)
