/*
 * Receives a tapped exam row's id and adapter position from ViewAllAdapterNew.
 */
package com.jaldevex.sscexams.model;

public interface ExamClickListner {
    void onClickFine(String value, int position);
}
