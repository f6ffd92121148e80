/*
 * Declares an empty class with no fields or methods.
 */
package com.ixravex.mydolcommunity.builder;

public class BuilderHolder
{
}
