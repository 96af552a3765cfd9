/*
 * Stand-in for ProviGen's @ContentUri (com.tjeannin:provigen), which no served repository has.
 * Marks the Uri CONTENT_URI of a contract; its last path segment names the table.
 */
package com.tjeannin.provigen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContentUri {
}
