package rede.smartrede.commons.di.annotations

/**
 * Marks a class as a dependency injection module.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Module
