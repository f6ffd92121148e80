/*
 * Declares an empty final class with no fields or methods.
 */
package com.e.a.a;

public final class ResourceStub {
}
