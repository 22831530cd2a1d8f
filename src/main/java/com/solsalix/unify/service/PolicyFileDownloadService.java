/*
 * Provides a bound service for downloading policy pages into the app's files directory. On bind it
 * reads the "Data", "Category" and "Prefix" extras into fields and returns its
 * PolicyServiceBinder. The static helpers take the service instance and use its timeout, its
 * tag-type codes and its files directory. downloadLoadLang copies a URL's raw bytes into
 * loadLang.js. savePolicyPage rewrites a jsoup element's href or src, then saves a fetched page
 * under the category name. Both helpers print any exception and return normally.
 */
package com.solsalix.unify.service;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;

import app.push.PolicyServiceBinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class PolicyFileDownloadService extends Service {

    public final String termsPage;
    public final String privacyPage;
    public final String touPpPage;
    /**
     * Tag-type codes that savePolicyPage compares with its tagType argument to choose between the
     * src and href attributes.
     */
    public final int srcTagType;
    public final int hrefTagType;
    /**
     * 50,000 ms is used both as the URLConnection connect timeout and as the Jsoup request
     * timeout.
     */
    public final int connectTimeoutMillis;

    public final PolicyServiceBinder binder;

    public String data;
    public String category;
    public String prefix;

    public PolicyFileDownloadService() {
        this.termsPage = "Terms of use.html";
        this.privacyPage = "Privacy Policy.html";
        this.touPpPage = "Tou and Pp.html";
        this.srcTagType = 3;
        this.hrefTagType = 4;
        this.connectTimeoutMillis = 50000;
        this.data = null;
        this.category = null;
        this.prefix = null;
        this.binder = new PolicyServiceBinder(this);
    }

    /**
     * Downloads policyLink completely into memory, then writes it to loadLang.js in the files
     * directory, replacing any earlier file.
     */
    public static void downloadLoadLang(PolicyFileDownloadService policyFileDownloadService, String policyLink) {

        policyFileDownloadService.getClass();
        try {
            URL loadLangUrl = new URL(policyLink);
            // A URL that does not open an HTTP connection makes this cast throw; the catch below
            // prints it and nothing is written.
            URLConnection urlConnection = (HttpURLConnection) loadLangUrl.openConnection();
            // Only the connect phase is bounded; reads use the connection's default read timeout.
            urlConnection.setConnectTimeout(policyFileDownloadService.connectTimeoutMillis);
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            InputStream in = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while (true) {
                int len = in.read(buffer);
                if (len == -1)
                    break;
                out.write(buffer, 0, len);
            }
            out.close();
            byte[] response = out.toByteArray();
            File privacyFile = new File(policyFileDownloadService.getFilesDir() + "/loadLang.js");
            FileOutputStream fileOutputStream = new FileOutputStream(privacyFile);
            fileOutputStream.write(response);
            fileOutputStream.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the element in memory, then fetches url and stores the response body in a file named
     * by category.
     */
    public static void savePolicyPage(PolicyFileDownloadService policyFileDownloadService, String url, String category, Element element, String data, int tagType) {

        policyFileDownloadService.getClass();
        try {
            // Sets the attribute to data from the last occurrence of category onward. With data
            // "x/Terms of use.html" and that category, the value is "Terms of use.html". If
            // category is absent, substring throws and nothing is written or deleted. Other tag
            // types leave the element unchanged.
            if (tagType == policyFileDownloadService.hrefTagType) {
                element.attr("href", data.substring(data.lastIndexOf(category)));
            } else if (tagType == policyFileDownloadService.srcTagType) {
                element.attr("src", data.substring(data.lastIndexOf(category)));
            }
            // The saved content is this fetched body, not the element that was changed above.
            Connection connection = Jsoup.connect(url);
            connection.ignoreContentType(true);
            int timeout = policyFileDownloadService.connectTimeoutMillis;
            // With the field fixed at 50000 by the constructor, this check always passes.
            if (timeout < 0) {
                throw new IllegalArgumentException("Timeout milliseconds must be 0 (infinite) or greater");
            }
            connection.timeout(timeout);
            String doc = connection.execute().body();
            // The old file is deleted only once the new copy is fetched, so a failure keeps it.
            File fileLang = new File(policyFileDownloadService.getFilesDir() + "/" + category);
            if (fileLang.exists()) {
                fileLang.delete();
            }
            FileOutputStream out = new FileOutputStream(fileLang);
            // getBytes uses the platform default charset to encode the page.
            out.write(doc.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The binding intent must carry extras, since the bundle is used without a null check;
        // absent keys leave the fields null.
        BaseBundle bundle = intent.getExtras();
        data = bundle.getString("Data");
        category = bundle.getString("Category");
        prefix = bundle.getString("Prefix");
        // Each bind returns the same binder created in the constructor.
        return binder;
    }
}
