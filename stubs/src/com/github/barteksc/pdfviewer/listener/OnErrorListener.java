// Stand-in for android-pdf-viewer (not served by any registry here).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
