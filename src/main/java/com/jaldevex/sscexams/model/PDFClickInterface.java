/*
 * Gets a chapter's PDF link and row position from ChapListAdapter's View and Download buttons.
 */
package com.jaldevex.sscexams.model;

public interface PDFClickInterface {
    void onClickViewPDF(String pdfLink, int position);

    void onClickDownPDF(String pdfLink, int position);
}
