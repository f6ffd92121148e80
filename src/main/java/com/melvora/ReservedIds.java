/*
 * Declares an empty final class with no fields or methods.
 */
package com.melvora;

public final class ReservedIds {
}
