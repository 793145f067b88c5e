/*
 * Declares an empty public class with no fields or methods.
 */
package org.landelin.web.dao;

public class GSONTOOLS {
}
