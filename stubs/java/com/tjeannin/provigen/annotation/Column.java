/*
 * Stand-in for ProviGen's @Column (com.tjeannin:provigen), which no served repository has.
 * Marks a String constant of a contract as a column name; value() is its SQLite type.
 */
package com.tjeannin.provigen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String value();

    class Type {
        public static final String INTEGER = "INTEGER";
        public static final String TEXT = "TEXT";
        public static final String REAL = "REAL";
        public static final String BLOB = "BLOB";
    }
}
