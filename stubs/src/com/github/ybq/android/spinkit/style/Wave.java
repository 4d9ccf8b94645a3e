// Stand-in for SpinKit's Wave (not served by any registry here): a plain drawable of one solid
// colour (setColor) in place of the animated bars.
package com.github.ybq.android.spinkit.style;

import android.graphics.drawable.ColorDrawable;

public class Wave extends ColorDrawable {
}
