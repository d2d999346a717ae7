/*
 * Reflection-based injector: inject registers the module's @Provides methods in the inherited
 * maps, rejects dependency cycles, then walks the target's class chain and sets each @Inject field
 * through resolve, which builds providers recursively and caches them by type. cleanUp runs after
 * every call, on success or failure.
 */
package rede.smartrede.commons.di

import java.lang.reflect.Method
import kotlin.reflect.KClass
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.di.annotations.Module
import rede.smartrede.commons.di.annotations.Provides

/**
 * Fills the @Inject fields of a target from the @Provides methods of a @Module. Each provided type
 * is built once and shared by every later injection.
 */
object Injectors : BaseInjectors() {

    /**
     * The registration maps are shared, so concurrent injections run one at a time.
     */
    @Synchronized
    fun inject(module: KClass<out InjectorModule>, target: Any) {
        val moduleClass = module.java
        check(moduleClass.isAnnotationPresent(Module::class.java)) { "${moduleClass.name} is not a @Module" }
        @Suppress("DEPRECATION")
        val moduleInstance = moduleClass.newInstance()
        try {
            moduleClass.methods.filter { it.isAnnotationPresent(Provides::class.java) }.forEach { method ->
                methodToClassMap[method] = method.returnType
                // Keyed by return type, so of two providers of one type only the later-listed one
                // stays registered.
                classToMethodMap[method.returnType] = method
                classDependencies[method] = method.parameterTypes.toList()
            }
            generateMethodDependencyTree()
            methodTree.keys.forEach { checkNoCycle(it, emptyList()) }

            var type: Class<*>? = target.javaClass
            // Walking the superclasses fills inherited @Inject fields too.
            while (type != null) {
                type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach { field ->
                    field.isAccessible = true
                    field.set(target, resolve(field.type, moduleInstance))
                }
                type = type.superclass
            }
        } finally {
            cleanUp()
        }
    }

    private fun checkNoCycle(method: Method, path: List<Method>) {
        // For example, a path [a, b] that reaches a again fails with "a -> b -> a".
        check(method !in path) { "Dependency cycle: ${(path + method).joinToString(" -> ") { it.name }}" }
        methodTree[method]?.forEach { checkNoCycle(it, path + method) }
    }

    private fun resolve(type: Class<*>, moduleInstance: Any): Any = appDependencies.getOrPut(type) {
        val provider = classToMethodMap[type] ?: throw IllegalStateException("No provider for ${type.name}")
        val arguments = classDependencies[provider].orEmpty().map { resolve(it, moduleInstance) }
        provider.invoke(moduleInstance, *arguments.toTypedArray())
    }
}
