/*
 * Holds reflection maps for dependency injection: methods to classes and back, the classes each
 * method requires, and built instances in appDependencies. generateMethodDependencyTree reads the
 * other maps, so it must run after they are filled; cleanUp clears every map except
 * appDependencies.
 */
package rede.smartrede.commons.di

import java.lang.reflect.Method

/**
 * Base functions to init injection
 */
open class BaseInjectors {
    internal val methodToClassMap: MutableMap<Method, Class<*>> by lazy { mutableMapOf() }
    internal val classToMethodMap: MutableMap<Class<*>, Method> by lazy { mutableMapOf() }
    internal val classDependencies: MutableMap<Method, List<Class<*>>> by lazy { mutableMapOf() }
    internal val methodTree: MutableMap<Method, MutableSet<Method>> by lazy { mutableMapOf() }
    internal val appDependencies: MutableMap<Class<*>, Any> by lazy { mutableMapOf() }

    /**
     * Mount method dependencies tree
     */
    internal fun generateMethodDependencyTree() {
        methodToClassMap.keys.forEach { method ->
            if (methodTree[method] == null) methodTree[method] = mutableSetOf()

            // Required classes with no entry in classToMethodMap are dropped, and a method with no
            // listed dependencies keeps an empty set.
            methodTree[method]?.addAll(classDependencies[method]?.mapNotNull { classToMethodMap[it] } ?: listOf())
        }
    }

    /**
     * Clears the temporary injection maps; app dependencies are kept
     */
    internal fun cleanUp() {
        methodToClassMap.clear()
        classToMethodMap.clear()
        classDependencies.clear()
        methodTree.clear()
    }
}
