package stone.utils

/** Stands for the Stone SDK's handle on the terminal's hardware layer; it holds no device. */
object PalHandler
