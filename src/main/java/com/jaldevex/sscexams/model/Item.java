package com.jaldevex.sscexams.model;

/**
 * A row of an exam list: an exam, the loading footer or an ad.
 */
public class Item {
}
