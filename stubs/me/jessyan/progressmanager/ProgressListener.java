// Stand-in for ProgressManager (me.jessyan.progressmanager.ProgressListener): hears the progress
// of one URL's transfer.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    /** Called on the main thread. */
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
