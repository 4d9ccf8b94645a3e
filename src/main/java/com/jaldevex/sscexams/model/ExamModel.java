/*
 * A server list entry as CurrAffListFragment fills it: id, title and link. The adapter shows the
 * title, and the link is opened for untyped lists.
 */
package com.jaldevex.sscexams.model;

public class ExamModel extends Item {
    private String eId, eTitle, eCat;

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteTitle() {
        return eTitle;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public String geteCat() {
        return eCat;
    }

    public void seteCat(String eCat) {
        this.eCat = eCat;
    }
}
