package com.jaldevex.sscexams.viewfrag;

/**
 * The days of current affairs: type "notes" opens a day's notes, type "que" its test.
 */
public class AllDateFrag extends CurrAffListFragment {
}
