/*
 * Runs a bound service that fetches event lists and storyboard snapshots through the cloud client
 * and reports progress to bound clients by message codes. A client binds to get the Messenger and
 * sends what=1 to register its replyTo and subscribe the service to ApiClient events. It then
 * sends 3 or 5 with StartTime and EndTime to query events, or 4 to start a snapshot batch; 2
 * unregisters it. Responses come back through onApiEvent and are merged into the shared EventStore
 * on worker threads, with remote list files fetched by EventListDownloader threads tracked in
 * downloadThreads. Clients get 103 when event loading ends, 104 after a tag 5 merge, 102 when a
 * snapshot batch ends and 100 when a tag 3 response has no data.
 */
package com.solsalix.unify.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.dialog.timeout.TimeoutStore;
import app.openapi2.OpenApiHelper;
import app.signup.ApiHolder;

import com.drarano.framework.base.log.Logger;
import com.drarano.framework.core.openapi.ApiClient;
import com.drarano.framework.core.openapi.ApiEvent;
import com.drarano.framework.core.openapi.ApiListener;
import com.drarano.framework.core.openapi.model.EventGroup;
import com.drarano.framework.core.openapi.model.EventItem;
import com.drarano.framework.core.openapi.model.Snapshot;
import com.drarano.framework.core.openapi.model.SnapshotEntry;
import com.drarano.framework.core.openapi.model.Storyboard;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONTokener;

public class GetEventService extends Service implements ApiListener {
    /**
     * Latest list of event groups from a query response; the worker threads started in onApiEvent
     * read this field when they run, not a copy taken when the response arrived.
     */
    List<EventGroup> events;
    String filesDirPath;
    EventStore eventStore;
    SnapshotDownloader snapshotDownloader;
    public ApiClient apiClient;
    public TimeoutStore dataStore;
    public final Messenger m = new Messenger(new ServiceHandler());
    /**
     * Reply Messengers registered by message 1 and removed by message 2; every status code is sent
     * to each of them.
     */
    ArrayList<Messenger> clients = new ArrayList<>();
    LocalBinder binder = new LocalBinder();
    /**
     * EventListDownloader threads still running for the last tag 3 response; adds and removes lock
     * on the list itself, and when it drains clients get 103.
     */
    List<EventListDownloader> downloadThreads = new ArrayList<EventListDownloader>();
    /**
     * A SynchronousQueue holds no tasks, so each submitted image task is handed straight to an
     * idle thread or to a new one (up to Integer.MAX_VALUE); threads beyond the three core ones
     * end as soon as they are idle.
     */
    public ExecutorService executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
            0L, TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * Has no members; onBind hands out the Messenger's binder instead of this one.
     */
    public final class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Base path under which the cnvr snapshot cache and the cnvr/file event list cache are
        // kept.
        filesDirPath = getFilesDir().getPath();
        Logger.i("GetEventService", "GetEventService path:", filesDirPath);

        // Shared singleton that both the merge threads and the EventListDownloader threads add
        // events to.
        eventStore = EventStore.getInstance(this);
        // The app's registry and its cloud client (OpenApiCtrl), through which the SDK's client
        // sends its commands.
        dataStore = ApiHolder.instance;
        apiClient = new ApiClient((OpenApiHelper) dataStore.controllers.get("OpenApiCtrl"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops ApiClient callbacks to the service once clients unbind; message 1 adds the
        // listener again.
        apiClient.removeListener(this);
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service only through this Messenger, whose ServiceHandler decodes
        // each message's what code.
        return m.getBinder();
    }

    @Override
    public final void onApiEvent(final int event, final Object data) {
        // A null payload is dropped; any other payload is assumed to be an ApiResponse and a wrong
        // type fails the cast here.
        if (data == null) return;

        ApiEvent.ApiResponse response = (ApiEvent.ApiResponse) data;

        // Handler case 5 passes 5 as the last argument to queryEvents and case 3 passes 3; other
        // tags, including snapshot query tags, fall through both branches.
        if (response.tag == 5) {
            if (response.data != null) {
                events = (List<EventGroup>) response.data;
                // Merging runs off the calling thread so sorting and duplicate scans do not block
                // the listener callback.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            List<EventGroup> list = events;
                            if (eventStore != null && list != null) {
                                // Sorting puts the groups in EventGroup's natural order, so "the
                                // first raw group" means the first in that order.
                                Collections.sort(list);
                                for (EventGroup itemGroup : list) {
                                    // only the first raw group is merged
                                    if (itemGroup.type.toLowerCase().equals("raw")) {
                                        List<EventItem> entries = itemGroup.events;
                                        EventStore eventStore = GetEventService.this.eventStore;
                                        List<EventItem> items = entries;
                                        // Items are sorted so the scan below can stop at the first
                                        // one already in the store: for sorted items A, B, C with
                                        // B stored, A is added, B is found and C is never looked
                                        // at.
                                        Collections.sort(items);
                                        for (EventItem item : items) {
                                            boolean isDuplicated = false;
                                            // The store's own list is scanned and appended to
                                            // directly, so each check walks every stored item.
                                            List<EventItem> ei = eventStore.items;
                                            Iterator<EventItem> iterator = ei.iterator();
                                            while (iterator.hasNext()) {
                                                if (iterator.next().equals(item)) {
                                                    isDuplicated = true;
                                                    break;
                                                }
                                            }
                                            if (!isDuplicated) {
                                                ei.add(item);
                                            }
                                            if (isDuplicated) {
                                                break;
                                            }
                                        }
                                        // Leaves the group loop after the first raw group, whether
                                        // or not anything was added.
                                        break;
                                    }
                                }
                            }
                            // Sent even when the list or store was null, and after an exception
                            // only if it came from this call, since the catch skips it.
                            sendToClients(104);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).start();
            }
        } else if (response.tag == 3) {
            // A tag 3 response replaces the whole download plan; a null payload instead tells
            // clients right away that nothing is coming.
            if (response.data != null) {
                events = (List<EventGroup>) response.data;
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            List<EventGroup> list = events;
                            // Clear all existing download threads. Download list is changed.
                            downloadThreads.clear();
                            if (eventStore != null && list != null) {
                                // Same ordering rule as the tag 5 path; here every raw group is
                                // added in full, without duplicate checks in this method.
                                Collections.sort(list);
                                for (EventGroup eg : list) {
                                    if (eg.type.toLowerCase().equals("raw")) {
                                        eventStore.addEvents(eg.events);
                                        // With a single group there are no list downloads to wait
                                        // for, so clients are told now; with more groups 103 comes
                                        // from checkDownloadThread once downloadThreads drains.
                                        if (list.size() == 1)
                                            GetEventService.this.sendToClients(103);
                                    } else if (eg.url != null && eg.url.length() > 0) {
                                        // Groups that are not raw carry their events in a remote
                                        // file named by url and fileName; one thread per group
                                        // fetches and merges it.
                                        GetEventService.EventListDownloader ldt =
                                                GetEventService.this.new EventListDownloader(eg.url, eg.fileName);
                                        try {
                                            if (GetEventService.this.downloadThreads != null) {
                                                synchronized (GetEventService.this.downloadThreads) {
                                                    GetEventService.this.downloadThreads.add(ldt);
                                                }
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        // Started after being added, so its own
                                        // checkDownloadThread call can always find and remove it.
                                        ldt.start();
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // Sends 100 and then 103, in that order, to each registered client.
                sendStatusToClients();
                sendToClients(103);
            }
        }
    }

    /**
     * Send failures are swallowed so one dead client does not stop delivery to the rest.
     */
    private void sendStatusToClients() {
        for (Messenger mm : clients) {
            try {
                mm.send(Message.obtain(null, 100));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Called from worker threads as well as the handler; each client gets its own Message with
     * only what set.
     */
    public final void sendToClients(int what) {
        Iterator<Messenger> iterator = clients.iterator();
        while (iterator.hasNext()) {
            Messenger mm = iterator.next();
            try {
                mm.send(Message.obtain(null, what));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Used as the end signal for a tag 3 load: 103 goes out only when no list downloader is left.
     */
    public final void notifyIfNoDownloads() {
        if (downloadThreads.size() == 0){
            sendToClients(103);
        }
    }

    final class ServiceHandler extends Handler {

        @Override
        public final void handleMessage(Message message) {
            // Codes 1 and 2 register and unregister a client, 3 and 5 query events with that tag,
            // 4 starts a snapshot batch; other codes are ignored.
            switch (message.what) {
                case 1: {
                    GetEventService.this.start(message);
                    break;
                }
                case 2: {
                    GetEventService.this.startWithNoService(message);
                    break;
                }
                case 3: {
                    if (message.getData() != null) {
                        // Bundle.getLong gives 0 when a key is missing, so a message without
                        // StartTime or EndTime still queries with 0 for it.
                        Long startTime = message.getData().getLong("StartTime");
                        Long endTime = message.getData().getLong("EndTime");
                        apiClient.queryEvents(startTime, endTime, 3);
                    }
                    break;
                }
                case 4: {
                    GetEventService.this.downloadSnapshots(message);
                    break;
                }
                case 5: {
                    if (message.getData() != null) {
                        Long startTime = message.getData().getLong("StartTime");
                        Long endTime = message.getData().getLong("EndTime");
                        apiClient.queryEvents(startTime, endTime, 5);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Needs a replyTo; without one neither the client list nor the listener changes. A client
     * already registered is not added twice, and the listener is added on every call.
     */
    void start(Message message) {
        if ((message != null) && (message.replyTo != null)) {
            if (!clients.contains(message.replyTo)) {
                clients.add(message.replyTo);
            }
            if (apiClient != null) {
                apiClient.addListener(this);
            }
        }
    }

    /**
     * Releasing the current snapshot downloader also removes its ApiClient listener, so responses
     * still in flight for that batch are no longer received.
     */
    void startWithNoService(Message message) {
        if (snapshotDownloader != null) {
            snapshotDownloader.release();
        }

        if ((clients != null) && (message.replyTo != null)) {
            this.clients.remove(message.replyTo);
        }

        if (apiClient != null) {
            apiClient.removeListener(this);
        }
    }

    /**
     * Takes the pending snapshots from the registry under id_download_snapshot and replaces
     * snapshotDownloader, so release in message 2 only reaches the latest batch.
     */
    private void downloadSnapshots(Message message) {
        List<Snapshot> snapshotWaitForDownloading = (List<Snapshot>) dataStore.controllers.get("id_download_snapshot");
        snapshotDownloader = new SnapshotDownloader(apiClient);
        snapshotDownloader.start(snapshotWaitForDownloading);
    }

    /**
     * Walks a list of snapshots, queries one storyboard at a time for those of storyboard type 22
     * not yet cached, and hands each answer to an ImageDownloadTask that saves the tile for that
     * snapshot.
     */
    public final class SnapshotDownloader implements ApiListener {

        List<Snapshot> snapshots;
        boolean running;

        public List<Object> downloads = new ArrayList<>();

        /**
         * downloadCount counts started image tasks, finishedCount counts finished ones,
         * needDownload is the list size at start, and nextIndex is the next snapshot to look at;
         * nextIndex is never reset.
         */
        int downloadCount = 0;
        int needDownload = 0;
        int finishedCount = 0;
        int nextIndex = 0;

        ApiClient apiClient;

        /**
         * With a null client no list is made and apiClient stays null, so start would fail on
         * addListener.
         */
        public SnapshotDownloader(ApiClient client) {
            if (client != null) {
                finishedCount = 0;
                apiClient = client;

                snapshots = new ArrayList<>();
            }
        }

        /**
         * Appends to any snapshots already held instead of replacing them, and a null argument
         * leaves the list as it is.
         */
        public final void start(List<Snapshot> snapshotWaitForDownloading) {
            if (snapshotWaitForDownloading != null) {
                if (this.snapshots == null) {
                    this.snapshots = new ArrayList<Snapshot>();
                }

                for (int i = 0; i < snapshotWaitForDownloading.size(); i++) {
                    this.snapshots.add(snapshotWaitForDownloading.get(i));
                }
            }

            // The downloader listens on its own; only responses whose task it issued are used.
            apiClient.addListener(this);

            downloadCount = 0;
            needDownload = snapshots.size();
            Logger.w("GetEventService", "start", "nNeedDownload " + needDownload);

            if (needDownload > 0) {
                // With no snapshots nothing is queried and running stays false, so finishIfDone
                // never sends 102 for an empty batch.
                running = true;
                downloadNextSnapshot();
            }
        }

        /**
         * Issues at most one query per call, so the next call is made from onApiEvent once a
         * response arrives; when no snapshot is left it tries to finish the batch.
         */
        public final void downloadNextSnapshot() {
            try {
                List<Snapshot> list = snapshots;
                for (; nextIndex < list.size(); nextIndex++) {
                    Snapshot snapshot = list.get(nextIndex);

                    // Only snapshots whose storyboard has type 22 are fetched; the rest are
                    // skipped without a query.
                    if (snapshot.storyboard == null ||
                            snapshot.storyboard.type != 22) continue;

                    String s = snapshot.solsalixId +
                                "_" + snapshot.timestamp + ".jpg";

                    File file = new File(filesDirPath + "/cnvr/" + s);
                    // A readable file with this name means the tile was saved by an earlier run,
                    // so it is not fetched again.
                    if (file.canRead()) continue;

                    String solsalixId = snapshot.solsalixId;
                    Long timestamp = snapshot.timestamp;
                    // The snapshot's index is sent as the task tag so the response can be matched
                    // back to its entry in snapshots.
                    Integer tag = nextIndex;
                    Logger.w("OpenApiHelper", "QueryStoryboardInfo", "<< QueryStoryboardInfo >>");
                    ApiClient.ApiTask task = apiClient.new ApiTask(1614, tag);
                    HashMap params = new HashMap();
                    params.put("solsalix_id", solsalixId);
                    if (timestamp != null) {
                        params.put("timestamp", timestamp);
                    }
                    // executeOnExecutor is used when apiClient.apiLevel is at least 11; otherwise
                    // the plain execute call is used.
                    if (apiClient.apiLevel >= 11) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                    } else {
                        task.execute(params);
                    }
                    // Kept until its response arrives; finishIfDone waits for this list to be
                    // empty.
                    downloads.add(task);
                    // The return skips the loop's own increment, so it is done here and the next
                    // call resumes at the following snapshot.
                    nextIndex++;
                    return;
                }
                finishIfDone();
            } catch (Exception exception) {
                // An exception ends the batch early for clients by sending 102, without calling
                // release.
                Logger.w("GetEventService", "getImageURL", "Exception:" + exception.getMessage());
                GetEventService.this.sendToClients(102);
            }
        }

        @Override
        public final void onApiEvent(int event, Object data) {
            Logger.w("GetEventService", "onOpenApiRcv", "+.+");
            if (data != null) {
                ApiEvent.ApiResponse response = (ApiEvent.ApiResponse) data;
                if (event == 1614) {
                    boolean isRemoved = false;
                    if (response.task != null) {
                        // Only responses for tasks this downloader issued are taken; others, such
                        // as those meant for the service, are ignored.
                        for (int i = 0; i < downloads.size(); i++) {
                            if (downloads.get(i).equals(response.task)) {
                                downloads.remove(i);
                                isRemoved = true;
                                break;
                            }
                        }
                    }
                    // On success the tile is fetched in the background while the next query goes
                    // out; on failure the snapshot is dropped and the next one is queried.
                    if (isRemoved && response.code == 200) {
                        int index = response.tag;
                        Storyboard info = (Storyboard) response.data;

                        // response.tag is the index set when the task was made, so this is the
                        // snapshot that was queried.
                        Snapshot item = snapshots.get(index);

                        ImageDownloadTask task = new ImageDownloadTask();
                        task.info = info;
                        task.executeOnExecutor(executor, item);
                        // Counted before the task ends so finishIfDone cannot see the batch as
                        // finished while this image is still loading.
                        downloadCount ++;

                        // The next query is chained only after a response arrives, so at most
                        // one storyboard query is in flight at a time; a failed response moves on
                        // to the next snapshot.
                        if (nextIndex < snapshots.size())
                            downloadNextSnapshot();
                    } else if (isRemoved) {
                        downloadNextSnapshot();
                    }
                }
            }
        }

        /**
         * Example: of three snapshots, 0 and 2 are type 22. Query 0 returns, its image task starts
         * (downloadCount 1) and query 2 goes out (nextIndex 3). When query 2 returns,
         * downloadCount is 2 and nothing is chained; the batch ends at the second onPostExecute,
         * when finishedCount reaches 2 and downloads is empty.
         */
        private void finishIfDone() {
            if (running && downloads.isEmpty() && nextIndex >= snapshots.size()
                    && finishedCount >= downloadCount) {
                snapshots.clear();
                sendToClients(102);
                release();
            }
        }

        /**
         * Also called by message 2 while tasks may still be running; image tasks that finish later
         * still raise finishedCount but finishIfDone does nothing once running is false.
         */
        public final void release() {
            downloads.clear();
            running = false;
            apiClient.removeListener(this);
            finishedCount = 0;
        }

        /**
         * Runs on the service's executor; its single parameter is the Snapshot and its result is
         * the saved tile bitmap or null.
         */
        public final class ImageDownloadTask extends AsyncTask {
            Snapshot item;
            int total;
            Storyboard info;
            String fileName = "";

            @Override
            protected final Object doInBackground(Object[] params) {
                this.item = (Snapshot) params[0];
                Snapshot item = this.item;
                Object result;
                if ((item != null) && (this.info != null)) {
                    // info is set by onApiEvent before execution, so a task without it returns
                    // null and still counts as finished.
                    result = downloadImage(this.info, this.item.timestamp);
                } else {
                    result = null;
                }
                return result;
            }

            @Override
            protected final void onPostExecute(Object bmp) {
                try {
                    // The tile has already been written to disk by downloadImage, so its pixels
                    // are released at once.
                    if (bmp != null) {
                        ((Bitmap) bmp).recycle();
                        Logger.i("GetEventService", "(T_T)",
                                String.format("nDownloadCount:%d nNeedDownload:%d", new Object[]{
                                        Integer.valueOf(SnapshotDownloader.this.downloadCount),
                                        Integer.valueOf(SnapshotDownloader.this.needDownload)}));
                    }

                    // Raised for both null and non-null results, so a failed image still lets the
                    // batch finish.
                    SnapshotDownloader.this.finishedCount++;
                    // The batch is complete once every snapshot has been queried or skipped and
                    // every started task has finished; the list is then cleared and clients get
                    // message 102.
                    SnapshotDownloader.this.finishIfDone();
                } catch (Exception exception) {
                    Logger.e("GetEventService", "onPostExecute",
                            "onPostExecute, msg=" + exception.getMessage());
                }
            }

            @Override
            protected final void onPreExecute() {
                // total is only recorded here; nothing in this class reads it.
                if (SnapshotDownloader.this.snapshots != null)
                    this.total = SnapshotDownloader.this.snapshots.size();
                super.onPreExecute();
            }

            /**
             * Scans the storyboard entries for the first one whose time range covers the timestamp
             * and whose image decodes, then crops the tile for the timestamp and saves it as
             * cnvr/<solsalixId>_<timestamp>.jpg. A covering entry with bad attributes ends the
             * scan with null; one whose image fails to load is passed over.
             */
            private Bitmap downloadImage(Storyboard info, long timestamp) {
                Bitmap retMap = null;
                try {
                    String strPathfile = "";

                    for (Iterator iterator = info.entries.iterator();
                         (iterator.hasNext());) {
                        SnapshotEntry entry = (SnapshotEntry) iterator.next();

                        String imgPath = entry.url;
                        String strAttribrte = entry.attribute;
                        // The attribute holds five comma-separated numbers: columns, rows, tile
                        // width, tile height and the interval per tile. A non-number makes
                        // Integer.valueOf throw, which is caught below and gives null.
                        String[] sAttrs = strAttribrte.split(",");
                        Integer intColumn = 0;
                        Integer intRow = 0;
                        Integer intTileWidth = 0;
                        Integer intTileHeight = 0;
                        Integer intInterval = 0;
                        long lSTime;
                        long lETime;

                        lSTime = entry.startTime;
                        lETime = entry.endTime;

                            // Both bounds are inclusive, so a timestamp equal to endTime still
                            // uses this entry.
                            if ((lSTime <= timestamp) && (lETime >= timestamp)) {
                                if (sAttrs.length == 5) {
                                    intColumn = Integer.valueOf(sAttrs[0]);
                                    intRow = Integer.valueOf(sAttrs[1]);
                                    intTileWidth = Integer.valueOf(sAttrs[2]);
                                    intTileHeight = Integer.valueOf(sAttrs[3]);
                                    intInterval = Integer.valueOf(sAttrs[4]);

                                    if ((intColumn == 0) ||
                                            (intRow == 0) ||
                                            (intTileWidth == 0) ||
                                            (intTileHeight == 0) ||
                                            (intInterval == 0)) {
                                        Logger.w("GetEventService", "downloadImage", "Attribute has 0");
                                        return null;
                                    }

                                } else {
                                    Logger.w("GetEventService", "downloadImage", "Attribute deos not have 5 units");
                                    return null;
                                }

                                try {
                                    // download images
                                    URL url = new URL(imgPath);

                                    Logger.w("GetEventService", "DownloadImagesTask",
                                            "DownloadImages Path:" + imgPath);

                                    HttpURLConnection httpURLConnection =
                                            (HttpURLConnection) url.openConnection();

                                    InputStream inputStream = httpURLConnection.getInputStream();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // RGB_565 uses two bytes per pixel, half of the default
                                    // ARGB_8888, for the full storyboard sheet.
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    retMap = BitmapFactory.decodeStream(inputStream, null, options);
                                } catch (Exception ee) {
                                    Logger.e("GetEventService", "downloadImage",
                                            "<<download fail>>:" + ee.getMessage());
                                }

                                if (retMap != null) {
                                    // cut the tiles covering the timestamp out of the storyboard and save them
                                    Bitmap saveMap = null;
                                    int ij = 0;
                                    for (int j = 0; j < intRow; j ++) {
                                        for (int i = 0; i < intColumn; i ++) {
                                            // Tiles are numbered row by row, and tile ij covers
                                            // startTime plus interval*1000*ij up to the next step.
                                            // Example: startTime 10000, interval 2, five columns
                                            // and timestamp 15000 match ij 2, row 0, column 2, cut
                                            // from x = 2 * tileWidth. A timestamp on a boundary
                                            // matches two tiles and the later one overwrites the
                                            // file.
                                            if (entry.startTime + (intInterval* 1000 * ij) <= timestamp &&
                                                    timestamp <= entry.startTime + (intInterval*1000 * (ij + 1))) {
                                                saveMap = Bitmap.createBitmap(retMap,
                                                        i * intTileWidth,
                                                        j * intTileHeight,
                                                        intTileWidth, intTileHeight);

                                                // Same name downloadNextSnapshot checks for, so a
                                                // saved tile stops the snapshot from being queried
                                                // again.
                                                fileName = item.solsalixId +
                                                        "_" + item.timestamp + ".jpg";

                                                String strPath = filesDirPath + "/cnvr";

                                                File dirPath = new File(strPath);
                                                if (dirPath.exists() == false) {
                                                    dirPath.mkdir();
                                                }

                                                // Create file
                                                File f = new File(strPath, fileName);
                                                FileOutputStream fileOutputStream = null;

                                                try {
                                                    fileOutputStream = new FileOutputStream(f);

                                                    // Quality 100 is the highest JPEG setting; the saved
                                                    // path is only recorded when compress reports
                                                    // success.
                                                    if (saveMap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                                                        strPathfile = strPath + "/" + fileName;
                                                    }
                                                } catch (Exception ee) {
                                                    Logger.e("GetEventService", "saveFile", ee.getMessage());
                                                    ee.printStackTrace();
                                                } finally {
                                                    if (fileOutputStream != null) {
                                                        try {
                                                            fileOutputStream.flush();
                                                            fileOutputStream.close();
                                                        } catch (Exception ee) {
                                                            Logger.e("GetEventService", "saveFile", ee.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                            ij ++;
                                        }
                                    }

                                    // Each tile from createBitmap is its own bitmap, so the full
                                    // sheet can be recycled here.
                                    retMap.recycle(); // clear original size bitmap
                                    System.gc();

                                    // Holds the last tile cut, or null when no tile covered the
                                    // timestamp.
                                    retMap = saveMap;
                                    return retMap;
                                } else {
                                    Logger.w("GetEventService", "downloadImage", "BMP is null");
                                }
                            }

                    }
                } catch (Exception ee) {
                    Logger.e("GetEventService", "downloadImage",
                            "get Bitmap execption, msg=" + ee.getMessage());
                }

                return retMap;
            }
        }

    }

    /**
     * Loads one remote event list, preferring the copy cached under cnvr/file, merges its groups
     * into the EventStore and then removes itself from downloadThreads.
     */
    final class EventListDownloader extends Thread {

        String url;
        String fileName;

        public EventListDownloader (String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public final void run() {
            try {
                String dirPath = filesDirPath + "/cnvr/file/";
                String filePath = dirPath + this.fileName;
                File file = new File(filePath);
                // The name must resolve to a path inside cnvr/file; a name that climbs out with
                // ".." is refused and only logged.
                if (!isInsideDirectory(file, new File(dirPath))) {
                    throw new IOException("Invalid event list file name: " + this.fileName);
                }
                FileInputStream fileInputStream = null;
                BufferedInputStream bin = null;
                String dataString = "";
                BufferedReader brdr = null;
                boolean isDownload = false;
                // A cached copy is always read instead of the url, so a list is fetched from the
                // network at most once per file name.
                if (file.exists()) {
                    fileInputStream = new FileInputStream(file);
                    bin = new BufferedInputStream(fileInputStream);
                } else {
                    URL url = new URL(this.url);
                    URLConnection urlConnection = url.openConnection();
                    // Connect and read each give up after five seconds; the exception is logged
                    // and the thread still reports itself done.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);
                    bin = new BufferedInputStream(urlConnection.getInputStream());

                    isDownload = true;
                }
                brdr = new BufferedReader(new InputStreamReader(bin));

                // Only the first line is read, so the list must be a single line of JSON; that
                // same line is what gets cached below.
                dataString = brdr.readLine();
                // The parsed JSON value is handed to ApiClient.request with code 1604 and the
                // result is taken as a list of event groups; null groups and groups without events
                // are skipped.
                List<EventGroup> eventGroups = (List<EventGroup>) ApiClient.request(1604, new JSONTokener(dataString).nextValue());
                if (eventGroups != null){
                    for (EventGroup eventGroup:eventGroups) {
                        if (eventGroup != null &&
                                eventGroup.events != null) {
                            eventStore.addEvents(eventGroup.events);
                        }
                    }
                }

                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                bin.close();
                brdr.close();

                if (isDownload) {
                    // Cache the downloaded list; make sure its directory exists first.
                    File dirF = file.getParentFile();
                    if (dirF.exists() == false) {
                        boolean isDirCreated = dirF.mkdirs();
                        if (isDirCreated == true && file.exists() == false) {
                            dirF.createNewFile();
                        }
                    }
                    // An existing file is never overwritten, so the first cached copy stays in
                    // use.
                    if (file.exists() == false) {
                        file.createNewFile();
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buf = dataString.getBytes();

                        out.write(buf, 0, buf.length);
                        out.flush();
                        out.close();
                    }
                }
            } catch (Exception ee) {
                Logger.e("", "DownloadThread", ee.getMessage());
            }

            // Runs after the catch as well, so a failed download still leaves downloadThreads and
            // can trigger 103.
            GetEventService.this.checkDownloadThread(this);
        }
    }

    private static boolean isInsideDirectory(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Both paths are canonical, so links and ".." are resolved first. The added separator
        // keeps the directory itself and siblings such as cnvr/filex from counting as inside.
        return path.startsWith(dirPath + File.separator);
    }

    final void checkDownloadThread(Thread thread) {
        try {

            if (this.downloadThreads != null)
            {
                synchronized (this.downloadThreads)
                {
                    // Removed by identity under the same lock used when it was added.
                    this.downloadThreads.remove(thread);

                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The size is read after the lock is released, so it may already differ.
        Logger.i("GetEventService", "checkDownloadThread", "size = " + this.downloadThreads.size());

        notifyIfNoDownloads();
    }
}
