package com.draralor.savethecrewapp.modules

class InjectionConstants {

    companion object {
        /**
         * The scope name can only be read through this getter, because no setter is exposed.
         */
        fun getScopeName(): String {
            return scopeName
        }

        private var scopeName = "Application_Scope"
    }
}
