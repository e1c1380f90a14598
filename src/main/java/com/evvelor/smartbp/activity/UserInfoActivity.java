package com.evvelor.smartbp.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.items.RealmUser;
import com.evvelor.smartbp.utility.LogTool;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A new user's avatar, birthday and gender; the up arrow stores them as a RealmUser and goes back.
 */
public class UserInfoActivity extends AppCompatActivity {
    private static final int PICK_AVATAR = 1;

    ImageButton editAvatar;
    Toolbar toolbar;
    EditText editBirthday;
    Spinner editGender;

    private byte[] avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            saveUser();
            finish();
        });
        editAvatar.setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            avatar = out.toByteArray();
            editAvatar.setImageBitmap(BitmapFactory.decodeByteArray(avatar, 0, avatar.length));
        } catch (IOException e) {
            LogTool.d("avatar not read: " + e);
        }
    }

    private void saveUser() {
        Date birth = null;
        try {
            birth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(editBirthday.getText().toString());
        } catch (ParseException e) {
            LogTool.d("no birthday: " + e);
        }
        Realm realm = Realm.getDefaultInstance();
        RealmUser user = new RealmUser();
        user.setUser(realm.where(RealmUser.class).findAll().size() + 1, null, null, avatar, birth,
                (String) editGender.getSelectedItem());
        realm.executeTransaction(r -> r.copyToRealm(user));
        realm.close();
    }
}
