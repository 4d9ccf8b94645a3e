package com.jaldevex.sscexams;

/**
 * The live exams: the same list as LoadDetailListNew, opened with the same extras.
 */
public class LoadDetailListLive extends LoadDetailListNew {
}
