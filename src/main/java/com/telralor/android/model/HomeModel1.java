/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.telralor.android.model;

public class HomeModel1 {
}
