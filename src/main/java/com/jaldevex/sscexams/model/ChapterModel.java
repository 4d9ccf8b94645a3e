/*
 * A chapter's id, name, PDF link and description as plain fields. ChapListAdapter shows the name
 * and description and hands chapPDF to the PDF callbacks.
 */
package com.jaldevex.sscexams.model;

public class ChapterModel {
    private String chapId, chapName, chapPDF, chapDesc;

    public String getChapId() {
        return chapId;
    }

    public void setChapId(String chapId) {
        this.chapId = chapId;
    }

    public String getChapName() {
        return chapName;
    }

    public void setChapName(String chapName) {
        this.chapName = chapName;
    }

    public String getChapPDF() {
        return chapPDF;
    }

    public void setChapPDF(String chapPDF) {
        this.chapPDF = chapPDF;
    }

    public String getChapDesc() {
        return chapDesc;
    }

    public void setChapDesc(String chapDesc) {
        this.chapDesc = chapDesc;
    }
}
