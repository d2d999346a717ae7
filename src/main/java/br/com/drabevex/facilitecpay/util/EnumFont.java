/*
 * Enumerates six font options, declared from FontA through Sanif.
 */
package br.com.drabevex.facilitecpay.util;

public enum EnumFont {
    FontA,
    FontB,
    Default,
    MonoSpace,
    SanSerif,
    Sanif

}
