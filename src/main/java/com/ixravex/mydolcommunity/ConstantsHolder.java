/*
 * Declares an empty final class; it holds no state and cannot be subclassed.
 */
package com.ixravex.mydolcommunity;

public final class ConstantsHolder {
}
