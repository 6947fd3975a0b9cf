/*
 * Reports upload progress by wrapping the stream the multipart body is written to. writeTo hands
 * the superclass a ProgressOutputStream, which forwards each write and then calls the listener
 * with the running byte total. The listener therefore runs on whichever thread writes the entity.
 */
package cn.lorvarex.holidaymarket.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode,
                                   final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary,
                                   final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }

    public static interface ProgressListener {
        void onProgress(long count);
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Starts at 0 for each writeTo call, so writing the entity again restarts the count.
         */
        private long bytesWritten;

        public ProgressOutputStream(OutputStream stream, ProgressListener listener) {
            super(stream);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // The listener is told the new total only after the bytes reach the wrapped stream,
            // once per write, so many small writes mean many callbacks.
            out.write(buffer, offset, length);
            bytesWritten += length;
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            listener.onProgress(bytesWritten);
        }

    }
}
