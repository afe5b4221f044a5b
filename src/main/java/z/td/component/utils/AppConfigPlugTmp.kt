/*
 * Holds one mutable, process-wide flag in a companion object.
 */
package z.td.component.utils

class AppConfigPlugTmp {

    companion object {
        /**
         * Starts false; any caller can change it.
         */
        var developer = false
    }
}
