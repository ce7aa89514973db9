/*
 * Declares DataBindingInfo as an empty public class with no members.
 */
package com.renbevia.casino;

public class DataBindingInfo {
}
