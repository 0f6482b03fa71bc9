/*
 * Exposes the injection scope name through a mutable static field.
 */
package com.draralor.savethecrewapp.modules

class InjectionConstants {

    companion object {
        fun getScopeName(): String {
            return scopeName
        }

        @JvmField var scopeName = "Application_Scope"
    }
}
