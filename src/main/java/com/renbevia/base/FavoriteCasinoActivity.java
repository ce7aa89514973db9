/*
 * Abstract activity that adds nothing to BaseCasinoAppActivity beyond its type.
 */
package com.renbevia.base;

public abstract class FavoriteCasinoActivity extends BaseCasinoAppActivity {
}
