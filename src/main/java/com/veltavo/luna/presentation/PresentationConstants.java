/*
 * Declares an empty final class with no fields or methods.
 */
package com.veltavo.luna.presentation;

public final class PresentationConstants {
}
