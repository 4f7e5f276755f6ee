/*
 * Declares an empty Pagination class with no members or behavior.
 */
package com.veltavo.tve.pagination

class Pagination
