package rede.smartrede.commons.di

/**
 * Marker interface for injector modules
 */
interface InjectorModule
