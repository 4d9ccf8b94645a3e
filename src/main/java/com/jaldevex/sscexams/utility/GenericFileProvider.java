/*
 * Subclass of the AndroidX FileProvider that adds nothing and uses all of its behavior unchanged.
 */
package com.jaldevex.sscexams.utility;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
