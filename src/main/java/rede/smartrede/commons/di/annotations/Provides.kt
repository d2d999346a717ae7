package rede.smartrede.commons.di.annotations

/**
 * A method that returns an object to be injected.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Provides
