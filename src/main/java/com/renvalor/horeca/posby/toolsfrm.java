/*
 * Declares toolsfrm, an empty public class with no fields or methods.
 */
package com.renvalor.horeca.posby;

public class toolsfrm {
}
