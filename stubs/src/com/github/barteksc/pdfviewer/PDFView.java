// Stand-in for android-pdf-viewer's PDFView (not served by any registry here): a renderer is not
// rebuilt. This plain view checks that the file is a PDF and reports one that is not, or cannot be
// read, through onError; a PDF shows as a blank page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PDFView extends View {
    private static final byte[] MAGIC = "%PDF-".getBytes(StandardCharsets.US_ASCII);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            byte[] head = new byte[MAGIC.length];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(head) != head.length || !Arrays.equals(head, MAGIC)) {
                    throw new IOException(file + " is not a PDF file");
                }
                setBackgroundColor(Color.WHITE);
            } catch (IOException e) {
                if (onErrorListener != null) onErrorListener.onError(e);
            }
        }
    }
}
