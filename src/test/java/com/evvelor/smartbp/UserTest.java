/*
 * Walks the add-user path: the list's add control must open the info form, the form's avatar
 * button must ask for content, and once the test returns a PNG, fills in the birthday and gender
 * and clicks the toolbar buttons, the default Realm must hold one matching user.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.evvelor.smartbp.activity.UserActivity;
import com.evvelor.smartbp.activity.UserInfoActivity;
import com.evvelor.smartbp.items.RealmUser;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** Users. */
public class UserTest extends AppTest {

    @Test
    public void addOpensTheFormWhoseAvatarBirthdayAndGenderAreStoredAsAUser() throws Exception {
        UserActivity users = start(UserActivity.class, new Intent());
        users.findViewById(R.id.add_user).performClick();
        Intent form = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), form.getComponent().getClassName());

        UserInfoActivity info = start(UserInfoActivity.class, form);
        info.findViewById(R.id.editAvatar).performClick();
        // Robolectric records the request, so receiveResult can answer it with the same intent.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(info.getCacheDir(), "me.png");
        // A real 4x4 PNG on disk lets the app read it through a file Uri and lets the stored
        // avatar be compared byte for byte.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ((EditText) info.findViewById(R.id.editBirthday)).setText("1980-05-17");
        ((Spinner) info.findViewById(R.id.editGender)).setSelection(1);
        Toolbar toolbar = info.findViewById(R.id.userInfo_toolbar);
        // Buttons are found by type, not id, so every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        RealmResults<RealmUser> stored = Realm.getDefaultInstance().where(RealmUser.class).findAll();
        // One row means the form was saved once, not once per click.
        assertEquals(1, stored.size());
        assertArrayEquals(Files.readAllBytes(image.toPath()), stored.first().getAvatar());
        // The date is parsed in the default time zone, so the stored birth must be that day's
        // local midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("1980-05-17"), stored.first().getBirth());
        assertEquals("Male", stored.first().getGender());
    }
}
