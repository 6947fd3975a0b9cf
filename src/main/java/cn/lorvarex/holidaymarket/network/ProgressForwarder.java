/*
 * Converts the cumulative bytes written into a whole percentage of the task's totalLength and
 * publishes it; 512 of 2048 bytes gives 25.
 */
package cn.lorvarex.holidaymarket.network;

class ProgressForwarder implements ProgressMultipartEntity.ProgressListener {
    final MultipartUploadTask owner;
    ProgressForwarder(MultipartUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long count) {
        float percent = ((float)count / owner.totalLength) * 100;
        owner.publishUploadProgress((int)percent);
    }
}
