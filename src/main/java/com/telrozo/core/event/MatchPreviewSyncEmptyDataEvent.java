/*
 * Declares an empty class: no fields or methods, so only its type carries meaning.
 */
package com.telrozo.core.event;

public class MatchPreviewSyncEmptyDataEvent {
}
