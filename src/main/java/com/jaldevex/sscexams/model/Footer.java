package com.jaldevex.sscexams.model;

/**
 * The loading row shown while the next page is fetched.
 */
public class Footer extends Item {
}
