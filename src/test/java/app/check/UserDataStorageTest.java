/*
 * Saves an account through CommonUtils.saveUserData and checks that the plain password text does
 * not appear in the UserData file's bytes. It then loads the account with loadUserData and expects
 * the email, password and access token unchanged.
 */
package app.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.signup.ApiHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataStorageTest {

    @Test
    public void theSavedAccountKeepsItsPasswordOnlyEncryptedOnDiskAndLoadsBackPlain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiHolder global = new ApiHolder();
        // The OpenApiHelper is registered under OpenApiCtrl in the ApiHolder that is passed to
        // both save and load.
        global.putObject(new OpenApiHelper(context, 0), "OpenApiCtrl");
        AccountData account = new AccountData();
        account.email = "user@example.com";
        account.password = "Secret-Pass-123";
        account.accessToken = "token-abc";

        CommonUtils.saveUserData(context, global, account);

        InputStream in = context.openFileInput("UserData");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies the whole file, 4096 bytes at a time, until read returns -1 at its end.
        while ((n = in.read(buffer)) > 0) {
            stored.write(buffer, 0, n);
        }
        in.close();
        // ISO-8859-1 maps each byte to one character, so any bytes decode, and the password's
        // ASCII bytes would show as the same text.
        assertFalse(new String(stored.toByteArray(), StandardCharsets.ISO_8859_1).contains("Secret-Pass-123"));

        AccountData loaded = CommonUtils.loadUserData(context, global);
        assertEquals("Secret-Pass-123", loaded.password);
        assertEquals("token-abc", loaded.accessToken);
        assertEquals("user@example.com", loaded.email);
    }
}
