/*
 * Holds public static order totals, quantities, counts and mode flags with no methods; copertifrm
 * reads and writes _coverscount.
 */
package com.renvalor.horeca.posby;

public class comandaform {
public static double _totalqty = 0, _totalamount = 0, _totalet8 = 0, _totalet9 = 0, _totalet10 = 0, _totalet11 = 0, _qtyall = 0, _qtynotprinted = 0, _totalgenerale = 0;
public static int _coverscount = 0, comandaMode = 0, orderMode = 0, _actioncode = 0;
public static boolean loaded = false;
}
