/*
 * Kinds a Category can be tagged with: NEW or FREE_PACK.
 */
package com.galnono.apps.sri.divya.wallpapers.puzz;

public enum CategoryType {
    NEW,FREE_PACK,
}
