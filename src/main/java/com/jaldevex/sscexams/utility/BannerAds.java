/*
 * Subclass of Item that declares nothing of its own, so it behaves exactly as Item does.
 */
package com.jaldevex.sscexams.utility;

import com.jaldevex.sscexams.model.Item;

public class BannerAds extends Item {
}
