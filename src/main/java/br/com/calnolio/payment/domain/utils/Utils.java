package br.com.calnolio.payment.domain.utils;

import java.io.InputStream;

public final class Utils {

    private Utils() {
    }

    /** A resource at the root of the class path of the given class; null when there is none. */
    public static InputStream getResourceAsStream(Class<?> clazz, String name) {
        return clazz.getClassLoader().getResourceAsStream(name);
    }
}
