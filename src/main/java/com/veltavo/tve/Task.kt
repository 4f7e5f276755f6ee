package com.veltavo.tve

/**
 * A task executed by the application.
 */
interface Task {
    /*
     * Defines the task logic
     */
    fun execute()
}
