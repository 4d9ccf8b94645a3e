package com.jaldevex.sscexams;

import com.jaldevex.sscexams.viewfrag.CurrAffListFragment;

/**
 * The videos of the category in the argument "cat"; a video opens its link in a player app.
 */
public class LoadDetailList extends CurrAffListFragment {
}
