/*
 * Implements Task with an execute that does nothing.
 */
package com.veltavo.tve

class NoOpTask : Task {

    override fun execute() {
    }
}
