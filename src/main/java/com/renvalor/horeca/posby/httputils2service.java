/*
 * Declares an empty public class in the app package, with no members.
 */
package com.renvalor.horeca.posby;

public class httputils2service {
}
