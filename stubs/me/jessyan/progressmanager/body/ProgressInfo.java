// Stand-in for ProgressManager (me.jessyan.progressmanager.body.ProgressInfo): one report on a
// transfer. Each report is a snapshot; all reports of one transfer share its id, and a later
// transfer has a larger id.
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long id;
    private final long contentLength;
    private final long currentbytes;
    private final long speed;
    private final boolean finish;

    ProgressInfo(long id, long contentLength, long currentbytes, long speed, boolean finish) {
        this.id = id;
        this.contentLength = contentLength;
        this.currentbytes = currentbytes;
        this.speed = speed;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    /** Total bytes, -1 if the server did not say. */
    public long getContentLength() {
        return contentLength;
    }

    /** Bytes read so far. */
    public long getCurrentbytes() {
        return currentbytes;
    }

    /** Bytes per second since the previous report. */
    public long getSpeed() {
        return speed;
    }

    public boolean isFinish() {
        return finish;
    }

    /** Percent done, 0 while the length is unknown. */
    public int getPercent() {
        if (currentbytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) (100 * currentbytes / contentLength);
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", contentLength=" + contentLength + ", currentbytes=" + currentbytes
                + ", speed=" + speed + ", finish=" + finish + "}";
    }
}
