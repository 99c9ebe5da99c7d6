/*
 * Declares two boolean checks, isValid and canSubmit, for an implementer to answer.
 */
package com.rallaren.logistics.view;

public interface ValidationCallback {

    boolean isValid();

    boolean canSubmit();
}
