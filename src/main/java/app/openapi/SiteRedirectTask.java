/*
 * Runs one of two background jobs, chosen by which constructor was used, and finishes each on the
 * main thread in onPostExecute. In mode 0 it initialises the application off the main thread. When
 * that yields a nonzero error code, it posts an error notification with a resolution intent. In
 * mode 1 it builds a signed query for the redirect site and sends it, parses a successful reply
 * into the payload, and tags the response with request code 1058 before handing it to the
 * OpenApiHelper.
 */
package app.openapi;

import app.common.ConcatHelper;
import app.common.Logger;

import app.device2.AppInitializer;

import app.signin2.AppHelper;

import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;

import app.openapi.util.OpenApiUtils;

import gms.ErrorCodeException;
import gms.ApiAvailability;
import gms.ResolvableException;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;

import com.solsalix.unify.activity.KomfyApplication;

import encoding.ByteEncodingUtil;


public final class SiteRedirectTask extends AsyncTask {
   // 0: application initialisation, otherwise redirect site lookup
   public final int mode;
   public final Object owner;
   /**
    * Holds the application in mode 0 and the boxed request code 1058 in mode 1, so each phase
    * casts it according to mode.
    */
   public final Object app;

   public SiteRedirectTask(KomfyApplication application, AppHelper helper) {
      this.mode = 0;
      this.app = application;
      this.owner = helper;
   }

   public SiteRedirectTask(OpenApiHelper helper) {
      this.mode = 1;
      this.owner = helper;
      this.app = 1058;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch (this.mode) {
         case 0:
            Object[] args = params;
            try {
               AppInitializer.initialize((KomfyApplication)this.app);
            }
            catch (ResolvableException e) {
               // Both exception kinds become their error code, and 0 is kept to mean success,
               // which onPostExecute tests.
               return e.errorCode;
            }
            catch (ErrorCodeException e) {
               return e.errorCode;
            }

            return 0;
         default:
            String[] urls = (String[])params;
            // Seconds by integer division: 12345678 ms gives "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            String path = ConcatHelper.concat(new StringBuilder("/service/req_src?client_id="), OpenApiUtils.clientId, "&timestamp=", timestamp);
            StringBuilder builder = new StringBuilder(path);
            // The secret goes only into the hashed text, not into the sent URL; the request
            // carries the path plus the resulting sig value.
            builder.append(OpenApiUtils.signingSecret);
            String signedUrl = ByteEncodingUtil.hash(builder.toString());
            String requestUrl = ConcatHelper.concat(OpenApiUtils.siteUrl("api.remote.example"), path, "&sig=", signedUrl);
            Logger.log("OpenApiUtils", "GetRedirectApiSite", "url = " + requestUrl);
            ApiResponse response = OpenApiUtils.sendRequest(requestUrl, 1, null, null);
            if (response.statusCode.intValue() == 200) {
               try {
                  // A null parse result falls back to the raw message text, so a 200 reply keeps
                  // at least the message as payload unless parsing throws, which sets eventId to
                  // -1 instead.
                  response.payload = android.support.v4.media.session.a_2.n0(response.message);
                  if (response.payload == null) {
                     response.payload = response.message;
                  }
               }
               catch (Exception e) {
                  response.eventId = -1;
                  e.printStackTrace();
               }
            }

            response.requestCode = (Integer)this.app;
            return response;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (this.mode) {
         case 0:
            Integer code = (Integer)result;
            int codeValue = code;
            AppHelper helper = (AppHelper)this.owner;
            if (codeValue != 0) {
               AppInitializer.reporter.getErrorResolutionIntent((KomfyApplication)this.app, code, "pi");
               int errorCode = code;
               ApiAvailability handler = ApiAvailability.instance;
               KomfyApplication target = (KomfyApplication)helper.target;
               Intent intent = handler.getErrorResolutionIntent(target, errorCode, "n");
               handler.showErrorNotification(target, errorCode,
                     intent == null ? null : PendingIntent.getActivity(target, 0, intent, 201326592));
            }

            return;
         default:
            ApiResponse apiResponse = (ApiResponse)result;
            super.onPostExecute(apiResponse);
            OpenApiHelper openApiHelper = (OpenApiHelper)this.owner;
            openApiHelper.onDataUpdated(1058, apiResponse);
            return;
      }
   }
}
