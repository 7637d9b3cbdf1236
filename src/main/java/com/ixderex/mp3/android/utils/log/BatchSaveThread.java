/*
 * Runs on its own thread to send a list of log strings one by one through LogController.sendLog,
 * using the HTTP client held by the owning controller; a null or empty list ends the thread at
 * once.
 */
package com.ixderex.mp3.android.utils.log;

import java.util.ArrayList;
import java.util.Iterator;

final class BatchSaveThread extends Thread
{
    private ArrayList files = null;

	final LogController owner;
    public BatchSaveThread(LogController controller, ArrayList files)
    {
        super();
        this.owner = controller;

        this.files = files;
    }

    @Override
    public final void run()
    {
        if ((this.files == null) || (this.files.size() <= 0))
            return;
        
        @SuppressWarnings("unchecked")
        Iterator localIterator = this.files.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
                return;
            LogController.sendLog(this.owner.httpClient, (String)localIterator.next());
        }
    }
}
