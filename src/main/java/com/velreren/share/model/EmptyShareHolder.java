/*
 * Declares a package-private class with no members or behavior.
 */
package com.velreren.share.model;

class EmptyShareHolder
{
}
