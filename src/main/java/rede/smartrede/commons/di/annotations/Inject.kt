/*
 * Runtime-visible marker for injection targets on fields and constructors.
 */
package rede.smartrede.commons.di.annotations

@Target(AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class Inject
