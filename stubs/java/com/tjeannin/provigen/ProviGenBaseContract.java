/*
 * Stand-in for ProviGen's ProviGenBaseContract (com.tjeannin:provigen), which no served repository has.
 * Every contract extends it; ProviGenProvider gives each table this "_id" key column.
 */
package com.tjeannin.provigen;

public interface ProviGenBaseContract {
    String _ID = "_id";
}
