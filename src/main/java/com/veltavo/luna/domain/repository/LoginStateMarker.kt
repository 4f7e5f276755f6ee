/*
 * Declares an empty marker interface that carries no members or behaviour.
 */
package com.veltavo.luna.domain.repository

interface LoginStateMarker
